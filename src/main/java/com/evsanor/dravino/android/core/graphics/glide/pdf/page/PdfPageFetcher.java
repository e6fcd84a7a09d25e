/*
 * Renders a whole PDF page to a PNG InputStream sized for a Glide request. The constructor takes
 * the requested size, or the page rect when width is not positive. loadData works out the page's
 * original size and derives scale factors from the model's scaling flags. It then renders the page
 * at full size over a background colour, and scales and crops the bitmap to the target.
 */
package com.evsanor.dravino.android.core.graphics.glide.pdf.page;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import ep.odyssey.PdfDocument;

import com.bumptech.glide.load.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class PdfPageFetcher implements DataFetcher<InputStream> {
    private final PdfPageLoaderModel mData;
    private final int mWidth;
    private final int mHeight;

    public PdfPageFetcher(PdfPageLoaderModel data, int width, int height) {
        mData = data;
        if (width > 0) {
            mWidth = width;
            mHeight = height;
        } else {
            LayoutRect rect = data.mPage.mRect;
            mWidth = rect.width;
            mHeight = rect.height;
        }
    }

    private InputStream convertToByteStream(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super InputStream> callback) {
        float zoom;
        float onionZoom;
        int originalWidth;
        int originalHeight;

        int pageWidth = mWidth;
        int pageHeight = mHeight;

        Page page = mData.mPage;

        // Prefer the library item's preview size over the page rect
        MyLibraryItem item = page.mItem;
        if (item != null) {
            originalWidth = item.getPreviewWidth() != 0 ? item.getPreviewWidth() : page.mRect.width;
            originalHeight = item.getPreviewHeight() != 0 ? item.getPreviewHeight() : page.mRect.height;
            // zoom fits the width and onionZoom the height; they differ whenever the target and
            // original aspect ratios differ.
            zoom = pageWidth * 1.0f / originalWidth;
            onionZoom = pageHeight * 1.0f / originalHeight;
        } else {
            // Without a library item, the page rect gives the original size.
            originalWidth = page.mRect.width;
            originalHeight = page.mRect.height;
            zoom = pageWidth * 1.0f / originalWidth;
            onionZoom = pageHeight * 1.0f / originalHeight;
        }

        // By default the page is scaled to one pixel more than the target in each direction and
        // then cropped back, which keeps the crop rectangle inside the scaled bitmap as
        // Bitmap.createBitmap requires.
        int maxPageWidth = (pageWidth + 1);
        int maxPageHeight = (pageHeight + 1);

        if (mData.mIsScaledProportinally) {
            // Taking the larger factor makes the page cover the target in both directions: an
            // original of 1000×1500 into 500×600 gives zoom 0.5 and onionZoom 0.4, so the output
            // is 500×750, cut from a 501×751 scaled bitmap.
            zoom = Math.max(zoom, onionZoom);
            maxPageWidth = (int)(originalWidth * zoom + 1.0f);
            pageWidth = (int)(originalWidth * zoom);
            maxPageHeight = (int)(originalHeight * zoom + 1.0f);
            pageHeight = (int)(originalHeight * zoom);
        }

        if (mData.mIsScaledByWidthOnly) {
            // Width-only scaling applies the width factor to the height too, but caps the height
            // at the requested one: with the numbers above, the height is min(750, 600) = 600. The
            // model never sets this flag together with proportional scaling.
            maxPageHeight = (int) (originalHeight * zoom + 1.0f);
            pageHeight = Math.min((int) (originalHeight * zoom), mHeight);
        }

        PdfDocument pdfDocument = mData.mPdfDocumentController.getDocument(page.mNumber);

        int backgroundColor = Color.WHITE;
        MyLibraryItem libItem = mData.mPdfDocumentController.item;
        // Example: 0xFFFFFF minus 0x1000000 is -1, that is 0xFFFFFFFF, opaque white. A stored
        // colour of 0 is not above zero and leaves the white default.
        if (libItem != null && libItem.getBackgroundColor() > 0) {
            // adds an opaque alpha channel to the RGB value
            backgroundColor = libItem.getBackgroundColor() - 0x1000000;
        }

        // The page is rendered at zoom 1.0 into a bitmap of the original size; all resizing
        // happens afterwards.
        Bitmap bitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.RGB_565);

        boolean isRenderedFromEngine = pdfDocument != null
                && pdfDocument.renderPageToBitmapWithBackground(bitmap, page.mNumber, 1.0f, 1.0f, backgroundColor);

        if (isRenderedFromEngine) {

            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, maxPageWidth, maxPageHeight, true);

            Bitmap croppedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, pageWidth, pageHeight);

            callback.onDataReady(convertToByteStream(croppedBitmap));
        } else {
            callback.onLoadFailed(new RuntimeException("PDF Rendering failed"));
        }
    }

    @Override public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @NonNull @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull @Override public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

}
