/*
 * A Runnable whose work depends on type b. Type 0 does nothing and calls itself EmptyRunnable.
 * Type 1 cleans up the executors held as keys of w_2.d. Any other value loads EmojiSupport inside
 * an Android trace section.
 */
package app.bridge;

import android.os.Trace;

import emoji.EmojiSupport;

import io.reactivex.internal.schedulers.w_2;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import tracing.TraceSupport;

public final class e_2 implements Runnable {
    public final int b;

    public e_2(int type) {
        b = type;
    }

    private final void a() {
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                break;
            case 1:
                // Drops executors that were shut down and purges the remaining ones.
                for (ScheduledThreadPoolExecutor executor : new ArrayList<>(w_2.d.keySet())) {
                    if (executor.isShutdown()) {
                        w_2.d.remove(executor);
                        continue;
                    }
                    // purge removes cancelled tasks from the executor's work queue.
                    executor.purge();
                }
                break;
            default:
                try {
                    int version = TraceSupport.version;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiSupport.isConfigured()) {
                        EmojiSupport.get().load();
                    }
                } finally {
                    int version = TraceSupport.version;
                    Trace.endSection();
                }
                return;
        }
    }

    @Override
    public String toString() {
        switch (b) {
            case 0:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }
}
