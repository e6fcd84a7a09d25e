/*
 * Wraps a ThreadPoolExecutor that runs TagedRunnable tasks and drops any task already cancelled at
 * submission. A shared default pool tagged PRCommon is created when the class loads; other pools
 * can be built with their own tag, sizes or executor. Cancelling goes through remove, which flags
 * the task and takes it out of the queue, while execute logs and swallows rejections.
 */
package com.evsanor.dravino.android.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {

    /**
     * Bounds the work queue; once core threads are busy, extra threads up to the maximum start
     * only after 128 tasks are waiting.
     */
    protected static final int MAXIMUM_QUEUE_SIZE = 128;

    // Instances

    protected final String TAG;

    protected ThreadPoolExecutor mExecutor;

    // Static constants

    public final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    public static final int KEEP_ALIVE = 1;

    // Singleton

    private static ThreadPool sThreadPool = new ThreadPool("PRCommon");

    // Static methods

    public static ThreadPool getDefault() {

        return sThreadPool;
    }

    /**
     * Threads above the core count exit after one second idle.
     */
    private ThreadPoolExecutor getDefaultExecutor(int corePoolSize, int maximumPoolSize) {
        return new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 1L, TimeUnit.SECONDS,
                getDefaultQueue(), new DefaultThreadFactory(TAG)) {

            @Override
            public void execute(Runnable command) {

                // Only the flag at submission is checked here; cancel does not stop a task that is
                // already running.
                if (command instanceof TagedRunnable && ((TagedRunnable) command).isCanceled()) {
                    return;
                }

                super.execute(command);
            }
        };
    }

    public static LinkedBlockingQueue<Runnable> getDefaultQueue() {

        return new LinkedBlockingQueue<Runnable>(MAXIMUM_QUEUE_SIZE);
    }

    // Constructor

    public ThreadPool(String tag) {
        // Sizes the pool from the CPU count; with 4 processors that is 9 core and 17 maximum
        // threads.
        this(tag, CPU_COUNT * 2 + 1, CPU_COUNT * 4 + 1);
    }

    public ThreadPool(String tag, ThreadPoolExecutor executor) {
        TAG = tag;
        mExecutor = executor;
    }

    public ThreadPool(String tag, int corePoolSize, int maximumPoolSize) {
        TAG = tag;
        mExecutor = getDefaultExecutor(corePoolSize, maximumPoolSize);
    }

    // Instance methods

    public void execute(TagedRunnable command) {
        try {
            // When the queue is full and all maximum threads are busy, or after shutdown, the
            // executor rejects the task; it is logged and dropped, never retried.
            mExecutor.execute(command);
        } catch (RejectedExecutionException e) {
            timber.log.Timber.e(e);
        }
    }

    public void remove(TagedRunnable command) {
        if (command != null) {
            // Flagging first means a later execute of the same object returns without running it,
            // even if it was never queued.
            command.cancel();
            // Removal only affects a task still waiting in the queue; one already running keeps
            // going.
            mExecutor.remove(command);
        }
    }

    public void shutdown() {

        // Queued tasks still run, while new submissions are rejected and then logged by execute.
        mExecutor.shutdown();
    }

    // Inner classes

    public static abstract class TagedRunnable implements Runnable {

        public final String tag;

        /**
         * Atomic so that a cancel made on one thread is seen by the thread that checks it.
         */
        private final AtomicBoolean mIsCanceled = new AtomicBoolean();

        public TagedRunnable(String tag) {
            this.tag = tag;
        }

        public void cancel() {
            mIsCanceled.set(true);
        }

        public boolean isCanceled() {
            return mIsCanceled.get();
        }
    }

    public static class DefaultThreadFactory implements ThreadFactory {

        private final String mNamePrefix;

        /**
         * Starts at 1, so the first thread of the default pool is named PRCommon-thread-1.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public DefaultThreadFactory(String name) {
            mNamePrefix = name + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {

            Thread t = new Thread(r, mNamePrefix + threadNumber.getAndIncrement());

            // Threads are forced non-daemon and normal priority, whatever they would inherit from
            // the thread that creates them.
            if (t.isDaemon()) t.setDaemon(false);

            if (t.getPriority() != Thread.NORM_PRIORITY) t.setPriority(Thread.NORM_PRIORITY);

            return t;
        }
    }
}
