/*
 * Wraps one private SharedPreferences file with typed reads, which fall back to fixed defaults,
 * and typed writes, each of which commits on its own.
 */
package com.telmeno.core.base.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/** One named SharedPreferences file; every put is applied at once. */
public class SharePrefenceUtils {
    private final SharedPreferences sp;

    public SharePrefenceUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * A missing key reads as 0, null or false, so only contains tells a stored default from an
     * absent key.
     */
    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background; each put uses its own
        // editor, so several puts make separate writes.
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
