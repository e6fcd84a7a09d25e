/*
 * Bitmap helpers built on RenderScript and Matrix: blur runs ScriptIntrinsicBlur over a copy of
 * the bitmap, and scaleBitmapAndKeepRatio resizes it uniformly to fit inside a requested box.
 */
@file:JvmName("BitmapExtensionsKt")

package com.evsanor.dravino.android.utils.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

/**
 * 25 is the largest radius ScriptIntrinsicBlur accepts, so stronger softening comes from repeating
 * passes.
 */
private const val BLUR_RADIUS = 25f

fun Bitmap.blur(context: Context): Bitmap {
    val inputBitmap = this

    val outputBitmap = Bitmap.createBitmap(inputBitmap)

    val rs = RenderScript.create(context)
    val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

    val inAllocation = Allocation.createFromBitmap(rs, inputBitmap)
    var tmpIn = inAllocation
    val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)

    // Blurs repeatedly, feeding each pass's output back in as the next input.
    for (i in 0..10) {
        theIntrinsic.setRadius(BLUR_RADIUS)

        theIntrinsic.setInput(tmpIn)
        theIntrinsic.forEach(tmpOut)

        tmpOut.copyTo(outputBitmap)

        tmpIn = tmpOut
    }
    // Releases the native RenderScript objects; tmpIn always refers to inAllocation or tmpOut, so
    // it needs no separate destroy.
    inAllocation.destroy()
    tmpOut.destroy()
    theIntrinsic.destroy()
    rs.destroy()
    return outputBitmap
}

fun Bitmap.scaleBitmapAndKeepRatio(reqHeightInPixels: Int, reqWidthInPixels: Int): Bitmap? {

    val m = Matrix()
    val inRect = RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
    val outRect = RectF(0f, 0f, reqWidthInPixels.toFloat(), reqHeightInPixels.toFloat())
    // CENTER picks one scale factor so the whole image fits inside the box; for example, 200x100
    // into a 100x100 box scales by 0.5 to 100x50.
    m.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER)

    return Bitmap.createBitmap(this, 0, 0, this.width, this.height, m, true)
}
