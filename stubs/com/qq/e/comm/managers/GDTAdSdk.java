package com.qq.e.comm.managers;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the GDT (Tencent) ad SDK's manager: the buyer id a server bid carries. For the stand-in's
 * ads it also decides what the SDK's ad server would: a numeric code id gets an ad, any other id none.
 */
public class GDTAdSdk {
    /**
     * No init call is needed before ads load here, unlike the GDT SDK, which must be initialized
     * with the app id first.
     */
    private static final GDTAdSdk manager = new GDTAdSdk();
    private final String buyerId = UUID.randomUUID().toString();

    public static GDTAdSdk getGDTAdManger() {
        return manager;
    }

    public String getBuyerId(Map<String, Object> params) {
        return buyerId;
    }

    /** The SDK's answer to a request for the code id: null when it has an ad, else the error. */
    public static AdError serve(String codeId) {
        return !TextUtils.isEmpty(codeId) && TextUtils.isDigitsOnly(codeId) ? null : new AdError(5004, "no ad for " + codeId);
    }

    /** Calls back on the main thread, as the SDK does. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
