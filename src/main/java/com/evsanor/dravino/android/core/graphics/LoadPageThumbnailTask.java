/*
 * Produces a thumbnail for one page of a library item and hands it to an ImageView through the
 * base holder. An existing cached thumbnail file is decoded directly. Otherwise the height is
 * derived from the page's layout rectangle, and PageBitmapLoader renders the page from the given
 * PDF document or, when there is none, from the item's zip archive of pages. That archive is
 * opened and closed around the single call.
 */
package com.evsanor.dravino.android.core.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import ep.odyssey.PdfDocument;

import timber.log.Timber;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class LoadPageThumbnailTask extends ImageLoaderTask {

    private final MyLibraryItem mItem;
    private final Integer mPage;
    private final int mThumbnailWidth;
    private final PdfDocument mPdfDocument;

    public LoadPageThumbnailTask(PdfDocument pdfDocument, ImageView imageView, MyLibraryItem item, int page, int width) {
        super("LoadPageThumbnailTask");

        // The page number serves as the view tag, so a view rebound to another page rejects this
        // result; the old image is cleared at the start.
        this.mViewHolder.set(imageView, page, true);
        this.mPage = page;
        this.mItem = item;
        this.mThumbnailWidth = width;

        mPdfDocument = pdfDocument;
    }

    /**
     * Tries the cache file for the true flag first. Only when there is no PDF document and that
     * file is missing does it use the false-flag variant.
     */
    private File getCacheFile() {
        File file = mItem.getCacheThumbnailToc(true, mPage, 0, 0);
        if (mPdfDocument == null && !file.exists()) {
            file = mItem.getCacheThumbnailToc(false, mPage, 0, 0);
        }
        return file;
    }

    private Bitmap getThumbnailBitmap() {

        IssueLayout layout = mItem.getLayout();
        if (layout == null && mItem != null) {
            layout = IssueLayout.load(mItem);
        }

        if (layout == null) return null;

        final File file = getCacheFile();
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (layout.getPage(mPage) == null) return null;

        LayoutRect pageRect = layout.getPage(mPage).getRect();
        // Keeps the page's aspect ratio. For example, a width of 200 and a 600x800 rectangle give
        // 200*800/600 = 266, because integer division truncates. Multiplying before dividing
        // avoids an early loss to truncation.
        int height = mThumbnailWidth * pageRect.height / pageRect.width;

        PageBitmapLoader.ThumbnailParams params = new PageBitmapLoader.ThumbnailParams();
        params.load = true;

        ZipFile zipFile = null;
        try {

            // pages are read from the zip archive only when there is no PDF document
            if (null == (params.pdfDocument = mPdfDocument))
                zipFile = new ZipFile(mItem.getPagesFile());

            Bitmap bitmap = PageBitmapLoader.loadThumbnailBitmap(file, mItem, mPage, zipFile, mThumbnailWidth, height, params);

            return bitmap;
        } catch (Throwable e) {
            Timber.e(e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
        }
        return null;
    }

    @Override
    public void run() {
        Bitmap bitmap = getThumbnailBitmap();
        // A null bitmap leaves the view unchanged, because this overload passes nullImage as
        // false.
        mViewHolder.setBitmap(bitmap);
    }

}
