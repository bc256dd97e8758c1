/*
 * Sends a Volley GET and hands the raw response body, as a String, to the caller's listener.
 * requestBuilder binds a builder to the queue that NetWorker returns, and build() requires a URL.
 * request() from the base class signs a header and builds a body, then createRequest wraps the
 * logging callbacks around them. The StringRequest is built from the URL and the two callbacks
 * alone, and the header is captured only so the callbacks can log it.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

import unnamed.DecodeUtils;

public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {

    protected GETNetRequest(AbstractNetRequestBuilder<GETNetRequest, String> builder) {
        super(builder);
    }

    @Override
    protected Request<?> createRequest(String header, JSONObject json) {

        Response.Listener<String> mResponse = response -> {
            handleResponse(header, response);
        };
        Response.ErrorListener mErrorResponse = error -> {
            handleError(header, error);
        };
        // The method is fixed to GET, whatever Method(...) stored. No retry policy is set, so
        // Volley's default one applies.
        return new StringRequest(Request.Method.GET, mRequestUrl,
                mResponse, mErrorResponse);
    }


    /**
     * Logs the request details only when LogUtils.isLogEnable() is true, then forwards the error.
     * A null error is logged with an empty message and still forwarded; without a Fail(...)
     * listener the failure goes no further.
     */
    private void handleError(String header, VolleyError error) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode(""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode(""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + mMethod);
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + mRequestUrl);
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + header);
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + (error != null ? error.getMessage() : ""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode(""));
        }
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }

    /**
     * Success counterpart of handleError. The logged mMethod may differ from the GET actually
     * sent, and the raw string goes to mListener unchanged.
     */
    private void handleResponse(String header, String response) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode(""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode(""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + mMethod);
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + mRequestUrl);
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + (mRequestData != null ? mRequestData.toString() : ""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + header);
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode("") + (response != null ? response : ""));
            LogUtils.logv(DecodeUtils.decode(""), DecodeUtils.decode(""));
        }
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /**
     * Each call makes a new builder whose queue comes from NetWorker.getRequestQueue for this
     * context.
     */
    public static AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {
        return new GETNetBuilder(context, NetWorker.getRequestQueue(context));
    }


    private static class GETNetBuilder extends AbstractNetRequestBuilder<GETNetRequest, String> {

        protected GETNetBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public GETNetRequest build() {
            // Only the URL is required. A null mRequestData is allowed and is logged as an empty
            // string.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(DecodeUtils.decode(""));
            }
            return new GETNetRequest(this);
        }
    }
}
