/*
 * A navigation panel variant whose show overrides do nothing, with or without a duration.
 */
package com.evsanor.dravino.android.newspaperview

import android.content.Context
import android.util.AttributeSet

class NewspaperViewNavigationInDrawerPanel(context: Context?, attrs: AttributeSet?) :
    NewspaperViewNavigationPanel(context, attrs) {
    override fun show(show: Boolean) {

    }

    override fun show(show: Boolean, duration: Int) {

    }
}
