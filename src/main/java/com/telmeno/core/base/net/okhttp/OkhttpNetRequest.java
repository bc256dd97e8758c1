/*
 * Sends a JSON request through one shared OkHttp client and reports the outcome through
 * Volley-style listeners. request builds a header JSON from NetSeverUtils.getPheadJson, adds a
 * timestamp and a value computed by EncodeUtils.encodeHead, and sends it as a single header. A
 * non-null body is wrapped under one key, encoded and posted. The reply is decoded with
 * EncodeUtils.decodeBody and parsed as JSON, and its status code is compared with
 * StarbabaJsonObjectRequest.STATUS_SUCCESS. Every listener call and its logging is posted to the
 * UI thread through ThreadUtils.runInUIThread.
 */
package com.telmeno.core.base.net.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.net.StarbabaJsonObjectRequest;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DecodeUtils;

public class OkhttpNetRequest {
    protected static final String TAG = DecodeUtils.decode("");
    /**
     * Created lazily by newOkHttpClient and reused for all later requests.
     */
    private static OkHttpClient client;

    /**
     * Runs only when LogUtils.isLogEnable() is true. It writes the method, URL, body, header JSON
     * and exception message at verbose level.
     */
    private static void logFailure(@NonNull final Call call, String pheadJson, JSONObject pbodyJson, Exception e) {
        if (!LogUtils.isLogEnable()) {
            return;
        }
        LogUtils.logv(TAG, DecodeUtils.decode(""));
        LogUtils.logv(TAG, DecodeUtils.decode(""));
        Request request = call.request();
        LogUtils.logv(TAG, DecodeUtils.decode("") + request.method());
        LogUtils.logv(TAG, DecodeUtils.decode("") + request.url());
        LogUtils.logv(TAG, DecodeUtils.decode("") + (pbodyJson == null ? "" : pbodyJson.toString()));
        LogUtils.logv(TAG, DecodeUtils.decode("") + pheadJson);
        LogUtils.logv(TAG, DecodeUtils.decode("") + e.getMessage());
        LogUtils.logv(TAG, DecodeUtils.decode(""));
    }

    /**
     * Follows the same steps as logFailure but writes the parsed response JSON instead of an
     * exception message.
     */
    private static void logResponse(@NonNull final Call call, String pheadJson, JSONObject pbodyJson, JSONObject responseJson) {
        if (!LogUtils.isLogEnable()) {
            return;
        }
        LogUtils.logv(TAG, DecodeUtils.decode(""));
        LogUtils.logv(TAG, DecodeUtils.decode(""));
        Request request = call.request();
        LogUtils.logv(TAG, DecodeUtils.decode("") + request.method());
        LogUtils.logv(TAG, DecodeUtils.decode("") + request.url());
        LogUtils.logv(TAG, DecodeUtils.decode("") + (pbodyJson == null ? "" : pbodyJson.toString()));
        LogUtils.logv(TAG, DecodeUtils.decode("") + pheadJson);
        LogUtils.logv(TAG, DecodeUtils.decode("") + responseJson);
        LogUtils.logv(TAG, DecodeUtils.decode(""));
    }

