/*
 * Watches apps whose ads were opened and reports an install once the app appears. track adds a
 * ClickRecord keyed by package name. checkPending runs on one HandlerThread: it drops expired
 * records, reports and drops installed ones, saves the map to MMKV, and reposts itself every 60 s
 * while records remain. The map is restored at construction, and onResume restarts checking. Both
 * track and onResume do nothing while isInstallCheckEnabled is false.
 */
package com.telmeno.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.CommonCachedExecutors;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.DecodeUtils;
import unnamed.MmkvHelper;

/**
 * 检测之前打开的广告是否安装，如果有安装，则记录一次安装上报；超时的记录会被移除
 */
public class PendingInstallManager {


    private static final String TAG = DecodeUtils.decode("");
    private static final String PREFS_KEY = DecodeUtils.decode("");
    private static final String PENDING_KEY = DecodeUtils.decode("");
    /**
     * Holder-class singleton, built on the first getInstance call; class initialization makes the
     * creation happen once.
     */
    private static class InstanceHolder {
        static final PendingInstallManager instance = new PendingInstallManager();
    }

    public static PendingInstallManager getInstance() {
        return PendingInstallManager.InstanceHolder.instance;
    }

    private static class DelayedTaskThread extends HandlerThread {
        private final Runnable task;
        private Handler handler;

        public DelayedTaskThread(Runnable task) {
            super(DecodeUtils.decode(""));
            this.task = task;
        }

        /**
         * The handler is made after start, since getLooper waits until the thread's looper is
         * ready.
         */
        private void startWithHandler() {
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }

        private void postTask(long delay) {
            // Clearing first keeps at most one check queued. A track during a 60 s wait runs a
            // check now and drops the delayed one.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
        }
    }

    /**
     * Keyed by package name, so a second click on the same app replaces the earlier record and its
     * click time.
     */
    private final Map<String, ClickRecord> pendingInstalls = new HashMap<>();
    private final MMKV storage;
    private DelayedTaskThread timerThread;

    private PendingInstallManager() {
        storage = MmkvHelper.getMmkv( DecodeUtils.decode(""));
        // Saved records are restored, so pending checks survive a process restart.
        String strPening = storage.decodeString(DecodeUtils.decode(""));
        if (!TextUtils.isEmpty(strPening)) {
            Type type = new TypeToken<Map<String, ClickRecord>>() {
            }.getType();
            Map<String, ClickRecord> saved = GsonUtils.fromJson(strPening, type);
            if (saved != null) {
                pendingInstalls.putAll(saved);
            }
        }
    }

    private synchronized void addPending(AdInstallRecord adInstallRecord) {
        ClickRecord record = new ClickRecord();
        String packageName = adInstallRecord.getPackageName();
        // An app already installed at click time gets no record, since its install cannot follow
        // from this ad.
        if (AppUtils.isAppInstalled(packageName)) {
            String msg = packageName + DecodeUtils.decode("");
            LogUtils.logi(TAG, msg);
            return;
        }

        record.setAdAppPackageName(packageName);
        record.setClickTime(adInstallRecord.getCreatedAt());
        // The whole ad bean is stored as JSON so it can be rebuilt for the install report.
        record.setSourceTag(GsonUtils.toJson(adInstallRecord.adBean));
        pendingInstalls.put(packageName, record);

        scheduleCheck();
    }

    private void scheduleCheck() {
        // The timer thread is created lazily once and reused.
        if (timerThread == null) {
            Runnable task = () -> PendingInstallManager.this.checkPending();
            timerThread = new DelayedTaskThread(task);
            timerThread.startWithHandler();
        }

        // A zero delay runs the check right away on the timer thread.
        if (!pendingInstalls.isEmpty()) {
            LogUtils.logi(TAG, DecodeUtils.decode(""));
            timerThread.postTask(0);
        }
    }

    /**
     * 客户端触发检测机制
     */
    public void onResume() {
        // Returns early while install checks are disabled or nothing is pending, so no thread is
        // started then.
        if(!AppContextHolder.getInstance().isInstallCheckEnabled()){
            LogUtils.logi(TAG, DecodeUtils.decode(""));
            return;
        }
        if (pendingInstalls.isEmpty()) {
            LogUtils.logi(TAG, DecodeUtils.decode(""));
            return;
        }
        scheduleCheck();
    }
    private synchronized void checkPending() {
        if (pendingInstalls.isEmpty()) {
            LogUtils.logi(TAG, DecodeUtils.decode(""));
            return;
        }
        LogUtils.logi(TAG, DecodeUtils.decode(""));
        if(AppContextHolder.isDebug()){
            String msg = DecodeUtils.decode("") + pendingInstalls;
            LogUtils.logi(TAG, msg);
        }
        // Keys to drop are collected and removed after the loop, because removing through the key
        // set while iterating it would throw ConcurrentModificationException.
        Iterator<String> iterator = pendingInstalls.keySet().iterator();
        ArrayList<String> arrayKeys = new ArrayList<>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            ClickRecord record = pendingInstalls.get(key);
            // Expiry is checked first, so an app installed only after its record expired is not
            // reported.
            if (record.isExpired()) {
                String msg = key + DecodeUtils.decode("");
                LogUtils.logi(TAG, msg);
                arrayKeys.add(key);
            } else if (AppUtils.isAppInstalled(key)) {
                String msg = key + DecodeUtils.decode("");
                LogUtils.logi(TAG, msg);
                String strAdBean = record.getSourceTag();
                // A record without a stored bean is dropped without a report.
                if (strAdBean != null) {
                    StatisticsAdBean adBean = GsonUtils.fromJson(strAdBean, StatisticsAdBean.class);
                    adBean.setInstall(true);
                    //安装成功上报
                    AdStatisticsReporter.reportAdInstall(adBean);
                }
                arrayKeys.add(key);
            } else {
                String msg = key + DecodeUtils.decode("");
                LogUtils.logi(TAG, msg);
            }
        }

        for (String key : arrayKeys) {
            pendingInstalls.remove(key);
        }
        // Saved after every pass, even when nothing was removed.
        persist();

        if (!pendingInstalls.isEmpty()) {
            LogUtils.logi(TAG, DecodeUtils.decode(""));
            // 60 * 1000 = 60000 ms, one minute until the next check.
            timerThread.postTask(60 * 1000);
        } else {
            LogUtils.logi(TAG, DecodeUtils.decode(""));
        }
    }

    private void persist() {
        // The JSON is built by the caller, which holds the lock in checkPending; only the MMKV
        // write runs on the executor.
        String json = GsonUtils.toJson(pendingInstalls);
        CommonCachedExecutors.getInstance().execute(() -> storage.encode(PENDING_KEY, json));
    }

    /**
     * Accepts the null that AdInstallRecord.create returns for unusable beans.
     */
    public void track(AdInstallRecord adInstallRecord) {
        if(!AppContextHolder.getInstance().isInstallCheckEnabled()){
            LogUtils.logi(TAG, DecodeUtils.decode(""));
            return;
        }
        if (adInstallRecord == null) return;
        addPending(adInstallRecord);
    }
}
