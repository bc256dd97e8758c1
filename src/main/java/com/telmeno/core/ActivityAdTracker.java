/*
 * Tracks how long the app stays in the foreground once a target activity has appeared, and counts
 * how many times that activity starts each day. The first resume of the target activity creates a
 * RepeatingTask, passing it 60 000 and 180 000 ms. Each run of the task reports the session length
 * and the daily count to SessionStatTask on an executor, then resets the session on the UI thread.
 * A qualifying stop sets pendingReset and asks for one immediate run, so the next resume starts
 * timing again from scratch. The count and its day are kept in preferences, so they survive
 * restarts.
 */
package com.telmeno.core;

import android.app.Activity;

import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;
import com.telmeno.core.base.utils.thread.CommonCachedExecutors;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.common.SessionStatTask;


import unnamed.DecodeUtils;

public class ActivityAdTracker {
    public static final String TAG = DecodeUtils.decode("");
    public static final String PREF_SESSION_KEY = DecodeUtils.decode("");
    public static final String PREF_DATE_KEY = DecodeUtils.decode("");

    public static final String[] ignoredActivityNames = {
    };

    private final String targetActivity;
    private SharePrefenceUtils prefs;
    private int showCount;
    private int lastDay;

    private final Runnable refreshRunnable;
    private RepeatingTask timer;
    private long sessionStart;
    private long sessionDuration;
    private boolean pendingReset;

    public ActivityAdTracker(String activityName) {
        this.targetActivity = activityName;

        this.refreshRunnable = () -> onTick();
        this.sessionStart = 0L;
        this.sessionDuration = 0L;
        this.pendingReset = false;

        loadState();
    }

    private long elapsedSinceStart() {
        return System.currentTimeMillis() - sessionStart;
    }

    /**
     * Keeps showCount tied to one day. On the same day it adds one only when increment is true. On
     * a new day it restarts at 1 or 0 and records that day; for example, lastDay is yesterday and
     * increment is true, so showCount becomes 1.
     */
    private void updateDailyCount(boolean increment) {
        int today = DailyEventTracker.today();
        if (lastDay == today) {
            if (increment) {
                showCount++;
            }
        } else {
            showCount = increment ? 1 : 0;
            lastDay = today;
        }
    }

    private boolean isTargetActivity(Activity activity) {
        return activity.getClass().getCanonicalName().equals(targetActivity);
    }

    /**
     * Matches substrings of the simple name, so an activity counts as ignored when its name
     * contains any entry.
     */
    private boolean isIgnored(String name) {
        for (String ignored : ignoredActivityNames) {
            if (name.contains(ignored)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Truncates toward zero, so 59 999 ms gives 59.
     */
    private int getDurationSeconds() {
        return (int) (sessionDuration / 1000);
    }

    /**
     * A stored day other than today zeroes the count in memory only; the preferences keep the old
     * values until the next saveState.
     */
    private void loadState() {
        prefs = new SharePrefenceUtils(AppContextHolder.getApplication(), DecodeUtils.decode(""));
        showCount = prefs.getInt(DecodeUtils.decode(""));
        lastDay = prefs.getInt(DecodeUtils.decode(""));

        int today = DailyEventTracker.today();
        if (lastDay != today) {
            showCount = 0;
            lastDay = today;
        }
    }

    private boolean isTimerRunning() {
        return timer != null;
    }

    /**
     * Reached on the UI thread, through RefreshTask, after the session has already been reported.
     */
    private void onTick() {
        LogUtils.logi(TAG, DecodeUtils.decode(""));
        resetSession();
    }

    /**
     * Runs on the timer's thread. Calling updateDailyCount(false) zeroes a count left over from an
     * earlier day before it is saved and reported.
     */
    private void onSessionEnd() {
        sessionDuration = elapsedSinceStart();
        updateDailyCount(false);
        saveState();
        CommonCachedExecutors.runInThread(new SessionStatTask(sessionDuration, showCount));
    }

    /**
     * The order matters: onSessionEnd must read sessionStart before refreshRunnable resets it, or
     * the report would carry an empty session.
     */
    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            onSessionEnd();
            ThreadUtils.runInUIThread(refreshRunnable);
        }
    }

    /**
     * After a stop asked for a reset, sessionStart becomes 0, so the next resume opens a fresh
     * session. After a plain periodic tick, timing restarts at once, so each period is measured
     * separately.
     */
    private void resetSession() {
        if (pendingReset) {
            pendingReset = false;
            sessionStart = 0L;
        } else {
            sessionStart = System.currentTimeMillis();
        }
        sessionDuration = 0L;
    }

    private void saveState() {
        prefs.putInt(DecodeUtils.decode(""), showCount);
        prefs.putInt(DecodeUtils.decode(""), lastDay);
    }

    /**
     * Every resume is ignored until the target activity creates the timer. After that, a live
     * session (sessionStart not 0) only refreshes its duration. Otherwise any activity that is not
     * ignored starts timing and restarts the loop.
     */
    public void onActivityResumed(Activity activity, int flags) {
        if (timer == null) {
            if (isTargetActivity(activity)) {
                timer = new RepeatingTask();
                timer.start(new RefreshTask(), 60*1000L, 180*1000L);
                LogUtils.logi(TAG, DecodeUtils.decode(""));
            }
        }

        if (!isTimerRunning()) {
            return;
        }
        LogUtils.logi(TAG, DecodeUtils.decode(""));

        if (sessionStart != 0L) {
            sessionDuration = elapsedSinceStart();
            LogUtils.logi(TAG, DecodeUtils.decode("") + getDurationSeconds() + DecodeUtils.decode(""));
            return;
        }

        String name = activity.getClass().getSimpleName();
        if (isIgnored(name)) {
            LogUtils.logw(TAG, DecodeUtils.decode("") + name);
            return;
        }

        sessionStart = System.currentTimeMillis();
        if (timer!=null)
            timer.startLoop();
        LogUtils.logi(TAG, DecodeUtils.decode(""));
    }

    /**
     * Each start of the target activity counts toward today's total and is persisted at once, even
     * before the timer exists.
     */
    public void onActivityStarted(Activity activity) {
        if (!isTargetActivity(activity)) {
            return;
        }
        updateDailyCount(true);
        saveState();
    }

    /**
     * Every stop updates the duration. Only flags equal to 0 with an activity that is not ignored
     * ends the session: pendingReset makes the reset triggered by runOnce zero sessionStart.
     */
    public void onActivityStopped(Activity activity, int flags) {
        if (!isTimerRunning()) {
            return;
        }

        sessionDuration = elapsedSinceStart();

        if (flags == 0) {
            String name = activity.getClass().getSimpleName();
            if (isIgnored(name)) {
                LogUtils.logw(TAG, DecodeUtils.decode("") + activity.getClass().getSimpleName());
                return;
            }
            LogUtils.logi(TAG, DecodeUtils.decode(""));
            pendingReset = true;
            timer.runOnce();
        }

        LogUtils.logi(TAG, DecodeUtils.decode("") + getDurationSeconds() + DecodeUtils.decode(""));
    }
}
