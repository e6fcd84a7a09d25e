package com.evsanor.dravino.android.view.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import com.evsanor.dravino.android.R

/**
 * Replaces only the first "[arrow]" tag with a tinted arrow; later tags stay as text. Null text
 * gives "".
 */
fun getTitleWithArrow(
    context: Context,
    text: String?,
    arrowColorRes: Int = R.color.colorOnSecondary
): CharSequence {
    if (text == null) {
        return ""
    }

    if (!text.contains("[arrow]")) {
        return text
    }

    val tagIndex = text.indexOf("[arrow]")
    val arrow = context.getDrawable(R.drawable.ic_arrow)?.apply {
        // ImageSpan draws with the drawable's bounds, so without this the arrow would have zero
        // size.
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        setTint(context.getColor(arrowColorRes))
    }
    val ssb = SpannableString(text)
    // If the drawable cannot be loaded, the tag stays visible as plain text.
    arrow?.let {
        ImageSpan(it, ImageSpan.ALIGN_BASELINE)
    }?.also {
        ssb.setSpan(it, tagIndex, tagIndex + "[arrow]".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        it
    }
    return ssb
}

/**
 * Receiver form of getTitleWithArrow, for callers that hold a Context. Its JVM name differs, since
 * both forms take the same parameters on the JVM.
 */
@JvmName("getTitleWithArrowFor")
fun Context.getTitleWithArrow(
    text: String?,
    arrowColorRes: Int = R.color.colorOnSecondary
): CharSequence = getTitleWithArrow(this, text, arrowColorRes)
