/*
 * Scales a bitmap by one factor so it fills the requested output size. It keeps the top edge fixed
 * and centers the image horizontally when the source is relatively wider, cutting off whatever
 * falls outside the output. transform builds a scale-and-translate matrix and draws through a
 * shared filtering paint into a pooled bitmap. equals, hashCode and updateDiskCacheKey make all
 * instances interchangeable for Glide's caches.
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

public class TopCropInsideTransformation extends BitmapTransformation {
    private static final String ID = "PR_TopCropInsideTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);
    private static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;
    /**
     * Shared by every call; filtering smooths scaled pixels and dithering reduces banding.
     */
    private static final Paint DEFAULT_PAINT = new Paint(PAINT_FLAGS);

    @Override
    public boolean equals(Object o) {
        return o instanceof TopCropInsideTransformation;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // With nothing to scale or crop, the input itself is returned and no pooled bitmap is
        // taken.
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }

        final Matrix m = new Matrix();
        final float scale;
        final float deltaX;
        final float deltaY = 0;

        // Compares aspect ratios by cross-multiplication instead of division. An 800x400 source
        // into 200x200 gives 160000 > 80000, so scale 0.5 makes it 400 wide and deltaX = (200 -
        // 400) * 0.5 = -100, trimming both sides equally.
        if (toTransform.getWidth() * outHeight > toTransform.getHeight() * outWidth) {
            scale = (float) outHeight / (float) toTransform.getHeight();
            deltaX = (outWidth - toTransform.getWidth() * scale) * 0.5f;
        } else {
            // A 400x800 source into 200x200 takes this branch: scale 0.5 yields 200x400, deltaX
            // stays 0 and only the top 200 rows land in the output.
            scale = (float) outWidth / (float) toTransform.getWidth();
            deltaX = 0;
        }

        m.setScale(scale, scale);
        // The horizontal offset is snapped to a whole pixel, and deltaY stays 0, so the top is
        // never cropped.
        m.postTranslate((int) (deltaX + 0.5f), deltaY);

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
        return -700253587;
    }
}
