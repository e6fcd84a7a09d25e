package com.evsanor.dravino.android.publications.view

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty

/**
 * A non-empty URL shows the image as a left drawable with no text, falling back to the title if
 * loading fails. Otherwise the title is shown as text.
 */
fun TextView.showMasthead(url: String?, title: String?) {
    when {
        url.isNotNullNorEmpty() -> {
            val builder = Glide.with(context).asBitmap().load(url)
            builder.into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    // intentional no-op
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Clears any drawable left from an earlier call before falling back to text.
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    setMastheadText(this@showMasthead, title)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val drawable = BitmapDrawable(context.resources, resource)
                    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    compoundDrawablePadding = GlobalConfiguration.getDimensionSize(8)
                    // The image replaces the title, so the text is emptied.
                    setMastheadText(this@showMasthead, "")
                }
            })
        }
        else -> {
            // Removes an image set by an earlier call.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            setMastheadText(this, title)
        }
    }
}

private fun setMastheadText(textView: TextView, mastheadText: String?) {
    val largeTextSize = textView.resources.getDimension(R.dimen.publication_details_masthead_large_font)
    // The measuring is done on a copy, so the view's own paint keeps its size until `setTextSize`.
    val mastheadPaint = Paint(textView.paint).also { paint -> paint.textSize = largeTextSize }
    val mastheadMaxWidth = textView.resources.getDimension(R.dimen.publication_details_masthead_max_width)
    // The large size is applied only when the text fits under the max width at that size;
    // otherwise the current size stays. For example, with a 200px max width, text measuring 150px
    // at the large size gets the large size. Empty text measures 0, so it always gets the large
    // size.
    if (mastheadPaint.measureText(mastheadText) < mastheadMaxWidth) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize)
    }
    textView.text = mastheadText
}