    /**
     * The first call builds a client with a 30-second connect timeout, retry on connection
     * failure, and the event listener factory from NetworkOkhttpListener.get(); later calls return
     * that same client.
     */
    public static OkHttpClient newOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient
                    .Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }

        return client;
    }

    public static void request(Context context, final String url, final JSONObject pbodyJson, final Listener<JSONObject> listener,
                               final ErrorListener errorListener) {
        JSONObject poJson = NetSeverUtils.getPheadJson(context);
        final String pheadJson;
        // The timestamp is added before encodeHead runs, so the encoded value covers it. A
        // JSONException here leaves poJson partly filled, and the request is still sent.
        try {
            poJson.put(DecodeUtils.decode(""), System.currentTimeMillis());
            String encode = EncodeUtils.encodeHead(poJson);
            poJson.put(DecodeUtils.decode(""), encode);
        } catch (JSONException e) {
        }
        pheadJson = poJson.toString();
        Headers.Builder headerBuilder = new Headers.Builder();
        // addUnsafeNonAscii accepts non-ASCII characters in the header value, which
        // Headers.Builder.add would reject.
        headerBuilder.addUnsafeNonAscii(DecodeUtils.decode(""), pheadJson);
        Headers headers = headerBuilder.build();

        Request.Builder builder = new Request.Builder()
                .url(url)
                .headers(headers);
        // With a null body post() is never called, so OkHttp's default GET method is used.
        if (pbodyJson != null) {
            JSONObject reqJson = new JSONObject();
            try {
                // The caller's body is nested under a single key before the whole object is
                // encoded.
                reqJson.put(DecodeUtils.decode(""), pbodyJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String body = EncodeUtils.encodeBody(reqJson.toString());
            builder.post(RequestBody.create(MediaType.parse(DecodeUtils.decode("")), body));
        }
        Request request = builder.build();
        // enqueue runs the call asynchronously, and its callbacks arrive on an OkHttp thread; that
        // is why each listener call is re-posted to the UI thread.
        OkhttpNetRequest.newOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                // With no errorListener, the failure is dropped and not logged, because logFailure
                // runs only inside the posted runnable.
                if (errorListener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            OkhttpNetRequest.logFailure(call, pheadJson, pbodyJson, e);
                            errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                        }
                    });
                }
            }

            @Override
            public void onResponse(@NonNull final Call call, @NonNull final Response response) {
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // string() reads the whole body into memory, and the body can be consumed
                        // only once.
                        String responseBodyString = responseBody.string();
                        responseBodyString = EncodeUtils.decodeBody(responseBodyString);
                        final JSONObject responseJson = new JSONObject(responseBodyString);
                        // optInt returns 0 when the code field is missing or not numeric, so such
                        // a reply is compared as code 0.
                        final int code = responseJson.optInt(DecodeUtils.decode(""));
                        if (code == StarbabaJsonObjectRequest.STATUS_SUCCESS) {
                            if (listener != null) {
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        OkhttpNetRequest.logResponse(call, pheadJson, pbodyJson, responseJson);
                                        // optJSONObject yields null if the data field is absent or
                                        // not an object, so the listener can receive null.
                                        listener.onResponse(responseJson.optJSONObject(DecodeUtils.decode("")));
                                    }
                                });
                            }
                        } else {
                            // The message defaults to an empty string when the field is absent.
                            final String msg = responseJson.optString(DecodeUtils.decode(""), "");
                            final StarbabaServerError serverError = new StarbabaServerError();
                            serverError.setErrorCode(code);
                            serverError.setMessage(msg);
                            if (errorListener != null) {
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        OkhttpNetRequest.logResponse(call, pheadJson, pbodyJson, responseJson);
                                        errorListener.onErrorResponse(serverError);
                                    }
                                });
                            }
                        }
                    } else {
                        // A reply with no body is reported as a ParseError wrapping a
                        // NullPointerException. The exception's stack trace is copied onto the
                        // error so it points to where the error was built.
                        final NullPointerException e = new NullPointerException(DecodeUtils.decode(""));
                        final VolleyError volleyError = new ParseError(e);
                        volleyError.setStackTrace(e.getStackTrace());
                        if (errorListener != null) {
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    OkhttpNetRequest.logFailure(call, pheadJson, pbodyJson, e);
                                    errorListener.onErrorResponse(volleyError);
                                }
                            });
                        }
                    }
                } catch (final Exception e) {
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    final VolleyError volleyError = new ParseError(e);
                    volleyError.setStackTrace(e.getStackTrace());
                    if (errorListener != null) {
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                OkhttpNetRequest.logFailure(call, pheadJson, pbodyJson, e);
                                errorListener.onErrorResponse(volleyError);
                            }
                        });
                    }
                }
            }
        });
    }
}
