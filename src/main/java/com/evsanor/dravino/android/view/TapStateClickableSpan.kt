/*
 * Clickable text span whose text color follows a ColorStateList. update installs the list and
 * resets the color to its default, setPressed picks the pressed or default color, and
 * updateDrawState paints with the chosen color.
 */
package com.evsanor.dravino.android.view

import android.content.res.ColorStateList
import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class TapStateClickableSpan : ClickableSpan() {
    private var colorStateList: ColorStateList? = null
    var currentColor: Int = 0
        private set

    /**
     * Until update has been called, this does nothing and currentColor stays 0.
     */
    fun setPressed(isPressed: Boolean) {
        colorStateList?.run {
            currentColor = getColorForState(
                if (isPressed) intArrayOf(android.R.attr.state_pressed) else intArrayOf(),
                defaultColor
            )
        }
    }

    fun update(colorStateList: ColorStateList) {
        // A list equal to the current one leaves currentColor unchanged, so a pressed color is
        // kept.
        if (colorStateList != this.colorStateList) {
            this.colorStateList = colorStateList
            this.currentColor = colorStateList.defaultColor
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        super.updateDrawState(paint)
        paint.color = currentColor
    }

}
