/*
 * Loads a publication thumbnail sized to a view and passes the bitmap to a callback, dropping
 * results that arrive after the view was rebound. Both entry points stamp the view's tag with the
 * publication's hash code. The deferred variant waits for the first pre-draw pass, when the view
 * has a measured width, and then calls the immediate loader. All fetching goes through the
 * injected ImageLoader.
 */
package com.evsanor.dravino.android.onboarding

import android.graphics.Bitmap
import android.view.View
import android.view.ViewTreeObserver
import com.evsanor.dravino.android.core.graphics.ImageLoaderManager
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams
import com.evsanor.dravino.android.mylibrary.NewspaperInfo

class PublicationImageBinder {

    interface ImageLoader {
        fun loadImage(params: LoadIssueThumbnailParams, callback: (Bitmap) -> Unit)
    }

    /**
     * While this is null, loadImage fetches nothing and completion is never called.
     */
    var imageLoader: ImageLoader? = null

    fun loadImage(view: View, newspaperInfo: NewspaperInfo, completion: (Bitmap) -> Unit) {
        val thumbnailParams = LoadIssueThumbnailParams(newspaperInfo).apply {
            // Before layout the view width is still zero, so loadImageAfterLayout defers this call
            // to pre-draw.
            width = ImageSizeResolver.findNearestByWidth(view.width)
            scale = ImageLoaderManager.Scale.None
            nullImage = false
        }
        val tag = newspaperInfo.hashCode()
        view.tag = tag

        imageLoader?.loadImage(thumbnailParams) { img ->
            // Skip the result if the view has been rebound to another publication meanwhile
            if (view.tag == tag) completion(img)
        }
    }

    fun loadImageAfterLayout(view: View, newspaperInfo: NewspaperInfo, completion: (Bitmap) -> Unit) {
        val tag = newspaperInfo.hashCode()
        view.tag = tag
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself first so it fires once, and returning true lets the
                // frame draw.
                view.viewTreeObserver.removeOnPreDrawListener(this)
                if (view.tag == tag) {
                    this@PublicationImageBinder.loadImage(view, newspaperInfo, completion)
                }
                return true
            }
        })
    }

}
