/*
 * An image view that sizes itself and shows a thumbnail loaded through Glide from a params object.
 * buildItem writes the given width and height into the layout params, stores the params, blanks
 * the current bitmap and asks the params to build a Glide request for this view, which is
 * top-cropped and loaded into it. cleanup cancels that request and blanks the view, and
 * setViewImageBitmap lets other code put a bitmap in directly.
 */
package com.evsanor.dravino.android.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.evsanor.dravino.android.core.graphics.ImageLoaderManager;
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams;
import com.evsanor.dravino.android.core.graphics.NewspapersThumbnailParams;
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropTransformation;
import com.evsanor.dravino.android.view.ViewBitmapInterface;

import timber.log.Timber;

import com.bumptech.glide.request.RequestOptions;

public class NewspaperThumbnailView extends AppCompatImageView implements ViewBitmapInterface {

    /**
     * Source of the Glide request; set by buildItem before each load and read by loadImage().
     */
    protected NewspapersThumbnailParams mParams;

    protected boolean mDrawTitle = true;

    /**
     * Size last passed to buildItem, copied into the layout params as pixels.
     */
    protected int mImageWidth;
    protected int mImageHeight;

    public NewspaperThumbnailView(Context context) {
        super(context);
    }

    public NewspaperThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewspaperThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void buildItemInternal(int width, int height, NewspapersThumbnailParams newspaperItem) {
        mImageWidth = width;
        mImageHeight = height;

        // With no layout params yet, new ones carrying the size are set; otherwise the existing
        // object is edited in place, so a parent-specific params type is kept.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(mImageWidth, mImageHeight));
        } else {
            params.width = mImageWidth;
            params.height = mImageHeight;
        }

        mParams = newspaperItem;
        loadImage();
        invalidate();
    }

    private void loadImage() {
        // Blanking first stops the previous bitmap from showing while the new request is pending,
        // or at all if no request is built.
        setImageBitmapInternal(null);
        loadImage(this.mParams);
    }

    private void setImageBitmapInternal(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void buildItem(int width, int height, LoadIssueThumbnailParams loadIssueThumbnailParams) {
        // The params object is passed on as NewspapersThumbnailParams, so the load goes through
        // its createRequest.
        buildItemInternal(width, height, loadIssueThumbnailParams);
    }

    public void cleanup() {
        // Glide.with can throw IllegalArgumentException for a view whose context it rejects; that
        // is logged, and the tag and bitmap are still cleared below.
        try {
            RequestManager requestManager = Glide.with(this);
            requestManager.getClass();
            requestManager.clear(this);
        } catch (IllegalArgumentException e) {
            Timber.e(e);
        }
        ImageLoaderManager.setViewTag(this, null);
        setImageBitmap(null);
    }

    @Override
    public void setViewImageBitmap(Bitmap bitmap) {
        setImageBitmapInternal(bitmap);
    }

    private void loadImage(NewspapersThumbnailParams params) {
        // Clearing this view's earlier request first means an older load cannot land later, even
        // when no new request is built.
        RequestManager requestManager = Glide.with(this);
        requestManager.getClass();
        requestManager.clear(this);
        RequestBuilder builder = params.createRequest(this);

        // createRequest may return null; then nothing is loaded and the view stays blank.
        if (builder != null) {
            builder.apply(RequestOptions.bitmapTransform(new TopCropTransformation())).into(this);
        }
    }
}
