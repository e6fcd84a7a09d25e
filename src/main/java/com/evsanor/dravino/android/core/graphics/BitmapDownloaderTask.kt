package com.evsanor.dravino.android.core.graphics

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.evsanor.dravino.android.core.HandlerHolder
import java.io.File

/**
 * Loads an image from the given url, keeping it in the "radio" cache folder, and sets it on the image view.
 */
class BitmapDownloaderTask
/**
 * Constructor.
 * @param imageView ImageView to apply downloaded resource.
 * @param url url to download resource.
 * @param postExecute Runnable posted after the bitmap has been set successfully
 */
constructor(imageView: ImageView?, private val url: String?, private val postExecute: Runnable) :
    ImageLoaderTask("BitmapDownloaderTask") {

    init {
        mViewHolder.set(imageView, url, true)
    }

    override fun run() {
        if (mViewHolder.isValid) {
            val cachedFile = getCachedFile("radio", ImageLoaderManager.getCachekey(url))

            // A zero-length cache file counts as a miss, so an empty file left by a failed write
            // is fetched again instead of decoded.
            var bitmap = if (cachedFile.exists() && cachedFile.length() > 0) {
                BitmapFactory.decodeFile(cachedFile.absolutePath)
            } else {
                null
            }

            if (bitmap == null) {
                bitmap = loadImageFromServer(null, cachedFile, url)
            }

            // Validity is checked again after the possibly slow download. postExecute is posted
            // only when a bitmap was actually set, never on failure.
            if (mViewHolder.isValid && bitmap != null) {
                mViewHolder.setBitmap(bitmap)
                HandlerHolder.getHandler().post(postExecute)
            }
        }
    }
}
