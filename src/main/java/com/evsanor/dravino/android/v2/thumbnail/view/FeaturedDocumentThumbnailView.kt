/*
 * Shows a title and a page thumbnail for a ThumbnailViewVM. Subclasses can change the inflated
 * layout through layoutId and adjust setup in applyAfterInflate. bind fills in the title, shows a
 * placeholder background with a logo, hides the download progress, and then bindThumbnail loads
 * the model's bitmap through Glide with a thumbnail transformation. The thumbnail's tag stores a
 * hash of the bitmap, so binding the same bitmap again is skipped and a late result for an older
 * bitmap is dropped.
 */
package com.evsanor.dravino.android.v2.thumbnail.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Util
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM

open class FeaturedDocumentThumbnailView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    /**
     * True when the layout gives the thumbnail a fixed or match_parent width and height; in that
     * case binding never changes its size.
     */
    var isThumbnailSizeExplicit = false

    init {
        LayoutInflater.from(context).inflate(layoutId, this)
        applyAfterInflate()
    }

    /**
     * Runs from init right after inflation, so an override must not depend on fields of the
     * subclass.
     */
    open fun applyAfterInflate() {
        isThumbnailSizeExplicit =
            findViewById<View>(R.id.thumbnail).layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT &&
                    findViewById<View>(R.id.thumbnail).layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun bind(model: ThumbnailViewVM) {
        findViewById<TextView>(R.id.title).let {
            it.visibility = View.VISIBLE
            it.text = model.title
        }

        findViewById<ImageView>(R.id.thumbnail)
            .apply {
                // Sizing the placeholder to the page dimensions keeps its proportions before the
                // bitmap arrives.
                if (!isThumbnailSizeExplicit) {
                    layoutParams.width = model.pageWidth
                    layoutParams.height = model.pageHeight
                }
                setBackgroundResource(R.drawable.publications_placholder)
                setImageDrawable(ThumbnailView.LogoDrawable)
            }

        findViewById<View>(R.id.download_progress).visibility = View.INVISIBLE

        bindThumbnail(model)
    }

    private fun bindThumbnail(model: ThumbnailViewVM) {
        // When createBitmap returns null, the placeholder logo stays in place.
        model.createBitmap()?.let { bitmap ->
            val placeHolder = bitmap.hashCode()
            val isValid = Util.isValidDimensions(model.pageWidth, model.pageHeight)

            findViewById<ImageView>(R.id.thumbnail).let { view ->
                if (view.tag == placeHolder || !isValid) return

                view.tag = placeHolder

                if (!isThumbnailSizeExplicit) {
                    view.layoutParams.width = model.pageWidth
                    view.layoutParams.height = model.pageHeight
                }
                view.setBackgroundResource(R.drawable.publications_placholder)
                view.setImageDrawable(ThumbnailView.LogoDrawable)

                Glide.with(context).asBitmap()
                    .load(bitmap)
                    .transform(ThumbnailView.ThumbnailTransformation(model, bitmap))
                    .let { request ->
                        request.into(object :
                                CustomTarget<Bitmap>(model.pageWidth, model.pageHeight) {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    // The tag may have changed through a later bind, and in that
                                    // case this older result is not shown.
                                    if (view.tag == placeHolder) {
                                        if (!isThumbnailSizeExplicit) {
                                            // Switching back to wrap_content lets the loaded
                                            // bitmap's own size drive the layout.
                                            view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                        }
                                        view.setImageBitmap(resource)
                                    }
                                }

                                // Left empty, so the view keeps its last image when Glide clears
                                // the request.
                                override fun onLoadCleared(placeholder: Drawable?) {
                                }

                            })
                    }
            }
        }
    }

    /**
     * Read from the superclass init, so an override should be a plain getter without a backing
     * field.
     */
    open val layoutId: Int
        get() = R.layout.thumbnail_view
}
