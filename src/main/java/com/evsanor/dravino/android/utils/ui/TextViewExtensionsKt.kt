/*
 * Estimates how many characters of text fit on the view's lines at its current width.
 */
package com.evsanor.dravino.android.utils.ui

import android.widget.TextView

fun TextView.getVisibleTextLength(text: CharSequence): Int {
    val paintObject = paint
    val availableWidth = width
    var visibleTextLength = 0
    for (i in 0 until maxLines) {
        if (visibleTextLength >= text.length) break
        if (visibleTextLength < text.length) {
            // breakText counts the characters that fit in one line's width, starting where the
            // previous line stopped, for at most maxLines lines.
            visibleTextLength += paintObject.breakText(
                text.subSequence(visibleTextLength, text.length).toString(), true,
                availableWidth.toFloat(), null)
        }
    }
    return visibleTextLength
}
