/*
 * Holds a process-wide singleton that lazily builds one shared pool sized from
 * Machine.getNumberOfCPUCores. ThreadPoolProxy keeps the sizes and creates its ThreadPoolExecutor
 * only on the first execute call. That executor uses a 128-slot queue and named threads from the
 * shared factory. When the queue and all threads are full, it drops the oldest queued task. cancel
 * removes a task only while it is still waiting in the queue.
 */
package com.telmeno.core.base.utils.thread;

import androidx.annotation.NonNull;

import com.telmeno.core.base.utils.device.Machine;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.DecodeUtils;

public class WorkThreadManager {

    private final Byte[] lock = new Byte[0];

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);
        @Override
        public Thread newThread(@NonNull Runnable r) {
            // The factory is static, so threads are numbered from 1 across every pool that uses
            // it.
            return new Thread(r, DecodeUtils.decode("") + threadCounter.getAndIncrement());
        }
    };

    private volatile static WorkThreadManager instance = null;

    private WorkThreadManager() {

    }

    public static WorkThreadManager getInstance() {
        if (instance == null) {
            synchronized (WorkThreadManager.class) {
                if (instance == null) {
                    instance = new WorkThreadManager();
                }
            }
        }
        return instance;
    }

    private volatile ThreadPoolProxy defaultPool;

    public ThreadPoolProxy createDefaultPool() {
        if (defaultPool == null) {
            synchronized (lock) {
                if (defaultPool == null) {
                    int procCount = Machine.getNumberOfCPUCores();
                    // Example: with 4 cores the pool keeps 5 core threads, grows to at most 9, and
                    // ends extra threads after 30 seconds idle.
                    defaultPool = new ThreadPoolProxy(procCount + 1, procCount * 2 + 1, 30000L);
                }
            }

        }
        return defaultPool;
    }

    public static class ThreadPoolProxy {

        private int maxPoolSize;
        private int corePoolSize;
        private volatile ThreadPoolExecutor executor;
        private long keepAliveMillis;

        ThreadPoolProxy(int corePoolSize, int maxPoolSize, long keepAliveMillis) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveMillis = keepAliveMillis;
        }

        public synchronized void execute(Runnable r) {
            if (executor == null) {
                // Because the queue holds at most 128 tasks, threads above the core size start
                // only once the queue is full. After that point, DiscardOldestPolicy drops the
                // oldest waiting task to make room.
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveMillis, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(128), threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            executor.execute(r);
        }

        public synchronized void cancel(Runnable r) {
            if (r != null && executor != null && !executor.isShutdown() && !executor.isTerminated()) {
                executor.remove(r);
            }
        }

    }
}
