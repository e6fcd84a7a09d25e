/*
 * A Glide bitmap transformation that makes an image exactly the constructor's width and then keeps
 * only its top rows, up to the constructor's height. transform scales the image to the target
 * width, keeping the aspect ratio but never making it shorter than the target height.
 * clipToHeightAndRound then cuts it at the target height and redraws it onto a new ARGB_8888
 * bitmap through a rounded-rectangle mask. The disk cache key includes both sizes, so instances
 * with different sizes never share cached results.
 */
package com.evsanor.dravino.android.radio.v2.service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import java.security.MessageDigest
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as BitmapPoolStore
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation as BaseBitmapTransformation

class BrowseAlbumTransformation(
    private val width: Int,
    private val height: Int,
) : BaseBitmapTransformation() {

    /**
     * Takes the top of the bitmap and copies it through a mask. With roundPx at 0, the mask is the
     * full rectangle, so every pixel of the clipped area is kept.
     */
    private fun clipToHeightAndRound(bitmap: Bitmap): Bitmap {
        // Takes the smaller of the bitmap height and the target height, so a bitmap already short
        // enough is not cut.
        val clipBottom = if (bitmap.height <= height) bitmap.height else height
        val clippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, clipBottom)

        val output = Bitmap.createBitmap(clippedBitmap.width, clippedBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, clippedBitmap.width, clippedBitmap.height)
        val rectF = RectF(rect)
        val roundPx = 0f

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

        // SRC_IN keeps the bitmap's pixels only where the mask was just drawn and leaves the rest
        // transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(clippedBitmap, rect, rect, paint)

        // Detaches the canvas from output, so output is no longer drawn into once it is returned.
        canvas.setBitmap(null)

        return output
    }

    override fun transform(
        pool: BitmapPoolStore,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // The size comes from the constructor, not from outWidth and outHeight. With width and
        // height of 200, a 400x600 source gives factor 0.5 and is scaled to 200x300, then clipped
        // to 200x200. An 800x400 source would scale to 200x100, which is under 200, so it is
        // stretched to 200x200 instead.
        val factor = width.toFloat() / toTransform.width
        val bitmap = Bitmap.createScaledBitmap(
            toTransform,
            width,
            (toTransform.height * factor).toInt().takeIf { it >= height } ?: height,
            false
        )
        return clipToHeightAndRound(bitmap)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Glide reuses cached results by this key, so it must change whenever a parameter that
        // changes the output changes; here those are the width and height.
        messageDigest.update("${javaClass.name};$width;$height".toByteArray(Charsets.UTF_8))
    }
}
