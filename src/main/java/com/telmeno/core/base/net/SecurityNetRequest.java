/*
 * Volley request whose JSON body is encoded with EncodeUtils before sending and whose response
 * body is decoded with EncodeUtils before parsing. The inner SecurityJsonObjectRequest works on
 * strings. parseNetworkResponse decodes the raw bytes, and deliverResponse checks the status field
 * and extracts an inner string. The listener set up in its constructor turns that string into a
 * JSONObject for the outer request's listeners. SecurityNetRequest adds a default retry policy and
 * optional verbose logging, and its builder always targets NetWorker.getRequestQueue.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DecodeUtils;

public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    /**
     * Requests built here go onto the shared queue from NetWorker.getRequestQueue, so callbacks
     * arrive through Volley's default delivery.
     */
    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        return new SecurityBuilder(context, NetWorker.getRequestQueue(context));
    }

    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        // Fixes the status treated as success to StarbabaJsonObjectRequest.STATUS_SUCCESS, which
        // is 0.
        mSuccessCode = StarbabaJsonObjectRequest.STATUS_SUCCESS;
    }

    @Override
    protected Request<?> createRequest(String header, JSONObject requestData) {

        // Both listeners capture header so the result logs can show which header the request
        // carried.
        Response.Listener<JSONObject> listener = response -> SecurityNetRequest.this.logAndDeliverResponse(header, response);

        Response.ErrorListener errorListener = error -> SecurityNetRequest.this.logAndDeliverError(header, error);

        // The inner request yields a String, but its constructor converts the string to JSON
        // before calling listener, so callers still receive a JSONObject.
        Request<String> request = new SecurityJsonObjectRequest(mMethod, mRequestUrl, requestData, header, listener, errorListener, mSuccessCode);

        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // The default allows a 30000 ms timeout with 1 retry and backoff multiplier 1.0. The
            // retry therefore also gets 30000 ms, for roughly 60 s in the worst case.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        }
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode(""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode(""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + mMethod);
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + mRequestUrl);
            // When an array body is set, the array is logged instead of the object body.
            if (mRequestArray != null) {
                LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + mRequestArray.toString());
            } else {
                LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
            }
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + header);
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode(""));
        }

        return request;
    }

    private void logAndDeliverResponse(String header, JSONObject response) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode(""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode(""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + mMethod);
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + mRequestUrl);
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + header);
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + (response != null ? response.toString() : ""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode(""));
        }

        // Without a listener, the response is only logged and then dropped; the error path below
        // behaves the same way.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    private void logAndDeliverError(String header, VolleyError error) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode(""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode(""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + mMethod);
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + mRequestUrl);
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + (mRequestData != null ? mRequestData
                    .toString() : ""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + header);
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + (error != null ?
                    error.getMessage() : ""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode(""));
        }

        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    private static class SecurityBuilder extends AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> {
        protected SecurityBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public SecurityNetRequest build() {
            // Defaults the body to an empty object, because the inner request calls
            // jsonRequest.toString() and would fail on null. A missing URL is rejected instead.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }

            if (this.mRequestUrl == null) {
                throw new IllegalArgumentException(DecodeUtils.decode(""));
            }

            return new SecurityNetRequest(this);
        }
    }

    private static class SecurityJsonObjectRequest extends JsonRequest<String> {
        public static final int STATUS_SUCCESS = 0;

        private int successCode = STATUS_SUCCESS;
        private String signature;

        public SecurityJsonObjectRequest(int method,
                                         String url,
                                         JSONObject jsonRequest,
                                         String signature,
                                         final Response.Listener<JSONObject> listener,
                                         final Response.ErrorListener errorListener,
                                         int successCode) {

            // The whole JSON text is encoded once and passed as the string body, which JsonRequest
            // sends as UTF-8 bytes. The response callback receives the string produced by
            // deliverResponse below.
            super(method, url, EncodeUtils.encode(jsonRequest.toString()),
                    responseBody -> decodeAndDeliver(listener, errorListener, responseBody),
                    errorListener);

            if (LogUtils.isLogEnable()) {
                LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + EncodeUtils.encode(jsonRequest.toString()));
            }

            this.successCode = successCode;
            this.signature = signature;
            // If the signature parses as JSON containing a certain key, that key is removed before
            // the text is sent. A signature that is not JSON is kept as given.
            if (!TextUtils.isEmpty(signature)) {
                try {
                    JSONObject jsonSignContent = new JSONObject(signature);
                    if (jsonSignContent.has(DecodeUtils.decode(""))) {

                        jsonSignContent.remove(DecodeUtils.decode(""));
                        this.signature = jsonSignContent.toString();

                    }
                } catch (JSONException e) {
                }
            }

        }

        /**
         * If the extracted string is not valid JSON, the JSONException is wrapped in a VolleyError
         * and sent to errorListener. When listener is null, nothing is delivered.
         */
        private static void decodeAndDeliver(final Response.Listener<JSONObject> listener,
                                             Response.ErrorListener errorListener,
                                             String response) {
            if (listener != null) {
                try {
                    listener.onResponse(new JSONObject(response));
                } catch (JSONException je) {
                    errorListener.onErrorResponse(new VolleyError(je));
                }
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // With a signature present, the returned map holds only that one header and replaces
            // whatever JsonRequest would supply.
            if (!TextUtils.isEmpty(signature)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(DecodeUtils.decode(""), signature);
                return headers;
            }
            return super.getHeaders();
        }


        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // The bytes are read with the platform default charset and then decoded by
                // EncodeUtils. Any failure becomes a ParseError, which Volley routes to the error
                // listener.
                String jsonString = new String(response.data);
                jsonString = EncodeUtils.decode(jsonString);
                return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(String body) {
            LogUtils.logi(DecodeUtils.decode(""), DecodeUtils.decode("") + body);
            try {
                // A missing status field reads as 0 through optInt, so it counts as success when
                // successCode is 0. For example, status -3 produces a StarbabaServerError with
                // code -3 and the message field.
                JSONObject response = new JSONObject(body);
                int status = response.optInt(DecodeUtils.decode(""));
                if (status != successCode) {
                    String msg = response.optString(DecodeUtils.decode(""));
                    StarbabaServerError error = new StarbabaServerError();
                    error.setErrorCode(status);
                    error.setMessage(msg);
                    deliverError(error);
                } else {

                    // On success, the listener gets a string field of the response when it differs
                    // from a decoded comparison constant, and otherwise a decoded fallback string.
                    if (response.optString(DecodeUtils.decode("")) != null && !DecodeUtils.decode("").equals(
                            response.optString(DecodeUtils.decode("")))) {
                        super.deliverResponse(response.optString(DecodeUtils.decode("")));
                    } else {
                        super.deliverResponse(DecodeUtils.decode(""));
                    }

                }
            } catch (Exception e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                // Any exception here, including an unparsable body, is reported as a ParseError
                // that keeps the original stack trace.
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
        }

        @Override
        public String getBodyContentType() {
            // The content type is a decoded constant rather than the JSON type JsonRequest would
            // report.
            return DecodeUtils.decode("");
        }

    }
}
