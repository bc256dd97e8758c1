/*
 * An ad-trigger strategy with two paths. Actions listed in oneTimes pass at most once per calendar
 * day. Every other action passes after callbackFrequency onEventFinish calls. All state sits
 * behind the instance lock, and a check made with checking=true only asks, without using up a
 * pass.
 */
package com.telmeno.core;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Lets each one-time event through once a day, and another event after every `callbackFrequency` finished events. */
public class DailyEventTracker implements AppEventListener {
    /**
     * 0 or less turns off the finish-count path, so only one-time actions can pass.
     */
    private int callbackFrequency;
    /**
     * Kept by reference, not copied; null means no one-time actions.
     */
    private List<String> oneTimes;
    private final Set<String> passedToday = new HashSet<>();
    /**
     * -1 never matches a real today() value, so the first check always resets passedToday.
     */
    private int day = -1;
    /**
     * Counts finishes since the last real pass; it is not reset when the day changes.
     */
    private int finished;

    public synchronized void setConfig(int callbackFrequency, List<String> oneTimes) {
        this.callbackFrequency = callbackFrequency;
        this.oneTimes = oneTimes;
    }

    /** Today as year * 1000 + day of the year, so the same day number a year later is another day. */
    static int today() {
        Calendar now = Calendar.getInstance();
        // For example, day 45 of year Y gives Y * 1000 + 45, and day 45 of year Y+1 gives a value
        // 1000 higher.
        return now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public synchronized int onEventCheck(String category, String action, String label, boolean checking, boolean force) {
        int today = today();
        // The first check on a new day clears all one-time passes before anything else is decided.
        if (today != day) {
            day = today;
            passedToday.clear();
        }
        // Matches on action only; category, label and force are ignored.
        if (oneTimes != null && oneTimes.contains(action)) {
            if (passedToday.contains(action)) return 0;
            // Only a real check (checking=false) uses up today's pass; a probe returns 1 and
            // leaves the action available.
            if (!checking) passedToday.add(action);
            return 1;
        }
        // For example, with callbackFrequency 3, after 2 finishes this returns 0; after 3, it
        // returns 1 and a real check resets finished to 0.
        if (callbackFrequency <= 0 || finished < callbackFrequency) return 0;
        if (!checking) finished = 0;
        return 1;
    }

    @Override
    public void onEventStart(String category, String action, String label) {
    }

    @Override
    public synchronized void onEventFinish(String category, String action, String label, int waitingSeconds, String httpCode) {
        // Every finish counts toward the frequency, including finishes of one-time actions.
        finished++;
    }
}
