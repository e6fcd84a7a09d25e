/*
 * Scales a bitmap so its width matches the requested output width and draws it from the top-left
 * corner into a pooled bitmap, so rows below the output height are cut off. equals, hashCode and
 * updateDiskCacheKey make all instances interchangeable for Glide's caches.
 */
package com.evsanor.dravino.android.core.graphics.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class TopCropTransformation extends BitmapTransformation {
    private static final String ID = "PR_TopCropTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);
    private static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;
    private static final Paint DEFAULT_PAINT = new Paint(PAINT_FLAGS);

    @Override
    public boolean equals(Object o) {
        return o instanceof TopCropTransformation;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A matching size means no scaling is needed, so the input is returned as is.
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }

        final Matrix m = new Matrix();
        // Only the width sets the factor. A 400x800 source into 200x200 gets scale 0.5, giving
        // 200x400 of which the top 200 rows are drawn. An 800x400 source gets 0.25, giving
        // 200x100, which covers only the top half of the output.
        final float scale = (float) outWidth / (float) toTransform.getWidth();
        m.setScale(scale, scale);

        final Bitmap.Config config =
                toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.RGB_565;
        final Bitmap result = pool.get(outWidth, outHeight, config);

        final Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, m, DEFAULT_PAINT);
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public int hashCode() {
        return -660349615;
    }
}
