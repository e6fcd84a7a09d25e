/*
 * Declares one callback for handing a bitmap to a view.
 */
package com.evsanor.dravino.android.view

import android.graphics.Bitmap

interface ViewBitmapInterface {
    fun setViewImageBitmap(bm: Bitmap)
}
