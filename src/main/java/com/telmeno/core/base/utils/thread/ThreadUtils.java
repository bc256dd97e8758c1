/*
 * Runs runnables on the main thread or on one background HandlerThread, and offers a remove helper
 * for each. Both handlers are created on first use and then reused for the life of the process.
 * The remove methods do nothing until the matching run method has created its handler. Immediate
 * work-thread runs go to CommonCachedExecutors rather than the HandlerThread, so
 * removeFromGlobalWorkThread only reaches tasks posted by runInGlobalWorkThreadDelay.
 */
package com.telmeno.core.base.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import unnamed.DecodeUtils;

public class ThreadUtils {

    private static Handler uiHandler;
    private static Handler globalWorkHandler;
    private static HandlerThread workThread;

    private static synchronized void ensureUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * The outer null test skips the lock once the thread exists. The inner test inside the lock
     * stops two callers from each starting a thread.
     */
    private static void ensureWorkHandler() {
        if (globalWorkHandler == null) {
            synchronized (ThreadUtils.class) {
                if (globalWorkHandler == null) {
                    workThread = new HandlerThread(DecodeUtils.decode(""));
                    workThread.start();
                    globalWorkHandler = new Handler(workThread.getLooper());
                }
            }
        }
    }

    public static void removeFromGlobalWorkThread(Runnable r) {
        if (r != null && globalWorkHandler != null) {
            globalWorkHandler.removeCallbacks(r);
        }
    }

    public static void removeFromUiThread(Runnable r) {
        if (r != null && uiHandler != null) {
            uiHandler.removeCallbacks(r);
        }
    }

    public static void runInGlobalWorkThread(Runnable r) {
        if (r == null) {
            return;
        }
        CommonCachedExecutors.runInThread(r);
    }

    public static void runInGlobalWorkThreadDelay(Runnable r, long delayMillis) {
        if (r == null) {
            return;
        }
        ensureWorkHandler();
        globalWorkHandler.postDelayed(r, delayMillis);
    }

    public static void runInUIThread(Runnable r, boolean forcePost) {
        if (r == null) {
            return;
        }
        if(uiHandler == null){
            synchronized(ThreadUtils.class){
                if (uiHandler == null) {
                    uiHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // On the main thread with forcePost false, the runnable runs at once, synchronously.
        // Otherwise it is queued behind pending main-thread messages.
        if (Looper.myLooper() == Looper.getMainLooper() && !forcePost) {
            r.run();
        } else {
            uiHandler.post(r);
        }
    }

    public static void runInUIThreadDelayed(Runnable r, long delayMillis) {
        if (r == null) {
            return;
        }
        ensureUiHandler();
        uiHandler.postDelayed(r, delayMillis);
    }

    /**
     * Passes forcePost as true, so the runnable is always posted, even when called from the main
     * thread.
     */
    public static void runInUIThread(Runnable r) {
        runInUIThread(r, true);
    }
}
