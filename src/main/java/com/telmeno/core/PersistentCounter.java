/*
 * Singleton long counter, loaded once from MMKV when the instance is first built. getCount logs
 * the value and returns it; nothing in this class changes it after loading.
 */
package com.telmeno.core;

import com.telmeno.core.base.utils.log.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicLong;

import unnamed.DecodeUtils;
import unnamed.MmkvHelper;

public final class PersistentCounter {
    private static final String TAG = DecodeUtils.decode("");
    /**
     * Starts at 0, then is set to the stored value, or 0 when none is stored.
     */
    private final AtomicLong counter = new AtomicLong(0);

    private static class InstanceHolder {
        static final PersistentCounter instance = new PersistentCounter();
    }

    public static PersistentCounter getInstance() {
        return PersistentCounter.InstanceHolder.instance;
    }

    private PersistentCounter() {
        MMKV mmkv = MmkvHelper.getMmkv(DecodeUtils.decode(""));
        long count = mmkv.decodeLong(DecodeUtils.decode(""), 0);
        counter.set(count);
    }

    public long getCount() {
        // Concatenating the AtomicLong uses its toString, which is the current value.
        String msg = DecodeUtils.decode("") + counter;
        LogUtils.logd(DecodeUtils.decode(""), msg);
        return counter.get();
    }
}
