package com.evsanor.dravino.android.core.graphics

import android.graphics.Bitmap
import android.widget.ImageView
import com.evsanor.dravino.android.core.layout.MediaContent

/**
 * Loads gallery item and scales it to the page width
 *
 */
class LoadGalleryItemTask
/**
 * Constructor
 *
 * @param imageView   The handle on the image view
 * @param resourceId  the id of the media resource
 * @param pageWidth   the width of the page
 */
constructor(imageView: ImageView?, private val resourceId: String, private val pageWidth: Int) :
    ImageLoaderTask("LoadGalleryItemTask") {

    init {
        mViewHolder.set(imageView, resourceId, false)
    }

    override fun run() {
        val image = MediaContent.getImage(resourceId)
        // Without an image or a positive page width, nothing is set on the view.
        if (image != null && pageWidth > 0) {
            // Height keeps the aspect ratio. A 400x300 image on a 1200 wide page gives ratio 3 and
            // a 1200x900 bitmap.
            val ratio = pageWidth * 1f / image.width
            mViewHolder.setBitmap(
                Bitmap.createScaledBitmap(
                    image,
                    pageWidth,
                    (image.height * ratio).toInt(),
                    true
                )
            )
        }
    }
}
