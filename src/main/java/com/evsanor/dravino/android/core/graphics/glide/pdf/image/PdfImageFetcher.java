/*
 * Renders one image region of a downloaded PDF page into a PNG InputStream for Glide. The
 * constructor fixes the output size; loadData asks the PdfDocumentController for the page's
 * document and renders the image rectangle, minus a shift border on each side, into a bitmap. It
 * falls back to a cached image file when the engine yields nothing and reports the result through
 * the callback.
 */
package com.evsanor.dravino.android.core.graphics.glide.pdf.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.utils.ArticleImageUtils;

import ep.odyssey.PdfDocument;

import com.bumptech.glide.load.DataSource;

import timber.log.Timber;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

class PdfImageFetcher implements DataFetcher<InputStream> {
    private final PdfImageLoaderModel mData;
    private final int mWidth;
    private final int mHeight;
    private boolean mCanceled;

    public PdfImageFetcher(PdfImageLoaderModel data, int width, int height) {
        mData = data;
        // A positive width keeps the image's aspect ratio and caps the height: for a 400×300 rect,
        // width 200 and height 500 give 200×min(500, 150) = 200×150. Otherwise the output is twice
        // the rect, 800×600.
        if (width > 0) {
            mWidth = width;
            mHeight = Math.min(height, data.getImage().getRect().height * width / data.getImage().getRect().width);
        } else {
            mWidth = data.getImage().getRect().width * 2;
            mHeight = data.getImage().getRect().height * 2;
        }
    }

    private InputStream convertToByteStream(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // RGB_565 bitmaps have no alpha and PNG is lossless, so the quality value 100 has no
        // effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super InputStream> callback) {
        float zoom;
        Bitmap bitmap;

        // Zoom maps the shift-trimmed rect width onto the output width: with rect width 404, shift
        // 2 and mWidth 200, zoom is 200/400 = 0.5.
        zoom = mWidth * 1.0f / (mData.getImage().getRect().width - mData.getShift() * 2);
        bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);

        boolean isRenderedFromEngine = false;
        Page page = mData.getImage().getArticle().getPage();
        PdfDocument pdfDocument = mData.getPdfDocumentController().getDocument(page.getNumber());

        if (pdfDocument != null) {
            // Offsets are scaled by the same zoom and clamped at 0, so a slice never starts left
            // of or above the page origin.
            final int left = Math.max(0, (int) (zoom * (mData.getImage().getRect().x + mData.getShift())));
            final int top = Math.max(0, (int) (zoom * (mData.getImage().getRect().y + mData.getShift())));
            isRenderedFromEngine = pdfDocument.renderPageSliceToBitmap(bitmap, page.getNumber(),
                    left, top,
                    mData.getImage().getRect().width - mData.getShift() * 2,
                    mData.getImage().getRect().height - mData.getShift() * 2,
                    zoom, zoom);
        }

        if(!isRenderedFromEngine) {
            try {
                // The zoom is passed as an integer percentage, so 0.5 becomes 50; a bitmap decoded
                // from the file keeps its own size rather than mWidth × mHeight.
                File file = ArticleImageUtils.createCachedImageFile(null, this.mData.getImage(), (int)(zoom * 100));
                if(file != null && file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    isRenderedFromEngine = bitmap != null;
                } else {
                    Timber.e("Loading image from cache failed");
                }
            } catch (Throwable throwable) {
                Timber.e(throwable);
            }
        }

        if (isRenderedFromEngine) {
            callback.onDataReady(convertToByteStream(bitmap));
        } else {
            callback.onLoadFailed(new RuntimeException("PDF Rendering failed"));
        }
    }

    @Override public void cleanup() {
    }

    @Override
    public void cancel() {
        mCanceled = true;
    }

    @NonNull @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull @Override public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

}
