package com.evsanor.dravino.android.core.downloading;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * Downloads one file of a library item (a page chunk, thumbnail or masthead) on a ThreadPool.
 * The urls are tried in order until one answers; progress is reported while the body is written
 * to the file, then the complete listener learns whether the file is there. The urls list is read
 * when the task runs, so a caller may fill or set it after building the task. notifyBadConnection
 * shows one toast until resetToast allows another (a new download started by the user).
 * The download pool queues its waiting tasks by priority (a PriorityBlockingQueue): higher priority runs first.
 */
public class DownloadTask extends ThreadPool.TagedRunnable implements Comparable<DownloadTask> {

    public interface OnProgressUpdateListener {
        void onProgressUpdate(long receivedSize, long expectedSize);
    }

    public interface OnDownloadCompleteListener {
        void onDownloadComplete(boolean success, File file);
    }

    private static final int TIMEOUT_MS = 30000;
    private static final int BUFFER_SIZE = 16 * 1024;
    private static final AtomicBoolean sToastShown = new AtomicBoolean();

    private final int mPriority;
    private List<String> mUrls;
    private final File mFile;
    private final MyLibraryItem mItem;
    private OnProgressUpdateListener mProgressListener;
    private OnDownloadCompleteListener mCompleteListener;

    public DownloadTask(int priority, List<String> urls, File file, MyLibraryItem item) {
        super("DownloadTask " + file.getName());
        mPriority = priority;
        mUrls = urls;
        mFile = file;
        mItem = item;
    }

    public DownloadTask(int priority, String url, File file, MyLibraryItem item) {
        this(priority, url == null ? Collections.<String>emptyList() : Collections.singletonList(url), file, item);
    }

    public DownloadTask setOnProgressUpdateListener(OnProgressUpdateListener listener) {
        mProgressListener = listener;
        return this;
    }

    public DownloadTask setOnDownloadCompleteListener(OnDownloadCompleteListener listener) {
        mCompleteListener = listener;
        return this;
    }

    /** The urls to try, set once they are known. */
    public DownloadTask setUrls(List<String> urls) {
        mUrls = urls;
        return this;
    }

    @Override
    public int compareTo(DownloadTask other) {
        return Integer.compare(other.mPriority, mPriority);
    }

    public MyLibraryItem getItem() {
        return mItem;
    }

    /** Lets the next failed download show its toast again. */
    public static void resetToast() {
        sToastShown.set(false);
    }

    @Override
    public void run() {
        if (isCanceled()) {
            return;
        }
        Thread thread = Thread.currentThread();
        int oldPriority = thread.getPriority();
        thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, mPriority)));
        boolean success = false;
        try {
            for (String url : mUrls) {
                if (isCanceled()) {
                    return;
                }
                try {
                    download(url);
                    success = true;
                    break;
                } catch (IOException e) {
                    Timber.e(e, "Download failed: %s", url);
                }
            }
        } finally {
            thread.setPriority(oldPriority);
        }
        if (!isCanceled() && mCompleteListener != null) {
            mCompleteListener.onDownloadComplete(success, mFile);
        }
    }

    private void download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            long expected = connection.getContentLengthLong();
            long received = 0;
            File parent = mFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = new BufferedInputStream(connection.getInputStream());
                 OutputStream out = new FileOutputStream(mFile)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isCanceled()) {
                        throw new IOException("Canceled");
                    }
                    out.write(buffer, 0, read);
                    received += read;
                    if (mProgressListener != null) {
                        mProgressListener.onProgressUpdate(received, expected > 0 ? expected : received);
                    }
                }
            } catch (IOException e) {
                mFile.delete();
                throw e;
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Shows, once until resetToast, that downloads fail for a bad connection. */
    public static void notifyBadConnection() {
        if (sToastShown.compareAndSet(false, true)) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ServiceLocator.getInstance().getContext(),
                    R.string.error_network_error, Toast.LENGTH_SHORT).show());
        }
    }
}
