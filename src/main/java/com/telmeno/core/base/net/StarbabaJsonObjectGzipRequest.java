/*
 * Variant of StarbabaJsonObjectRequest that gzips the request body with FileUtil.getGZIPBytes and
 * adds one extra header. Signature handling, status checking and response unzipping are all
 * inherited from the parent.
 */
package com.telmeno.core.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.telmeno.core.base.utils.FileUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.DecodeUtils;

/**
 * GZIP压缩的request
 */
public class StarbabaJsonObjectGzipRequest extends StarbabaJsonObjectRequest {

    /**
     * Uses the parent's default success code of 0.
     */
    public StarbabaJsonObjectGzipRequest(int method,
                                         String url,
                                         JSONObject jsonRequest,
                                         String signature,
                                         Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, signature, listener, errorListener);
    }

    public StarbabaJsonObjectGzipRequest(int method,
                                         String url,
                                         JSONObject jsonRequest,
                                         String signature,
                                         Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener,
                                         int successCode) {
        super(method, url, jsonRequest, signature, listener, errorListener, successCode);
    }

    @Override
    public byte[] getBody() {
        // Compresses the serialized JSON bytes produced by the parent.
        return FileUtil.getGZIPBytes(super.getBody());
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // the parent may return an immutable empty map
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        // Added on top of the parent's map, so a signature header and this header are both sent.
        headers.put(DecodeUtils.decode(""), DecodeUtils.decode(""));
        return headers;
    }
}
