/*
 * Runs a task repeatedly on the main thread. start() only stores the task and timings; startLoop()
 * schedules the first run after initialDelayMs, and each run reschedules itself every periodMs.
 * runOnce() cancels any pending run and runs the task at once. start() must be called before
 * either of the other methods.
 */
package com.telmeno.core;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main looper after a first delay and then at a fixed period, until runOnce() ends the loop. */
public class RepeatingTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private long initialDelayMs;
    private long periodMs;
    /**
     * One shared Runnable instance lets removeCallbacks cancel exactly the pending run.
     */
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            // The next run is posted before the task runs, so the loop continues even if the task
            // throws.
            handler.postDelayed(this, periodMs);
            task.run();
        }
    };

    public void start(Runnable task, long initialDelayMs, long periodMs) {
        this.task = task;
        this.initialDelayMs = initialDelayMs;
        this.periodMs = periodMs;
    }

    public void startLoop() {
        // Removes any pending run first, so calling startLoop twice never gives two loops.
        handler.removeCallbacks(loop);
        handler.postDelayed(loop, initialDelayMs);
    }

    public void runOnce() {
        // Afterwards no run is pending; startLoop() must be called again to resume the loop.
        handler.removeCallbacks(loop);
        task.run();
    }
}
