/*
 * Holds the size, scaling mode, cache and flags for a thumbnail request. Subclasses supply the
 * Glide request builder, the URL parameters and, optionally, a step that processes the bitmap. By
 * default it scales by width and sets nullImage.
 */
package com.evsanor.dravino.android.core.graphics;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.RequestBuilder;

import timber.log.Timber;

import android.util.LruCache;

public abstract class NewspapersThumbnailParams implements Cloneable {
    public int width;
    public int height;
    public ImageLoaderManager.Scale scale = ImageLoaderManager.Scale.Width;
    public boolean nullImage = true;
    public LruCache<String, Bitmap> cache;
    public boolean loadOldCachedImage;

    abstract public RequestBuilder<Bitmap> createRequest(View view);

    @Override
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
            Timber.e(e);
        }
        return object;
    }

    public abstract String getUrlParams();

    /**
     * The default step returns the bitmap unchanged.
     */
    public Bitmap prepareImage(Bitmap bitmap) {
        return bitmap;
    }
}
