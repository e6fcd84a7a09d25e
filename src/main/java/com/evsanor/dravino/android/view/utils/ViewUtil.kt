/*
 * Stateless view extensions: inset listeners turn system bar insets into padding, and other
 * helpers trim input text, update only chosen margins and page-selection events. One walks a
 * TabLayout's view tree after layout to keep its labels on one ellipsized line.
 */
package com.evsanor.dravino.android.view.utils

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout

/**
 * Replaces any earlier inset listener on the view, sets left and right padding to 0, and returns
 * the insets unchanged.
 */
fun View.applyTopAndBottomWindowInsets(applyTop: Boolean = true, applyBottom: Boolean = true) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, windowInsets ->
        windowInsets.also {
            // If toWindowInsets gives null, the padding is left as it was.
            it.toWindowInsets()?.also { ins ->
                setPadding(
                    0,
                    if (applyTop)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                            ins.getInsets(WindowInsets.Type.systemBars()).top
                        else
                            @Suppress("DEPRECATION")
                            ins.systemWindowInsetTop
                    else
                        0,
                    0,
                    if (applyBottom)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                            ins.getInsets(WindowInsets.Type.systemBars()).bottom
                        else
                            @Suppress("DEPRECATION")
                            ins.systemWindowInsetBottom
                    else
                        0
                )
            }
        }
    }
}

/**
 * Compat variant that needs no version check. Left and right padding are reset to 0, and the
 * insets are passed on unconsumed. The bottom inset is left to the navigation bar unless a screen
 * that covers it asks for it with bottom = true.
 */
fun View.applyWindowInsets(disableTop: Boolean = false, bottom: Boolean = false) {
    // For example, bars with top 63 and bottom 48 and default arguments give padding (0, 63, 0,
    // 0).
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(
            0,
            if (disableTop) 0 else bars.top,
            0,
            if (bottom) bars.bottom else 0
        )
        insets
    }
}

/**
 * A null layout or edit text gives ""; by default every character up to ' ' is trimmed, as in
 * String.trim.
 */
fun TextInputLayout?.getTextTrimmed(
    predicate: Char.() -> Boolean = { this <= ' ' }
): String {
    val text = this?.editText?.text?.toString().orEmpty()

    var start = 0
    // For empty text, end is -1, the loop is skipped and the result is "".
    var end = text.length - 1

    var startFound = false

    // Skip matching characters from the start, then from the end
    while (start <= end) {
        // The scan moves forward until the first non-match, then backward; "  ab " stops start at
        // 2 and end at 3, giving "ab", and all-matching text gives "".
        val c = text[if (!startFound) start else end]
        val match = predicate(c)

        if (!startFound) {
            if (!match)
                startFound = true
            else
                start += 1
        } else {
            if (!match)
                break
            else
                end -= 1
        }
    }
    return text.subSequence(start, end + 1).toString()
}

fun View.setMargin(
    right: Int? = null,
    top: Int? = null,
    left: Int? = null,
    bottom: Int? = null) {

    (layoutParams as ViewGroup.MarginLayoutParams).let { lp ->
        lp.rightMargin = right ?: lp.rightMargin
        lp.topMargin = top ?: lp.topMargin
        lp.leftMargin = left ?: lp.leftMargin
        lp.bottomMargin = bottom ?: lp.bottomMargin
        // Setting layoutParams again requests a new layout, so the new margins take effect.
        layoutParams = lp
    }
}

fun ViewPager.setOnPageSelectedListener(func: (position: Int) -> Unit) {
    // The listener is added and never removed here, and only page selection is forwarded.
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {}

        override fun onPageSelected(position: Int) {
            func(position)
        }
    })
}

fun TabLayout.applySingleLineEllipsizedLabels() {
    // post runs after pending layout; a first child that is not a ViewGroup makes this a no-op.
    post {
        (getChildAt(0) as? ViewGroup)?.run {
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                applySingleLineEllipsizedLabel(view)
            }
        }
    }
}

/**
 * Recurses depth first, so every TextView nested in a tab is changed and other leaf views are
 * ignored.
 */
private fun applySingleLineEllipsizedLabel(rootView: View) {
    if (rootView is TextView) {
        rootView.setMaxLines(1)
        rootView.setSingleLine(true)
        rootView.setEllipsize(TextUtils.TruncateAt.END)
    } else if (rootView is ViewGroup) {
        for (i in 0 until rootView.childCount) {
            val v = rootView.getChildAt(i)
            applySingleLineEllipsizedLabel(v)
        }
    }
}
