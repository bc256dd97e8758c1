package com.telmeno.core.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The statistics cache: keeps the events in preferences until a flush has uploaded them. */
public class StatisticsStore implements StatisticsWriter {
    private static final String KEY_EVENTS = "events";
    private final SharedPreferences prefs;
    private final StatisticsUploader uploader;

    public StatisticsStore(Context context) {
        prefs = context.getSharedPreferences("statistics_cache", Context.MODE_PRIVATE);
        uploader = new StatisticsUploader(context);
    }

    private JSONArray cached() {
        try {
            return new JSONArray(prefs.getString(KEY_EVENTS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    @Override
    public synchronized void write(String eventKey, JSONObject jsonObject) {
        JSONArray events = cached().put(StatisticsUploader.event(eventKey, jsonObject));
        prefs.edit().putString(KEY_EVENTS, events.toString()).apply();
    }

    @Override
    public synchronized void flush() {
        JSONArray events = cached();
        if (events.length() == 0) return;
        uploader.upload(events, response -> removeSent(events.length()),
                error -> LogUtils.logw(null, "statistics upload failed: " + error));
    }

    // events written while the upload ran stay for the next flush
    private synchronized void removeSent(int count) {
        JSONArray events = cached();
        JSONArray rest = new JSONArray();
        for (int i = count; i < events.length(); i++) {
            rest.put(events.opt(i));
        }
        prefs.edit().putString(KEY_EVENTS, rest.toString()).apply();
    }
}
