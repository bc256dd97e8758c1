/*
 * Sends ad events to the backend by handing them to StatisticsManager with the held context.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.telmeno.core.statistics.StatisticsManager;

import org.json.JSONObject;

/** The ad SDK's link to its backend: ad events go out through the statistics pipeline. */
public class AdController {
    private final Context context;

    private AdController(Context context) {
        this.context = context;
    }

    /**
     * Builds a new controller on every call; nothing is cached.
     */
    public static AdController getInstance(Context context) {
        return new AdController(context);
    }

    public void reportEvent(String eventName, JSONObject payload) {
        // The payload is passed on as given, without being checked.
        StatisticsManager.getIns(context).doStatistics(eventName, payload);
    }
}
