/*
 * An ad-trigger strategy that counts event starts. A check passes once at least frequency starts
 * have been seen and at least countdown seconds have gone by since the last real pass, or whenever
 * force is set. All methods share the instance lock.
 */
package com.telmeno.core;

/** Lets an ad through once every `frequency` events, no sooner than `countdown` seconds after the last one. */
public class FrequencyLimiter implements AppEventListener {
    private int countdown;
    private int frequency;
    private int events;
    /**
     * Wall-clock milliseconds of the last real pass; starting at 0, the time condition is met
     * before the first pass.
     */
    private long lastPassed;

    public synchronized void setLimit(int countdown, int frequency) {
        this.countdown = countdown;
        this.frequency = frequency;
    }

    @Override
    public synchronized int onEventCheck(String category, String action, String label, boolean checking, boolean force) {
        long now = System.currentTimeMillis();
        // For example, with frequency 3 and countdown 30, a check after 3 starts and 30,000 ms
        // since the last pass is due; 2 starts, or 29,999 ms, is not. A frequency of 0 or less is
        // never due.
        boolean due = frequency > 0 && events >= frequency && now - lastPassed >= countdown * 1000L;
        // force skips both the count and the time conditions.
        if (!force && !due) return 0;
        // A probe (checking=true) returns 1 but keeps the counters, so the next real check still
        // sees the same state.
        if (!checking) {
            events = 0;
            lastPassed = now;
        }
        return 1;
    }

    @Override
    public synchronized void onEventStart(String category, String action, String label) {
        // Starts are counted even while a pass is not yet allowed, so extra ones carry over until
        // the next real pass.
        events++;
    }

    @Override
    public void onEventFinish(String category, String action, String label, int waitingSeconds, String httpCode) {
    }
}
