/*
 * Builds and sends signed Volley requests through a shared queue, with the response type left to
 * subclasses. A builder collects the URL, payload, callbacks, method, success code, retry policy
 * and queue, and the constructor copies them into fields. request() creates the header string with
 * transformHearer, then the body with transformJson, passes both to the subclass's createRequest
 * and adds the result to mRequestQueue.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.telmeno.core.base.utils.TimeCompat;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DecodeUtils;

/**
 * T is the concrete subclass itself, so its builder's build() returns that exact type; U is the
 * value type handed to the success listener.
 */
public abstract class AbstractNetRequest<T extends AbstractNetRequest<T, U>, U> {
    protected final static String TAG = DecodeUtils.decode("");
    protected JSONObject mRequestData;
    //数据为array格式的时候默认采用  mRequestArray 申请数据
    protected JSONArray mRequestArray;
    @NonNull protected String mRequestUrl;
    protected Response.Listener<U> mListener;
    protected Response.ErrorListener mErrorListener;
    protected Context mContext;
    protected int mMethod;
    protected int mSuccessCode;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected RequestQueue mRequestQueue;

    protected AbstractNetRequest(AbstractNetRequestBuilder<T, U> builder) {
        this.mRequestData = builder.mRequestData;
        this.mRequestArray = builder.mRequestArray;
        this.mRequestUrl = builder.mRequestUrl;
        this.mListener = builder.mListener;
        this.mErrorListener = builder.mErrorListener;
        this.mContext = builder.mContext;
        this.mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        this.mRequestQueue = builder.mRequestQueue;
        this.mMethod = builder.mMethod;
        this.mSuccessCode = builder.mSuccessCode;
    }

    /**
     * request() adds the returned Request to mRequestQueue as it is, so the subclass must set any
     * method, retry policy or callbacks before returning it.
     */
    protected abstract Request<?> createRequest(String header, JSONObject json);

    public abstract static class AbstractNetRequestBuilder<T extends AbstractNetRequest<T, U>, U> {
        protected JSONObject mRequestData;
        //数据为array格式的时候默认采用  mRequestArray 申请数据
        protected JSONArray mRequestArray;
        protected String mRequestUrl;
        protected Response.Listener<U> mListener;
        protected Response.ErrorListener mErrorListener;
        protected Context mContext;
        protected DefaultRetryPolicy mDefaultRetryPolicy;
        /**
         * POST is used unless Method(...) is called; mSuccessCode stays 0 unless SuccessCode(...)
         * is called.
         */
        protected int mMethod = com.android.volley.Request.Method.POST;
        protected RequestQueue mRequestQueue;
        protected int mSuccessCode;

        protected AbstractNetRequestBuilder(Context context, RequestQueue requestQueue) {
            this.mContext = context;
            this.mRequestQueue = requestQueue;
        }

        public AbstractNetRequestBuilder<T, U> Method(int method) {
            this.mMethod = method;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Json(JSONObject json) {
            this.mRequestData = json;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> JsonArray(JSONArray jsonArray) {
            this.mRequestArray = jsonArray;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Url(String url) {
            this.mRequestUrl = url;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Success(Response.Listener<U> listener) {
            this.mListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Fail(Response.ErrorListener listener) {
            this.mErrorListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<T, U>  retryPolicy(DefaultRetryPolicy retryPolicy) {
            this.mDefaultRetryPolicy = retryPolicy;
            return this;
        }

        public AbstractNetRequestBuilder<T, U>  SuccessCode(int code) {
            mSuccessCode = code;
            return this;
        }

        public abstract T build();
    }

    /**
     * createRequest needs both the finished header and the body, so the steps run in this order. A
     * JSONException while building the header is printed and swallowed: nothing is queued and
     * neither listener is called.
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
     * Starts from the JSON that NetSeverUtils.getPheadJson returns for the context and adds the
     * current time before the encoder reads it, so the signature is computed from JSON that
     * already holds the timestamp. The signature is then put in under a second key, and
     * SecureVerifier.SecureVerifyAdHead receives the finished object before it is serialized.
     * request() always passes false here.
     */
    protected String transformHearer(boolean isOpen) throws JSONException {

        JSONObject pheadJson = NetSeverUtils.getPheadJson(mContext);

        long timeInMillis = TimeCompat.currentTimeMillis();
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
     * A non-empty array takes priority. With mRequestArray = [] and mRequestData = {"a":1}, the
     * object is used; ["x"] is used even when mRequestData is set. This builder sets no default,
     * so mRequestData may reach getParamJsonObject as null.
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
