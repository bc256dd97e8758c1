/*
 * Shares one cached thread pool across the whole process.
 */
package com.telmeno.core.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One cached thread pool for short background work. */
public class CommonCachedExecutors {
    /**
     * Reuses idle threads and creates new ones without limit, so each long task holds a thread of
     * its own.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorService getInstance() {
        return executor;
    }

    public static void runInThread(Runnable r) {
        executor.execute(r);
    }
}
