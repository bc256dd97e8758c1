/*
 * Keeps each event as a JSON string under its own key in a private preferences file. flush sends
 * all kept events as one ordered array and, only on a successful reply, deletes the keys that were
 * in that upload, so events written meanwhile wait for the next flush.
 */
package com.telmeno.core.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The statistics cache: keeps each event in preferences (keyed by its order) until a flush has uploaded it. */
public class StatisticsStore implements StatisticsWriter {
    private final SharedPreferences prefs;
    private final StatisticsUploader uploader;
    /**
     * Keys start at the current time in microseconds and count up, so they sort in write order and
     * a new process starts above the keys of an earlier one.
     */
    private long next = System.currentTimeMillis() * 1000;

    public StatisticsStore(Context context) {
        prefs = context.getSharedPreferences("statistics_cache", Context.MODE_PRIVATE);
        uploader = new StatisticsUploader(context);
    }

    @Override
    public synchronized void write(String eventKey, JSONObject jsonObject) {
        prefs.edit().putString(Long.toString(next++), StatisticsUploader.event(eventKey, jsonObject).toString()).apply();
    }

    @Override
    public synchronized void flush() {
        TreeMap<Long, String> cached = new TreeMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Keys are parsed as longs so the TreeMap orders them numerically, keeping events in
            // write order.
            cached.put(Long.parseLong(entry.getKey()), String.valueOf(entry.getValue()));
        }
        if (cached.isEmpty()) return;
        JSONArray events = new JSONArray();
        List<String> keys = new ArrayList<>();
        for (Map.Entry<Long, String> entry : cached.entrySet()) {
            try {
                events.put(new JSONObject(entry.getValue()));
            } catch (JSONException ignored) {
            }
            // An entry that is not valid JSON is left out of the array, yet its key is still
            // removed after a successful upload.
            keys.add(String.valueOf(entry.getKey()));
        }
        uploader.upload(events, response -> removeSent(keys),
                error -> LogUtils.logw(null, "statistics upload failed: " + error));
    }

    private synchronized void removeSent(List<String> keys) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
