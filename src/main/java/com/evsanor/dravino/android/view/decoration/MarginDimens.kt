/*
 * Holds four dimension resource ids for margins, each defaulting to R.dimen.no_space.
 */
package com.evsanor.dravino.android.view.decoration

import android.content.Context
import android.graphics.Rect

import androidx.annotation.DimenRes

import com.evsanor.dravino.android.R

data class MarginDimens(
    @DimenRes val left: Int = R.dimen.no_space,
    @DimenRes val top: Int = R.dimen.no_space,
    @DimenRes val right: Int = R.dimen.no_space,
    @DimenRes val bottom: Int = R.dimen.no_space
) {
    /**
     * getDimension returns a float and toInt truncates toward zero, so 2.7 px becomes 2.
     */
    fun toRect(context: Context) = Rect(
        context.resources.getDimension(left).toInt(),
        context.resources.getDimension(top).toInt(),
        context.resources.getDimension(right).toInt(),
        context.resources.getDimension(bottom).toInt()
    )
}
