/*
 * Gets a device id from the FMAgent SDK and hands it to callers, who may ask before the SDK has
 * produced one. init starts the SDK on a worker thread. The id can come back both from
 * FMAgent.onEvent and through the SDK callback, and each arrival goes through deliverResult.
 * requestDeviceId answers at once when an id is known or no delay is set; otherwise it queues the
 * caller until an id arrives or the delay runs out. All state is static and shared, and the
 * delivered flag plus removal from the pending list keep a queued callback from being answered
 * twice.
 */
package com.telmeno.core;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.zenbedex.android.shell.FMAgent;
import cn.zenbedex.android.shell.TDOption;
import cn.zenbedex.android.shell.inter.FMCallback;

import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.deviceActivate.controller.BlackPkgNetController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DecodeUtils;
import unnamed.DeviceIdStore;

public class DeviceIdManager {
    private static String cachedDeviceId;
    /**
     * Id returned directly by the SDK, paired with source type 1.
     */
    public static Pair<String, Integer> initDeviceId;
    /**
     * Id from the SDK callback, paired with source type 0; resolveDeviceId prefers it over
     * initDeviceId even when it is empty.
     */
    public static Pair<String, Integer> callbackDeviceId;
    /**
     * Starting point for the elapsed times that are reported; init resets it.
     */
    public static long startTime = SystemClock.elapsedRealtime();
    private static final List<DeviceIdCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * False while a queued request may still be answered; deliverResult answers queued callers
     * only after it switches this from false to true.
     */
    private static final AtomicBoolean delivered = new AtomicBoolean(false);
    public static final String logTag = DecodeUtils.decode("");

    public interface DeviceIdCallback {
        void onResult(String id);
    }

    /**
     * The stored delay is how long requestDeviceId waits before answering with whatever it has; 0
     * means it never waits.
     */
    public static void setRequestDelay(long delayMs) {
        LogUtils.logi(logTag, DecodeUtils.decode("") + delayMs);
        DeviceIdStore.setDelay(delayMs);
    }

    public static void init(Context context) {
        LogUtils.logi(logTag, DecodeUtils.decode(""));
        startTime = SystemClock.elapsedRealtime();
        final Context appContext = context;
        TDOption option = new FMAgent.Builder()
                .production(true)
                .disableSensor()
                .callback(new FMCallback() {
                    @Override
                    public void onEvent(String deviceId) {
                        LogUtils.logi(DecodeUtils.decode(""), DecodeUtils.decode("") + deviceId);
                        callbackDeviceId = new Pair<>(deviceId, 0);
                        deliverResult(deviceId, 0, startTime);
                        if (!TextUtils.isEmpty(deviceId)) {
                            DeviceIdStore.saveDeviceId(deviceId);
                        }
                        new BlackPkgNetController(appContext).uploadDeviceId(deviceId, null, null);
                    }
                }).build();
        // The SDK starts off the calling thread, so init returns before any id is known.
        ThreadUtils.runInGlobalWorkThread(() -> initSdk(appContext, option));
        LogUtils.logi(logTag, DecodeUtils.decode(""));
    }

    private static void initSdk(Context context, TDOption options) {
        FMAgent.init(context, options);
        String deviceId = FMAgent.onEvent(context);
        LogUtils.logi(logTag, DecodeUtils.decode("") + deviceId);
        initDeviceId = new Pair<>(deviceId, 1);
        deliverResult(deviceId, 1, startTime);
    }

    public static void requestDeviceId(DeviceIdCallback callback) {
        LogUtils.logi(logTag, DecodeUtils.decode("") + callback);
        // Each request reopens delivery, so a queued caller can be answered by the next SDK
        // result.
        delivered.set(false);
        if (null == callback) {
            delivered.set(true);
            return;
        }
        String deviceId = resolveDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            // fall back to the stored id if it was saved within the last 7 days
            long lastTime = DeviceIdStore.getSaveTime();
            // 604800000 ms is 7 days (7 × 24 × 3600 × 1000), so an id saved 8 days ago is ignored
            // and the request may be queued.
            if (System.currentTimeMillis() - lastTime < 604800000L) {
                deviceId = DeviceIdStore.getDeviceId();
                LogUtils.logi(logTag, DecodeUtils.decode("") + deviceId);
            } else {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }
        }
        long delayMs = DeviceIdStore.getDelay();
        LogUtils.logi(logTag, DecodeUtils.decode("") + delayMs);
        // With an id, or with a zero delay, the caller is answered at once, possibly with an empty
        // string.
        if (TextUtils.isEmpty(deviceId) && delayMs != 0L) {
            pendingCallbacks.add(callback);
            ThreadUtils.runInGlobalWorkThreadDelay(() -> flushPending(), delayMs);
        } else {
            delivered.set(true);
            cachedDeviceId = deviceId;
            callback.onResult(deviceId);
            AdEventReporter.reportAdStatus(false, -1, SystemClock.elapsedRealtime() - startTime);
            LogUtils.logi(logTag, DecodeUtils.decode("") + deviceId);
        }
    }

    /**
     * Each call that finds a pair also reports a status event with that pair's source type.
     */
    private static String resolveDeviceId() {
        String deviceId = "";
        if (callbackDeviceId != null) {
            deviceId = callbackDeviceId.first;
            AdEventReporter.reportAdStatus(true, callbackDeviceId.second, SystemClock.elapsedRealtime() - startTime);
        } else if (initDeviceId != null) {
            deviceId = initDeviceId.first;
            AdEventReporter.reportAdStatus(true, initDeviceId.second, SystemClock.elapsedRealtime() - startTime);
        }
        return deviceId;
    }

    private static void deliverResult(String deviceId, int sourceType, long currentStartTime) {
        if (!TextUtils.isEmpty(deviceId)) {
            List<DeviceIdCallback> callbacks = pendingCallbacks;
            // compareAndSet lets only one of the competing deliveries answer the queue, and remove
            // returning true keeps a callback from running twice if flushPending runs at the same
            // time.
            if (callbacks.size() > 0 && delivered.compareAndSet(false, true)) {
                cachedDeviceId = deviceId;
                for (DeviceIdCallback cb : callbacks) {
                    if (pendingCallbacks.remove(cb)) cb.onResult(deviceId);
                }
                AdEventReporter.reportAdStatus(false, -1, SystemClock.elapsedRealtime() - currentStartTime);
                LogUtils.logi(logTag, DecodeUtils.decode("") + deviceId + DecodeUtils.decode("") + sourceType);
            }
            // The stat is sent for every non-empty id, whether or not anyone was waiting.
            new StatNetController(AppContextHolder.getContext()).sendStat(deviceId, sourceType);
        }
        AdEventReporter.reportDelay(false, SystemClock.elapsedRealtime() - currentStartTime, sourceType);
    }

    /**
     * Runs after the set delay and answers queued callers with whatever resolveDeviceId returns,
     * possibly empty, without the 7-day stored fallback.
     */
    private static void flushPending() {
        if (!pendingCallbacks.isEmpty()) {
            List<DeviceIdCallback> callbacks = pendingCallbacks;
            if (callbacks.size() >= 1) {
                delivered.set(true);
                String deviceId = resolveDeviceId();
                cachedDeviceId = deviceId;
                for (DeviceIdCallback cb : callbacks) {
                    if (pendingCallbacks.remove(cb)) cb.onResult(deviceId);
                }
                LogUtils.logi(logTag, DecodeUtils.decode("") + deviceId + DecodeUtils.decode("") + pendingCallbacks.size());
                AdEventReporter.reportAdStatus(false, -1, SystemClock.elapsedRealtime() - startTime);
            }
        }
    }
}
