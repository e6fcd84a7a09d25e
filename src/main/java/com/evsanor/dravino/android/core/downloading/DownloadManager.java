/*
 * Keeps one downloader per library item and runs all of them on a shared low-priority pool of four
 * threads. start() finds or creates the downloader for an item and then starts it. Book items are
 * tracked by their cid and all other items by message id, and each map is guarded by its own lock.
 * stop() only stops a downloader. It never removes it, so a later start() for the same key reuses
 * it through updateItem.
 */
package com.evsanor.dravino.android.core.downloading;

import android.util.Log;

import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItemDownloader;
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem;
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItemDownloader;
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem;
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItemDownloader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import android.util.LongSparseArray;

public class DownloadManager {

    private static final int MAX_ACTIVE_DOWNLOAD_TASKS = 4;
    /**
     * Used as the idle keep-alive time in seconds for pool threads, not as a polling interval.
     */
    private static final int CHECK_DOWNLOAD_QUEUE_PERIOD = 1;
    private static String TAG = "DownloadManager";
    private final ThreadPool mPool;
    /**
     * Book downloaders keyed by cid; read and written only while holding this map's lock.
     */
    private final Map<String, MyLibraryBookItemDownloader> mBookTasks;
    /**
     * Non-book downloaders keyed by message id, guarded by their own lock, separate from
     * mBookTasks.
     */
    private final LongSparseArray<MyLibraryItemDownloader> mTasks = new LongSparseArray<>();


    public DownloadManager() {
        // Core and maximum sizes are both 4, so at most four downloads run at once. Extra tasks
        // wait in the PriorityBlockingQueue, which orders them by their natural ordering, so
        // queued Runnables must be Comparable.
        ThreadPoolExecutor service = new ThreadPoolExecutor(
                MAX_ACTIVE_DOWNLOAD_TASKS,
                MAX_ACTIVE_DOWNLOAD_TASKS,
                CHECK_DOWNLOAD_QUEUE_PERIOD,
                TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(),
                new ThreadPool.DefaultThreadFactory("DownloadManager") {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = super.newThread(r);
                        // Downloads run at minimum thread priority so they yield to the UI and
                        // other work.
                        thread.setPriority(Thread.MIN_PRIORITY);
                        return thread;
                    }
                });

        // Lets even the four core threads exit after one idle second, so an idle manager holds no
        // threads.
        service.allowCoreThreadTimeOut(true);

        mPool = new ThreadPool("DownloadManager", service);
        mBookTasks = new HashMap<>();
    }


    public void start(MyLibraryItem item) {
        MyLibraryItemDownloader task;

        // Books are matched by cid, and the rest by message id; document items get their own
        // downloader subclass.
        if (item instanceof MyLibraryBookItem) {
            synchronized (mBookTasks) {
                task = mBookTasks.get(item.getCid());
                if (task == null) {
                    task = new MyLibraryBookItemDownloader(item, mPool);
                    Log.v(TAG, "Create Task for book downloader");
                    mBookTasks.put(item.getCid(), (MyLibraryBookItemDownloader) task);
                } else {
                    Log.v(TAG, "Update item");
                    // An existing book downloader is refreshed with the new item and a true flag;
                    // the non-book branch below passes false.
                    task.updateItem(item, true);
                }
            }
        } else {
            synchronized (mTasks) {
                task = mTasks.get(item.getMessageId());
                if (task == null) {
                    if (item instanceof MyLibraryDocumentItem) {
                        task = new MyLibraryDocumentItemDownloader((MyLibraryDocumentItem) item, mPool);
                    } else {
                        task = new MyLibraryItemDownloader(item, mPool);
                    }
                    mTasks.put(item.getMessageId(), task);
                } else {
                    task.updateItem(item, false);
                }
            }
        }
        // Runs outside both locks and applies to new and reused downloaders alike.
        task.start();
    }

    /**
     * Does nothing if no downloader was ever created for this id; the entry stays in the map after
     * stopping.
     */
    public void stop(long id) {
        synchronized (mTasks) {

            MyLibraryItemDownloader task = mTasks.get(id);
            if (task != null) {
                task.stop();
            }
        }
    }

    /**
     * Book counterpart of stop(long); looks up by cid in the book map only.
     */
    public void stop(String cid) {
        synchronized (mBookTasks) {

            MyLibraryBookItemDownloader task = mBookTasks.get(cid);
            if (task != null) {
                task.stop();
            }
        }
    }
}
