/*
 * A Runnable that sends one activity_session statistic with the session duration in seconds and
 * the open count.
 */
package com.telmeno.core.common;

import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports one session of the tracked activity: its duration and the day's open count. */
public class SessionStatTask implements Runnable {
    private final long durationMs;
    private final int count;

    public SessionStatTask(long durationMs, int count) {
        this.durationMs = durationMs;
        this.count = count;
    }

    @Override
    public void run() {
        try {
            // Integer division cuts off the remainder: 1999 ms reports 1 second, and anything
            // under 1000 ms reports 0.
            JSONObject json = new JSONObject().put("duration", durationMs / 1000).put("open_count", count);
            StatisticsManager.getIns(AppContextHolder.getContext()).doStatistics("activity_session", json);
        } catch (JSONException ignored) {
        }
    }
}
