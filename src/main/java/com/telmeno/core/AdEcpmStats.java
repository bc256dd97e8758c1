/*
 * Keeps a per-day running total of ad eCPM values, derives an ARPU figure from it and saves both
 * to an MMKV store so they survive restarts. Each loadAd call passes the loader's eCPM through
 * convertAndCallback into recordEcpm. Under a write lock, recordEcpm resets the totals when the
 * cached day is not today, adds the value, recomputes ARPU and saves a JSON snapshot. The caller's
 * callback gets the new ARPU only when the stored reference date is today and the value changed.
 * One shared instance is built lazily and reads the last snapshot in its constructor.
 */
package com.telmeno.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.DecodeUtils;

public class AdEcpmStats implements AdLoadListener {
    private static final String cacheKey = DecodeUtils.decode("");
    private static final String dateKey = DecodeUtils.decode("");
    private static final String dayStatsKey = DecodeUtils.decode("");
    private static final String logTag = DecodeUtils.decode("");
    private int adShowCount;
    /**
     * Sum of recorded eCPM values for the current day; ARPU is always derived from this sum, never
     * added up on its own.
     */
    private BigDecimal accumulatedEcpm;
    /**
     * Last ARPU computed, kept so the next record can tell whether the value changed.
     */
    private BigDecimal accumulatedArpu;
    /**
     * Day string of the last record in dateFormat's pattern; a null or empty value forces a reset
     * on the next record.
     */
    private String currentDay;
    private final SimpleDateFormat dateFormat;
    private final MMKV store;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    public interface EcpmCallback {
        void onResult(BigDecimal bigDecimal);
    }

    @Override // com.telmeno.core.AdLoadListener
    public int getAdType() {
        return 10;
    }

    /**
     * Nothing is stored here; the callback comes with each loadAd call instead.
     */
    @Override // com.telmeno.core.AdLoadListener
    public void setCallback(AdLoadListener.StringCallback callback) {
    }

    /**
     * JSON shape of the saved snapshot; the JSONField names are the keys written to disk, so
     * renaming them stops older snapshots from mapping back onto these fields.
     */
    private static class CacheData {
        @JSONField(name = "cacheDayARPU")
        public String cacheDay;
        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        public static String toJson(int adShowCount, String accumulativeEcpm, String accumulativeARPU, String cacheDay) {
            CacheData data = new CacheData();
            data.currentAdShowCount = adShowCount;
            data.accumulativeEcpm = accumulativeEcpm;
            data.accumulativeArpu = accumulativeARPU;
            data.cacheDay = cacheDay;
            return JSON.toJSONString(data);
        }
    }

    /**
     * When no snapshot is stored or it parses to null, the totals start at zero and currentDay
     * stays null, so the first record takes the reset branch anyway.
     */
    private AdEcpmStats() {
        this.dateFormat = new SimpleDateFormat(DecodeUtils.decode(""), Locale.getDefault());
        this.store = MMKVUtils.mmkvWithID(DecodeUtils.decode(""));
        this.adShowCount = 0;
        String cacheJson = this.store.getString(DecodeUtils.decode(""), null);
        if (!TextUtils.isEmpty(cacheJson)) {
            CacheData data = JSON.parseObject(cacheJson, CacheData.class);
            if (data != null) {
                this.adShowCount = data.currentAdShowCount;
                this.accumulatedEcpm = new BigDecimal(data.accumulativeEcpm);
                this.accumulatedArpu = new BigDecimal(data.accumulativeArpu);
                this.currentDay = data.cacheDay;
            }
        }
        if (this.accumulatedEcpm == null) {
            this.accumulatedEcpm = new BigDecimal(0);
        }
        if (this.accumulatedArpu == null) {
            this.accumulatedArpu = new BigDecimal(0);
        }
    }

    /**
     * The instance, and the disk read in its constructor, are created on the first getInstance
     * call, and class initialization makes that happen once.
     */
    private static class SingletonHolder {
        private static final AdEcpmStats instance = new AdEcpmStats();
    }

    public static AdEcpmStats getInstance() {
        return SingletonHolder.instance;
    }

