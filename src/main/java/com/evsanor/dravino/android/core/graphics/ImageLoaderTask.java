/*
 * Base for background tasks that load a bitmap and deliver it to a view that may be reused or
 * collected in the meantime. The inner holder keeps weak references to the target view and to an
 * optional progress view, and stamps the view with a tag. A result is applied only while the view
 * still carries that same tag and the task is not canceled, and this is checked both on the worker
 * thread and again inside the callback posted to the view. loadImageFromServer tries the cached
 * file first, then downloads to a temporary file, checking validity between steps so that stale
 * work stops early.
 */
package com.evsanor.dravino.android.core.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.view.ViewBitmapInterface;

import timber.log.Timber;

import java.io.File;
import java.lang.ref.WeakReference;

public abstract class ImageLoaderTask extends ThreadPool.TagedRunnable {

    public ImageLoaderTask(String tag) {
        super(tag);
    }

    /**
     * A non-static inner class, so it can call the enclosing task's isCanceled.
     */
    public class ImageViewHolder {
        public WeakReference<View> mView;
        private Object mTag;
        private WeakReference<View> mProgressView;

        /**
         * When a later task calls set on the same view, the view's tag changes, and this holder
         * stops being valid.
         */
        public boolean isValid() {
            View view = mView != null ? mView.get() : null;
            if (view == null || mTag == null || mTag.equals(ImageLoaderManager.getViewTag(view)) == false) {
                return false;
            }
            return true;
        }

        public void set(View view, Object tag, boolean imageNullOnStart) {
            mTag = tag;
            mView = new WeakReference<>(view);
            ImageLoaderManager.setViewTag(view, mTag);
            if (imageNullOnStart) {
                // Clears the old picture so a reused view does not show the previous image while
                // the new one loads.
                setImage(view, null);
            }
            if (mProgressView != null && mProgressView.get() != null) {
                mProgressView.get().setVisibility(View.VISIBLE);
            }
        }

        private void setImage(final View view, Bitmap bitmap) {
            // ViewBitmapInterface is checked first, so a view that is also an ImageView gets its
            // bitmap through the interface.
            if (view instanceof ViewBitmapInterface) {
                ((ViewBitmapInterface) view).setViewImageBitmap(bitmap);
            }
            else if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        }

        public void setProgressView(View progressView) {
            mProgressView = new WeakReference<>(progressView);
        }

        public void setBitmap(Bitmap bitmap) {
            setBitmap(bitmap, false, null, false);
        }

        public void setBitmap(Bitmap bitmap, boolean nullImageOnEmpty, Object bitmapTag) {
            setBitmap(bitmap, nullImageOnEmpty, bitmapTag, false);
        }

        public void setBitmap(Bitmap bitmap, boolean nullImageOnEmpty, Object bitmapTag, boolean nullImage) {
            // A null bitmap is ignored unless nullImage is true, so a failed load leaves the
            // current image and the progress view as they were.
            if (nullImage || bitmap != null) {

                if (isValid() == false || isCanceled()) return;

                final Bitmap bitmapFinal = bitmap;

                final View view = mView.get();
                // The runnable runs later on the UI thread, and the view may be rebound before
                // then, so validity is checked again inside it.
                view.post(() -> {
                    if (isValid() == false || isCanceled()) return;

                    setImage(view, bitmapFinal);

                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    if (mProgressView != null && mProgressView.get() != null) {
                        mProgressView.get().setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
    }

    public File getCachedFile(String prefix, String key) {
        return new File(DataStorageHelper.getCacheDir(prefix), key);
    }

    protected final ImageViewHolder mViewHolder = new ImageViewHolder();

    /**
     * Tasks for the same live view return the same key; when there is no view, the task's own hash
     * is used instead.
     */
    public int getHashCode() {
        return mViewHolder.mView != null && mViewHolder.mView.get() != null ? mViewHolder.mView.get().hashCode() : super.hashCode();
    }

    public boolean isValidTask() {
        return mViewHolder.isValid() && !isCanceled();
    }

    public Bitmap loadImageFromServer(Service service, File destFile, String url) {

        try {
            if (isValidTask() == false) return null;

            Bitmap bitmap = null;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel and has no alpha, which halves memory compared with
            // ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            // An empty cache file is treated as missing and falls through to a download.
            if (destFile.exists() && destFile.length() > 0) {
                try {
                    bitmap = BitmapFactory.decodeFile(destFile.getAbsolutePath(), options);
                } catch (Throwable e) {
                    Timber.e(e);
                }
            }

            if (isValidTask() == false) return null;

            if (bitmap != null) {
                return bitmap;
            }

            if (NetworkConnectionManager.isNetworkAvailable() == false) return null;

            // Downloads go to "<name>_tmp" in the same folder, and the cache file is written only
            // by the copy after a successful download.
            File tmpFile = new File(destFile.getParent(), destFile.getName() + "_tmp");
            if (HttpRequestHelper.downloadContent(service, url, tmpFile)) {

                if (isValidTask() == false) return null;

                try {
                    if (tmpFile.exists() && tmpFile.length() > 0) {
                        bitmap = BitmapFactory.decodeFile(tmpFile.getAbsolutePath(), options);
                        FileUtil.copyFile(tmpFile, destFile, false);
                    }
                } catch (Throwable e) {
                    Timber.e(e);
                }
            }
            // The temporary file is deleted whether or not the download succeeded.
            tmpFile.delete();

            if (isValidTask() == false) return null;

            return bitmap;
        } catch (Throwable e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Sleeps in 5 ms steps for up to 100 ms, which is 20 steps. It returns true as soon as the
     * task becomes invalid or the thread is interrupted, and false once the full delay has passed.
     */
    public boolean waitSmallDelay() {
        for (int i = 0; i < 100; i += 5) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Timber.e(e);
                return true;
            }

            if (!isValidTask()) {
                return true;
            }
        }
        return false;
    }

}
