/*
 * Builds and sends signed Volley requests whose responses arrive as a JSONObject.
 * NetRequestBuilder gathers the URL, payload, callbacks, method, success code and retry policy;
 * build() supplies an empty payload when none is set and requires a URL. request() or
 * requestOpen() signs a header with transformHearer and picks the body in transformJson.
 * createRequest then wraps both in a StarbabaJsonObjectRequest with a retry policy and logging
 * callbacks, and the request goes on the shared queue.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DecodeUtils;

public  class NetRequest  {
    protected final static String TAG = DecodeUtils.decode("");
    protected JSONObject mRequestData;
    //数据为array格式的时候默认采用  mRequestArray 申请数据
    protected JSONArray mRequestArray;
    @NonNull protected String mRequestUrl;
    protected Response.Listener<JSONObject> mListener;
    protected Response.ErrorListener mErrorListener;
    protected Context mContext;
    protected int mMethod;
    protected int mSuccessCode;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected RequestQueue mRequestQueue;

    /**
     * The builder's mRetryPolicy is stored in mDefaultRetryPolicy. It may be null, and
     * createRequest supplies a default in that case.
     */
    protected NetRequest(NetRequestBuilder builder) {
        mRequestData = builder.mRequestData;
        mRequestArray = builder.mRequestArray;
        mRequestUrl = builder.mRequestUrl;
        mListener = builder.mListener;
        mErrorListener = builder.mErrorListener;
        mContext = builder.mContext;
        mDefaultRetryPolicy = builder.mRetryPolicy;
        mRequestQueue = builder.mRequestQueue;
        mMethod = builder.mMethod;
        mSuccessCode = builder.mSuccessCode;
    }

    /**
     * Calls the logger with no isLogEnable() check, unlike GETNetRequest, then forwards the error
     * only if a Fail(...) listener was set.
     */
    private void handleError(String header, VolleyError error) {
        LogUtils.logv(TAG, DecodeUtils.decode(""));
        LogUtils.logv(TAG, DecodeUtils.decode(""));
        LogUtils.logv(TAG, DecodeUtils.decode("") + mMethod);
        LogUtils.logv(TAG, DecodeUtils.decode("") + mRequestUrl);
        LogUtils.logv(TAG, DecodeUtils.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
        LogUtils.logv(TAG, DecodeUtils.decode("") + header);
        LogUtils.logv(TAG, DecodeUtils.decode("") + (error != null ? error.getMessage() : ""));
        LogUtils.logv(TAG, DecodeUtils.decode(""));
        if ( mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    /**
     * Logs the header captured at creation together with the JSONObject, then passes that same
     * object to mListener.
     */
    private void handleResponse(String header, JSONObject response) {
        LogUtils.logv(TAG, DecodeUtils.decode(""));
        LogUtils.logv(TAG, DecodeUtils.decode(""));
        LogUtils.logv(TAG, DecodeUtils.decode("") + mMethod);
        LogUtils.logv(TAG, DecodeUtils.decode("") + mRequestUrl);
        LogUtils.logv(TAG, DecodeUtils.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
        LogUtils.logv(TAG, DecodeUtils.decode("") + header);
        LogUtils.logv(TAG, DecodeUtils.decode("") + (response != null ? response.toString() : ""));
        LogUtils.logv(TAG, DecodeUtils.decode(""));
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /**
     * Callers start here; the builder is bound to the queue that NetWorker returns for this
     * context.
     */
    public static NetRequestBuilder requestBuilder(Context context) {
        return NetRequestBuilder.create(context, NetWorker.getRequestQueue(context));
    }

    public static class NetRequestBuilder {


        private JSONObject mRequestData;
        //数据为array格式的时候默认采用  mRequestArray 申请数据
        private JSONArray mRequestArray;
        private String mRequestUrl;
        private Response.Listener<JSONObject> mListener;
        private Response.ErrorListener mErrorListener;
        private Context mContext;
        private DefaultRetryPolicy mRetryPolicy;
        private int mMethod = com.android.volley.Request.Method.POST;
        private RequestQueue mRequestQueue;
        private int mSuccessCode;

        /**
         * The constructor is private, so builders come only from create(), which also attaches the
         * queue.
         */
        private NetRequestBuilder(Context context) {
            this.mContext = context;
            mSuccessCode = 0;
        }

        static NetRequestBuilder create(Context context, RequestQueue requestQueue) {
            NetRequestBuilder builder = new NetRequestBuilder(context);
            builder.mRequestQueue = requestQueue;
            return builder;
        }

        public NetRequestBuilder Method(int method) {
            mMethod = method;
            return this;
        }

        public NetRequestBuilder Json(JSONObject json) {
            mRequestData = json;
            return this;
        }

        public NetRequestBuilder JsonArray(JSONArray json) {
            mRequestArray = json;
            return this;
        }

        public NetRequestBuilder Url(String url) {
            mRequestUrl = url;
            return this;
        }

        public NetRequestBuilder Success(Response.Listener<JSONObject> listener) {
            mListener = listener;
            return this;
        }

        public NetRequestBuilder Fail(Response.ErrorListener listener) {
            mErrorListener = listener;
            return this;
        }

        public NetRequestBuilder retryPolicy(DefaultRetryPolicy retryPolicy) {
            mRetryPolicy = retryPolicy;
            return this;
        }

        public NetRequestBuilder SuccessCode(int code) {
            mSuccessCode = code;
            return this;
        }

        /**
         * A missing payload becomes an empty JSONObject, so mRequestData is never null after
         * build(). A null URL throws IllegalArgumentException instead. Both listeners and the
         * retry policy may stay null.
         */
        public NetRequest build() {
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(DecodeUtils.decode(""));
            }

            return new NetRequest(this);
        }
    }

    /**
     * The anonymous listeners capture header, so the log lines written on completion show the
     * exact header that was sent.
     */
    protected Request<?> createRequest(String header, JSONObject json) {

        Response.Listener mResponse = new Response.Listener<JSONObject>(){

            @Override
            public void onResponse(JSONObject response) {
                handleResponse(header, response);
            }
        };
        Response.ErrorListener mErrorResponse = new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(header, error);
            }
        };
        Request request = new StarbabaJsonObjectRequest(mMethod, mRequestUrl, json, header,
                mResponse, mErrorResponse, mSuccessCode);
        // Without a builder policy, the first attempt times out after 30000 ms. With one retry and
        // multiplier 1f, Volley grows the timeout by 30000 × 1 to 60000 ms, so both attempts
        // together can take about 90 s.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        }

        LogUtils.logv(TAG, DecodeUtils.decode(""));
        LogUtils.logv(TAG, DecodeUtils.decode(""));
        LogUtils.logv(TAG, DecodeUtils.decode("") + mMethod);
        LogUtils.logv(TAG, DecodeUtils.decode("") + mRequestUrl);
        // The array is logged whenever it is non-null, even when empty. transformJson sends it
        // only when it has elements, so an empty array shows up here while mRequestData is what
        // gets sent.
        if (mRequestArray != null) {
            LogUtils.logv(TAG, DecodeUtils.decode("") + mRequestArray.toString());
        } else {
            LogUtils.logv(TAG, DecodeUtils.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
        }
        LogUtils.logv(TAG, DecodeUtils.decode("") + header);
        LogUtils.logv(TAG, DecodeUtils.decode(""));
        return request;
    }


    /**
     * A JSONException while building the header is printed and swallowed, so nothing is queued and
     * no listener fires.
     */
    public final void request() {
        try {

            String headerStr = transformHearer(false);
            JSONObject paramJson = transformJson();
            Request<?> request = createRequest(headerStr, paramJson);
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Differs from request() only by passing true, so the header is signed with encodeOpenHeader.
     */
    public final void requestOpen() {
        try {

            String headerStr = transformHearer(true);
            JSONObject paramJson = transformJson();
            Request request = createRequest(headerStr, paramJson);
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The time comes from System.currentTimeMillis rather than TimeCompat. It is put in before the
     * encoder reads the JSON, and the signature is added afterwards under a second key.
     */
    protected String transformHearer(boolean isOpen) throws JSONException {

        JSONObject pheadJson = NetSeverUtils.getPheadJson(mContext);

        long timeInMillis = System.currentTimeMillis();
        pheadJson.put(DecodeUtils.decode(""), timeInMillis);
        String signature;
        if (isOpen) {
            signature = EncodeUtils.encodeOpenHeader(pheadJson);
        } else {
            signature = EncodeUtils.encodeHeader(pheadJson);
        }
        pheadJson.put(DecodeUtils.decode(""), signature);
        SecureVerifier.SecureVerifyAdHead(pheadJson);
        return pheadJson.toString();
    }

    /**
     * build() guarantees mRequestData is non-null, so the object branch never receives null. An
     * array with at least one element still takes priority over it.
     */
    protected JSONObject transformJson() {
        JSONObject paramJson;
        if (mRequestArray != null && mRequestArray.length() > 0) {
            paramJson = NetSeverUtils.getParamJsonArray(mRequestArray);
        } else {
            paramJson = NetSeverUtils.getParamJsonObject(mRequestData);
        }
        return paramJson;
    }
}
