/*
 * Shows a small badge with the state of a translation held in a Resource<Boolean>. bind shows a
 * progress bar and "translating" text while loading and "translated" text once loaded true. In
 * every other case it hides the whole badge. The image is toggled only in AUTO_TRANSLATION mode.
 * Clicks are handled by the inner container rather than the whole layout.
 */
package com.evsanor.dravino.android.reading.nativeflow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource

class TranslationBadgeView : ConstraintLayout {

    enum class Mode {
        AUTO_TRANSLATION,
        DEFAULT
    }

    constructor(context: Context) : this(context, null)

    /**
     * The layout is inflated with attachToRoot true, so its children end up inside this view. The
     * image and progress bar start hidden until bind switches them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_translation_badge, this, true)
        badgeContainer = rootView.findViewById(R.id.badge_container)
        textView = rootView.findViewById(R.id.text_view)
        imageView = rootView.findViewById(R.id.image_view)
        progressBar = rootView.findViewById(R.id.progress_bar)
        imageView.isGone = true
        progressBar.isGone = true
    }

    private val badgeContainer: View
    private val textView: AppCompatTextView
    private val imageView: ImageView
    private val progressBar: ProgressBar

    /**
     * mode is read only inside the switch methods, so set it before bind. Changing it afterwards
     * has no effect until the next bind.
     */
    var mode: Mode = Mode.DEFAULT

    private fun hideBadge() {
        // Only this view is hidden; the child states stay as they are and are reset by the next
        // switch.
        isVisible = false
    }

    /**
     * In DEFAULT mode the image is left untouched, so it stays as the constructor or an earlier
     * bind left it.
     */
    private fun switchToTranslated() {
        if (mode == Mode.AUTO_TRANSLATION) {
            imageView.isVisible = true
        }
        progressBar.isGone = true
        textView.text = context.getString(R.string.translation_badge_translated)
        isVisible = true
    }

    private fun switchToTranslating() {
        if (mode == Mode.AUTO_TRANSLATION) {
            imageView.isGone = true
        }
        progressBar.isVisible  = true
        textView.text = context.getString(R.string.translation_badge_translating)
        isVisible = true
    }

    /**
     * A Loaded value of false hides the badge. The else branch also hides it for any Resource type
     * other than Loading and Loaded.
     */
    fun bind(resource: Resource<Boolean>) {
        when (resource) {
            is Resource.Loading -> switchToTranslating()
            is Resource.Loaded -> {
                if (resource.data) {
                    switchToTranslated()
                } else {
                    hideBadge()
                }
            }
            else -> hideBadge()
        }
    }

    fun isAutoTranslationMode() = mode == Mode.AUTO_TRANSLATION

    /**
     * The listener goes to badgeContainer, so only taps on that container trigger it; this view
     * itself keeps no listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        badgeContainer.setOnClickListener(l)
    }
}
