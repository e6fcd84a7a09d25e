/*
 * Draws the top part of a bitmap into an output of the requested size for Glide, then passes the
 * drawn result to ArticleImageUtils.applyVideoPlayButton before returning it. equals, hashCode and
 * updateDiskCacheKey make every instance count as the same transformation, so Glide's memory and
 * disk caches can reuse results across instances.
 */
package com.evsanor.dravino.android.core.graphics.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.core.utils.ArticleImageUtils;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class AddVideoLogoTransformation extends BitmapTransformation {
    /**
     * Fed into the disk cache key, so changing it stops earlier cached results from matching.
     */
    private static final String ID = "PR_AddVideoLogoTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);


    @Override
    public boolean equals(Object obj) {
        return obj instanceof AddVideoLogoTransformation;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A null config falls back to ARGB_8888, so pool.get always receives a concrete config.
        Bitmap.Config config = toTransform.getConfig() != null
                ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        int srcWidth = toTransform.getWidth();
        // Source height that keeps the output aspect ratio over the full source width
        int newHeight = (int)(outHeight*1.0f/outWidth*srcWidth);

        Bitmap result = pool.get(outWidth, outHeight, config);
        Canvas canvas = new Canvas(result);

        // For a 1000-pixel-wide source and a 400x300 output, newHeight is 300/400*1000 = 750, so
        // the top 1000x750 region is scaled into the 400x300 result.
        final Rect srcRect = new Rect(0, 0, srcWidth, newHeight);
        final Rect dstRect = new Rect(0, 0, outWidth, outHeight);
        canvas.drawBitmap(toTransform, srcRect, dstRect, null);
        // Detaches the canvas from the result before the result is handed on.
        canvas.setBitmap(null);
        ArticleImageUtils.applyVideoPlayButton(result);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public int hashCode() {
        return -551847925;
    }
}
