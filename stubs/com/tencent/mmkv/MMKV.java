package com.tencent.mmkv;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for MMKV (Tencent's key-value store), whose native library does not load on a JVM:
 * one in-memory map per id, with the members the project calls.
 */
public class MMKV {
    private static final Map<String, MMKV> stores = new ConcurrentHashMap<>();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    /**
     * This needs no MMKV.initialize call and keeps values only in memory for the process, unlike
     * MMKV, which throws until initialized and keeps each id in a file.
     */
    public static MMKV mmkvWithID(String mmapID) {
        return stores.computeIfAbsent(mmapID, id -> new MMKV());
    }

    /** A value of another type under the key reads as none (hidden keys that collapse to "" share one entry). */
    private <T> T get(String key, T defaultValue, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        return get(key, defaultValue, Integer.class);
    }

    public String getString(String key, String defaultValue) {
        return get(key, defaultValue, String.class);
    }

    public String decodeString(String key) {
        return get(key, null, String.class);
    }

    public long decodeLong(String key, long defaultValue) {
        return get(key, defaultValue, Long.class);
    }

    public MMKV putString(String key, String value) {
        encode(key, value);
        return this;
    }

    public boolean encode(String key, int value) {
        values.put(key, value);
        return true;
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return true;
    }
}
