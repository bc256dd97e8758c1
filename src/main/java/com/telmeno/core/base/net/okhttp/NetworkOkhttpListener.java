/*
 * Gives every OkHttp call its own listener, which passes each lifecycle event of the call to
 * NetWatchUtil under one key per call. callStart creates the watch before any stage is saved, and
 * the later events only add stages to it. OkHttp ends a call with either callEnd or callFailed, so
 * each watch gets exactly one of those two stages.
 */
package com.telmeno.core.base.net.okhttp;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.DecodeUtils;

/** Times each OkHttp call through NetWatchUtil, under a key that carries the call's start time. */
public class NetworkOkhttpListener extends EventListener {
    /**
     * Built from the call's identity hash, two strings from DecodeUtils and the time the listener
     * was made, so the same call reports to the same watch.
     */
    private final String key;

    private NetworkOkhttpListener(Call call) {
        key = System.identityHashCode(call) + DecodeUtils.decode("Ehc=") + DecodeUtils.decode("X1UN") + System.currentTimeMillis();
    }

    public static EventListener.Factory get() {
        // The method reference fits EventListener.Factory.create(Call), so OkHttp runs the private
        // constructor once for each call.
        return NetworkOkhttpListener::new;
    }

    @Override
    public void callStart(@NonNull Call call) {
        NetWatchUtil.createWatch(key);
        NetWatchUtil.saveCallStart(key);
    }

    @Override
    public void callEnd(@NonNull Call call) {
        NetWatchUtil.saveCallEnd(key);
    }

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException e) {
        NetWatchUtil.saveCallFail(key);
    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        NetWatchUtil.saveDnsStart(key);
    }

    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> addresses) {
        NetWatchUtil.saveDnsEnd(key);
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress address, @NonNull Proxy proxy) {
        // Can fire more than once when OkHttp tries several routes; NetWatchBean then keeps only
        // the last time.
        NetWatchUtil.saveConnectStart(key);
    }

    @Override
    public void secureConnectStart(@NonNull Call call) {
        // Fires only for TLS connections, so plain HTTP calls have no secure stages.
        NetWatchUtil.saveSecureConnectStart(key);
    }

    @Override
    public void secureConnectEnd(@NonNull Call call, Handshake handshake) {
        NetWatchUtil.saveSecureConnectEnd(key);
    }

    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress address, @NonNull Proxy proxy, Protocol protocol) {
        NetWatchUtil.saveConnectEnd(key);
    }

    @Override
    public void requestHeadersStart(@NonNull Call call) {
        NetWatchUtil.saveRequestHeadersStart(key);
    }

    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        NetWatchUtil.saveRequestHeadersEnd(key);
    }

    @Override
    public void requestBodyStart(@NonNull Call call) {
        // The request body events fire only for requests that have a body.
        NetWatchUtil.saveRequestBodyStart(key);
    }

    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        NetWatchUtil.saveRequestBodyEnd(key);
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        NetWatchUtil.saveResponseHeadersStart(key);
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        NetWatchUtil.saveResponseHeadersEnd(key);
    }

    @Override
    public void responseBodyStart(@NonNull Call call) {
        NetWatchUtil.saveResponseBodyStart(key);
    }

    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        NetWatchUtil.saveResponseBodyEnd(key);
    }
}
