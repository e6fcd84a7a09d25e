/*
 * Runs image-loading tasks on a shared thread pool, keyed by the view each task targets.
 * Submitting a task first asks the pool to remove any earlier task stored under the same key, then
 * records the new one in a concurrent map, and each entry is dropped once its task has run. Views
 * are tagged under a fixed resource id so that tasks can later check whether the view still wants
 * their image. Cache keys are built from an MD5 digest of the URL.
 */
package com.evsanor.dravino.android.core.graphics;

import android.view.View;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.ThreadPool;

import timber.log.Timber;

import app.text.StringHelpers;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoaderManager extends ThreadPool {
    private final ConcurrentMap<Integer, ImageLoaderTask> mTasks;
    /**
     * Keyed tags are separate from the view's plain setTag value, so this tag does not overwrite
     * other uses of the view's tag.
     */
    private static int TAG_KEY = R.id.add_comment;

    private static ImageLoaderManager sInstance;

    /**
     * Double-checked lazy creation of the one shared manager, named "Default".
     */
    public static ImageLoaderManager getInstance() {
        if (sInstance == null) {
            synchronized (ImageLoaderManager.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoaderManager("Default");
                }
            }
        }
        return sInstance;
    }

    public static void setViewTag(View view, Object tag) {
        if (view != null) {
            view.setTag(TAG_KEY, tag);
        }
    }

    public static Object getViewTag(View view) {
        if (view != null) {
            return view.getTag(TAG_KEY);
        }
        return null;
    }

    public static String getCachekey(String url) {
        // the host part is dropped so the same path maps to the same key on any server
        url = url.replaceAll("http://[^/]+/", "/");

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e);
        }
        digest.update((url).getBytes());
        return new BigInteger(digest.digest()).abs().toString(36);
    }

    @Override
    public void shutdown() {
        super.shutdown();

        // Clears the task map after the pool shuts down, so no keys are kept for tasks that will
        // not run.
        mTasks.clear();
    }

    public ImageLoaderManager(String name) {
        super(StringHelpers.concatTwo("ImageLoaderManager-", name));

        mTasks = new ConcurrentHashMap<>();

        // The core and maximum sizes are both twice the CPU count, and idle threads are kept alive
        // for one second.
        mExecutor = new ThreadPoolExecutor(CPU_COUNT * 2, CPU_COUNT * 2,
                1L, TimeUnit.SECONDS, getDefaultQueue(), new DefaultThreadFactory(TAG)) {

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                // Every runnable passed to this pool must be an ImageLoaderTask; any other type
                // fails with a ClassCastException here and in execute.
                ImageLoaderTask task = (ImageLoaderTask) r;

                // getHashCode is evaluated again at this point, and its result depends on whether
                // the task's view is still reachable.
                mTasks.remove(task.getHashCode());

                super.afterExecute(r, t);
            }

            @Override
            public void execute(Runnable command) {
                ImageLoaderTask task = (ImageLoaderTask) command;

                // a new task for the same view replaces the pending one
                ImageLoaderManager.this.remove(mTasks.get(task.getHashCode()));
                mTasks.put(task.getHashCode(), task);

                super.execute(task);
            }
        };
    }

    public enum Scale {
        None,
        Width,
        Height
    }
}
