/*
 * Provides one process-wide thread pool for background tasks. getInstance creates it lazily with
 * double-checked locking on the volatile field, and post hands runnables to the pool, printing any
 * failure to submit instead of throwing it.
 */
package app.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil2 {
    private BlockingQueue<Runnable> workQueue;
    private ExecutorService executor = null;
    private static volatile ThreadUtil2 instance = null;

    public static ThreadUtil2 getInstance() {
        if (instance == null) {
            synchronized (ThreadUtil2.class) {
                if (instance == null) {
                    instance = new ThreadUtil2();
                }
            }
        }
        return instance;
    }

    private ThreadUtil2() {
        workQueue = new LinkedBlockingQueue<>();

        int corePoolSize = Runtime.getRuntime().availableProcessors();

        // The core size is the processor count and the maximum twice that, e.g. 4 and 8 on four
        // cores. Because the queue is unbounded, tasks wait once the core threads are busy instead
        // of starting extra threads.
        executor = new ThreadPoolExecutor(corePoolSize, corePoolSize * 2, 10L,
                TimeUnit.SECONDS, workQueue, new NamedThreadFactory("AMapThreadUtil"),
                new ThreadPoolExecutor.AbortPolicy());
    }
    /**
     * A null runnable or a rejection from the pool is caught and printed, so callers get no signal
     * that the task did not run.
     */
    public final void post(Runnable r) {
        Executor executor = this.executor;
        if (executor != null) {
            try {
                executor.execute(r);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
