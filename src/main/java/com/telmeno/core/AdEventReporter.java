/*
 * Sends statistics events about how the device id was obtained, with found, source and elapsed_ms
 * fields. Both public reporters share one JSON builder and send through the StatisticsManager of
 * the held application context.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports how the device id was got: its source and how long it took. */
public class AdEventReporter {
    /**
     * Maps a source code to its label, for example 0 to "callback" and 1 to "init"; any other
     * value, such as 2 or -1, gives "none".
     */
    public static String getTypeDesc(int source) {
        switch (source) {
            case 0: return "callback";
            case 1: return "init";
            default: return "none";
        }
    }

    private static void report(String event, boolean found, int source, long elapsedMs) {
        // A JSONException during put is swallowed, so that event is simply not sent.
        try {
            JSONObject json = new JSONObject().put("found", found).put("source", getTypeDesc(source)).put("elapsed_ms", elapsedMs);
            StatisticsManager.getIns(AppContextHolder.getContext()).doStatistics(event, json);
        } catch (JSONException ignored) {
        }
    }

    public static void reportAdStatus(boolean found, int source, long elapsedMs) {
        report("device_id_status", found, source, elapsedMs);
    }

    /**
     * Takes its parameters in a different order from reportAdStatus, so check call sites
     * carefully.
     */
    public static void reportDelay(boolean found, long elapsedMs, int source) {
        report("device_id_delay", found, source, elapsedMs);
    }
}
