/*
 * Creates the pool's threads as the default factory does, then lowers each to priority 2, one
 * above Thread.MIN_PRIORITY and below normal.
 */
package pdfdownload;

import com.evsanor.dravino.android.core.ThreadPool;

public class PriorityThreadFactory extends ThreadPool.DefaultThreadFactory {

    public PriorityThreadFactory(String name) {
        super(name);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = super.newThread(runnable);
        thread.setPriority(Thread.MIN_PRIORITY + 1);
        return thread;
    }
}
