/*
 * Provides two lazily created, process-wide Volley request queues, each with a disk cache in a
 * folder under the app's cache directory. getRequestQueue builds a queue that uses Volley's
 * default delivery, which runs listeners on the main thread. getRequeQueueRespondInAsyn builds a
 * queue whose responses are handed to SERIAL_EXECUTOR instead, which runs delivery callbacks one
 * at a time on a bounded thread pool. Both lazy getters are synchronized on the class, so
 * concurrent first calls still create only one queue each.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.DecodeUtils;

public class NetWorker {

    private NetWorker(){}

    /**
     * Created on the first getRequestQueue call and reused for the life of the process.
     */
    private static RequestQueue requestQueue;
    private static RequestQueue asynRequestQueue;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Pool sizing follows the core count: with 4 cores the pool keeps 5 core threads and can grow
     * to 9.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * Threads are named with a decoded prefix plus a counter that starts at 1 and is shared by
     * every thread the pool creates.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, DecodeUtils.decode("") + threadNumber.getAndIncrement());
        }
    };

    /**
     * Bounded at 128 tasks, and the pool adds threads beyond the core size only once this queue is
     * full. If the queue is full and all maximum threads are busy, ThreadPoolExecutor's default
     * policy throws RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<>(128);

    /**
     * Public and shared, so tasks from any caller are serialized together with the async queue's
     * response deliveries.
     */
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    /**
     * Threads above the core size are ended after 1 second idle.
     */
    private static final Executor THREAD_POOL_EXECUTOR =
            new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS,
                    poolWorkQueue, threadFactory);

    /**
     * Runs submitted tasks one after another on the shared thread pool.
     */
    private static class SerialExecutor implements Executor {
        /**
         * Holds wrapped tasks not yet started, and active is the task currently handed to the pool
         * (null when the chain is idle).
         */
        final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        Runnable active;

        public synchronized void execute(final Runnable r) {
            // Each task is wrapped so that scheduleNext runs in finally even if the task throws,
            // keeping later tasks from stalling.
            tasks.offer(new Runnable() {
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Starts the chain only when nothing is running; otherwise the running task's finally
            // block picks up this one in FIFO order.
            if (active == null) {
                scheduleNext();
            }
        }

        /**
         * Synchronized together with execute, so polling and updating active cannot interleave
         * with a new submission.
         */
        protected synchronized void scheduleNext() {
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }


    /**
     * Number of network dispatcher threads for the async-delivery queue.
     */
    private static int asynThreadCount = 3;

    private static RequestQueue  createRequestQueue(Context context){
        BasicNetwork network = new BasicNetwork(new HurlStack());
        File dir = new File(context.getCacheDir(), DecodeUtils.decode(""));
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(dir),
                network, Math.min(6, Math.max(MAXIMUM_POOL_SIZE, 4)));
        requestQueue.start();
        return requestQueue;
    }

    /**
     * Each call builds and starts a new queue, and only getRequeQueueRespondInAsyn caches one.
     * Responses are delivered through SERIAL_EXECUTOR, so listeners run off the main thread in the
     * order deliveries are posted.
     */
    public static RequestQueue getAsynRequeQueueRespond(Context context, int asynThreadCount) {
        File dir = new File(context.getCacheDir(), DecodeUtils.decode(""));

        HurlStack baseHttpTransport = new HurlStack();
        BasicNetwork network = new BasicNetwork(baseHttpTransport);
        RequestQueue asynRequestQueue = new RequestQueue(new DiskBasedCache(dir), network,
                asynThreadCount, new ExecutorDelivery(SERIAL_EXECUTOR));
        asynRequestQueue.start();
        return asynRequestQueue;
    }

    /**
     * Lazily creates the async-delivery queue with asynThreadCount network threads; later calls
     * return the same instance regardless of the context passed.
     */
    public static synchronized RequestQueue getRequeQueueRespondInAsyn(Context context) {
        if(asynRequestQueue == null){
            asynRequestQueue = getAsynRequeQueueRespond(context, asynThreadCount);
        }
        return asynRequestQueue;
    }

    /**
     * Lazily creates the main-thread-delivery queue; the context is used only on the first call,
     * to locate the cache directory.
     */
    public static synchronized RequestQueue getRequestQueue(Context context){
        if(requestQueue == null){
            requestQueue = createRequestQueue(context);
        }
        return requestQueue;
    }
}