    @Override // com.telmeno.core.AdLoadListener
    public void loadAd(AdLoader loader, AdLoadListener.StringCallback callback) {
        if (loader == null) {
            return;
        }
        accumulateEcpm(loader.getPositionId(), loader.getEcpm(), callback);
    }

    /**
     * Runs the callback synchronously on the calling thread; BigDecimal.valueOf uses the double's
     * shortest decimal form, so 0.1 becomes 0.1 rather than its long binary expansion.
     */
    public void convertAndCallback(double ecpm, final EcpmCallback callback) {
        callback.onResult(BigDecimal.valueOf(ecpm));
    }

    private void accumulateEcpm(String adId, double ecpm, AdLoadListener.StringCallback callback) {
        convertAndCallback(ecpm, ecpmValue -> recordEcpm(adId, callback, ecpmValue));
    }

    private void recordEcpm(String adId, AdLoadListener.StringCallback callback, BigDecimal ecpmValue) {
        // The whole read, reset, add and save sequence holds the write lock, so two records cannot
        // both start from the same old total.
        this.lock.writeLock().lock();
        try {
            LogUtils.logd(logTag, DecodeUtils.decode("") + adId);
            LogUtils.logd(logTag, DecodeUtils.decode("") + ecpmValue);
            // stats are reset when the cached day is not today
            if (!isSameDay(this.currentDay)) {
                this.adShowCount = 0;
                this.accumulatedEcpm = new BigDecimal(0);
                this.accumulatedArpu = new BigDecimal(0);
            }
            LogUtils.logd(logTag, DecodeUtils.decode("") + this.adShowCount);
            LogUtils.logd(logTag, DecodeUtils.decode("") + this.accumulatedEcpm.toString());
            LogUtils.logd(logTag, DecodeUtils.decode("") + this.accumulatedArpu.toString());
            this.adShowCount++;
            this.accumulatedEcpm = this.accumulatedEcpm.add(ecpmValue);
            LogUtils.logd(logTag, DecodeUtils.decode("") + this.adShowCount);
            LogUtils.logd(logTag, DecodeUtils.decode("") + this.accumulatedEcpm.toString());
            // The eCPM total times 100, divided by 1000 to three decimals, rounded away from zero:
            // 12.5 gives 1250 / 1000 = 1.250, and 0.0001 gives 0.00001, which rounds up to 0.001.
            BigDecimal arpu = this.accumulatedEcpm.multiply(BigDecimal.valueOf(100L)).divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);
            LogUtils.logd(logTag, DecodeUtils.decode("") + arpu.toString());
            // compareTo ignores scale, so 1.25 and 1.250 count as equal and do not trigger the
            // callback.
            if (ensureToday()) {
                LogUtils.logd(logTag, DecodeUtils.decode(""));
                if (arpu.compareTo(this.accumulatedArpu) != 0) {
                    LogUtils.logd(logTag, DecodeUtils.decode(""));
                    if (callback != null) {
                        callback.onResult(arpu.toString());
                    }
                }
            } else {
                LogUtils.logd(logTag, DecodeUtils.decode(""));
            }
            LogUtils.logd(logTag, DecodeUtils.decode(""));
            // State and snapshot are updated whether or not the callback fired, and today becomes
            // the cached day.
            this.accumulatedArpu = arpu;
            this.currentDay = this.dateFormat.format(System.currentTimeMillis());
            String json = CacheData.toJson(this.adShowCount, this.accumulatedEcpm.toString(), this.accumulatedArpu.toString(), this.currentDay);
            this.store.putString(cacheKey, json);
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    private boolean isSameDay(String currentDay) {
        if (TextUtils.isEmpty(currentDay)) {
            return false;
        }
        return currentDay.equals(this.dateFormat.format(System.currentTimeMillis()));
    }

    /**
     * Stores today under dateKey only when nothing is stored there yet; otherwise it compares the
     * stored date with today and leaves the stored date unchanged.
     */
    private boolean ensureToday() {
        String oldValue = this.store.getString(dateKey, null);
        if (TextUtils.isEmpty(oldValue)) {
            this.store.putString(dateKey, this.dateFormat.format(System.currentTimeMillis()));
            return true;
        }
        return oldValue.equals(this.dateFormat.format(System.currentTimeMillis()));
    }
}
