/*
 * A Glide target that requests a bitmap at the given width and Target.SIZE_ORIGINAL height. It
 * passes the loaded bitmap straight to the callback.
 */
package com.evsanor.dravino.android.publications.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

class ImageLoadTarget(
    width: Int,
    private val callback: (bitmap: Bitmap)-> Unit
) : CustomTarget<Bitmap>(width, Target.SIZE_ORIGINAL) {

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback.invoke(resource)
    }
}
