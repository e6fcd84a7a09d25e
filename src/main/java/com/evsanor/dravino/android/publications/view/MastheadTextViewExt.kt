/*
 * Shows a publication masthead on a TextView, either as a left compound image loaded by Glide or
 * as plain title text. With a non-empty url, the bitmap is loaded at full size. On success the
 * image is shown and the text is cleared; on failure the drawable is removed and the title is
 * shown instead. Without a url, any pending load on the view is cleared before the title is set.
 */
package com.evsanor.dravino.android.publications.view

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty

fun TextView.showMasthead(url: String?, title: String?) {
    when {
        url.isNotNullNorEmpty() -> {
            // SIZE_ORIGINAL keeps the bitmap's own size, as the earlier CustomTarget did; the view
            // target would otherwise size it to this wrap_content text view.
            val builder = Glide.with(context).asBitmap().load(url).override(Target.SIZE_ORIGINAL)
            builder.into(object : CustomViewTarget<TextView, Bitmap>(this) {
                override fun onResourceCleared(placeholder: Drawable?) {
                    // The bitmap may be reused after this, so the view stops drawing it.
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    setMastheadText(this@showMasthead, title)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val drawable = BitmapDrawable(context.resources, resource)
                    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    compoundDrawablePadding = GlobalConfiguration.getDimensionSize(8)
                    setMastheadText(this@showMasthead, "")
                }
            })
        }
        else -> {
            // Clearing cancels a load started by an earlier call with a url, so a late result
            // cannot replace the title set here.
            Glide.with(context).clear(this)
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            setMastheadText(this, title)
        }
    }
}

private fun setMastheadText(textView: TextView, mastheadText: String?) {
    val largeTextSize = textView.resources.getDimension(R.dimen.publication_details_masthead_large_font)
    val mastheadPaint = Paint(textView.paint).also { paint -> paint.textSize = largeTextSize }
    val mastheadMaxWidth = textView.resources.getDimension(R.dimen.publication_details_masthead_max_width)
    // A copy of the view's paint is measured at the large size, leaving the view's own paint
    // unchanged. With a 300 px max width, a title measuring 280 px gets the large size, while one
    // measuring 320 px keeps whatever size the view already has. Null text measures as empty, so
    // it also gets the large size.
    if (mastheadPaint.measureText(mastheadText.orEmpty()) < mastheadMaxWidth) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize)
    }
    textView.text = mastheadText
}
