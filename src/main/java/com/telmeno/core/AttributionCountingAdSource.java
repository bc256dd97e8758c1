/*
 * Counts each setCallback call made within 24 hours of the user's attribution time, keeps the
 * count in MMKV and passes the new count as a string to the callback. loadAd does nothing, and
 * getAdType reports the fixed type 10030.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.DecodeUtils;

public class AttributionCountingAdSource implements AdLoadListener {
    private static final String TAG = DecodeUtils.decode("");
    private static final String KEY_ATTRIBUTION = DecodeUtils.decode("");
    private static final String KEY_COUNT = DecodeUtils.decode("");


    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV storage;
    private int count;

    public AttributionCountingAdSource() {
        storage = MMKVUtils.mmkvWithID(DecodeUtils.decode(""));
        // Restored at construction, so counting continues across process restarts.
        count = storage.getInt(DecodeUtils.decode(""), 0);
    }

    @Override
    public void loadAd(AdLoader loader, StringCallback callback) {
    }

    @Override
    public void setCallback(StringCallback callback) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            long time = userService.getUserAttributionTime();
            long now = System.currentTimeMillis();
            // 24 * 3600 * 1000 = 86,400,000 ms. An attribution older than one day stops counting.
            // When there is no user service, counting goes ahead.
            if ((now - time) > 24 * 3600 * 1000) {
                String msg = DecodeUtils.decode("");
                LogUtils.logd(TAG, msg);
                return;
            }
        }

        // The write lock makes the increment, the callback and the save one step. Other threads
        // wait until the callback returns.
        lock.writeLock().lock();
        try {
            count++;
            String msg = DecodeUtils.decode("") + count;
            LogUtils.logd(TAG, msg);
            callback.onResult(String.valueOf(count));
            storage.encode(KEY_COUNT, count);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public int getAdType() {
        return 10030;
    }
}
