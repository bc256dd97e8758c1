/*
 * Counts ad loads of styles 6 and 4, passes the running total to the caller's callback and saves
 * it to an MMKV store; a new instance picks up the count from the store.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.DecodeUtils;

public class AdShowCounter implements AdLoadListener {
    private static final String logTag = DecodeUtils.decode("");
    private static final String sessionKey = DecodeUtils.decode("");
    private static final String countKey = DecodeUtils.decode("");
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private int showCount;
    private final MMKV store;

    @Override // com.telmeno.core.AdLoadListener
    public int getAdType() {
        return 5;
    }

    @Override // com.telmeno.core.AdLoadListener
    public void setCallback(AdLoadListener.StringCallback callback) {
    }

    public AdShowCounter() {
        this.store = MMKVUtils.mmkvWithID(DecodeUtils.decode(""));
        // Starts from the saved count, or from 0 when nothing is stored.
        this.showCount = this.store.getInt(DecodeUtils.decode(""), 0);
    }

    @Override // com.telmeno.core.AdLoadListener
    public void loadAd(AdLoader loader, AdLoadListener.StringCallback callback) {
        if (loader == null) {
            return;
        }
        int adStyle = loader.getAdStyle();
        // only styles 6 and 4 are counted
        if (adStyle != 6 && adStyle != 4) {
            return;
        }
        // Increment, callback and save run under one write lock, so each call reports a different
        // count.
        this.lock.writeLock().lock();
        try {
            this.showCount++;
            String adId = loader.getPositionId();
            LogUtils.logd(logTag, DecodeUtils.decode("") + adId);
            LogUtils.logd(logTag, DecodeUtils.decode("") + this.showCount);
            // The callback is called with no null check and before the save, so it must be
            // non-null, and if it throws, the new count stays in memory but is not saved.
            callback.onResult(String.valueOf(this.showCount));
            this.store.encode(countKey, this.showCount);
        } finally {
            this.lock.writeLock().unlock();
        }
    }
}
