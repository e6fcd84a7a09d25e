/*
 * Glide bitmap transformation that scales the source to an exact width and height, drawing it over
 * the whole destination rect without keeping its aspect ratio. A positive size from the
 * constructor wins, otherwise Glide's requested output size is used. `equals`, `hashCode` and
 * `updateDiskCacheKey` all depend on the sizes, so Glide's memory and disk caches keep results of
 * different sizes apart.
 */
package com.evsanor.dravino.android.core.graphics.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Stretches the image over width x height, ignoring its aspect ratio, as ImageView's FIT_XY does.
 * A size that is not positive (an unmeasured view) falls back to Glide's target size.
 */
public class FitXYTransformation extends BitmapTransformation {
    private static final String ID = "PR_FitXYTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);
    private static final Paint DEFAULT_PAINT = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    private final int mWidth;
    private final int mHeight;

    public FitXYTransformation(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = mWidth > 0 ? mWidth : outWidth;
        int height = mHeight > 0 ? mHeight : outHeight;
        // Already the target size: the source is returned unchanged and no copy is made.
        if (toTransform.getWidth() == width && toTransform.getHeight() == height) {
            return toTransform;
        }
        // `getConfig` can return null; the pooled bitmap then uses ARGB_8888.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, null, new Rect(0, 0, width, height), DEFAULT_PAINT);
        // Detaches the canvas so it keeps no reference to the returned bitmap.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FitXYTransformation
                && ((FitXYTransformation) o).mWidth == mWidth && ((FitXYTransformation) o).mHeight == mHeight;
    }

    @Override
    public int hashCode() {
        // Mixes the ID hash with both sizes using 31 and 961 (31 squared), so equal objects get
        // equal hashes.
        return ID.hashCode() + 31 * mWidth + 961 * mHeight;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Adds eight bytes, width then height as big-endian ints: 200 by 100 gives 00 00 00 C8 00
        // 00 00 64 after the ID bytes.
        messageDigest.update(ByteBuffer.allocate(8).putInt(mWidth).putInt(mHeight).array());
    }
}
