/*
 * A container that stacks its children vertically over the settings_block_bg drawable.
 */
package com.evsanor.dravino.android.accounts.payment.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.extenstions.getDrawableCompat

class SettingsBlockView : LinearLayout {

    /**
     * No constructor delegates to another, so any new setup must go into all three. Because the
     * background is set after super, it overrides any background given in XML.
     */
    constructor(context: Context) : super(context, null) {
        orientation = VERTICAL
        background = context.getDrawableCompat(R.drawable.settings_block_bg)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        orientation = VERTICAL
        background = context.getDrawableCompat(R.drawable.settings_block_bg)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        background = context.getDrawableCompat(R.drawable.settings_block_bg)
    }
}
