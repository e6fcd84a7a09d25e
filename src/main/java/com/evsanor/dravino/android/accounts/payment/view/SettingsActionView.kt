/*
 * A settings row that inflates the settings_action_view layout with a label and a divider, then
 * configures them from XML attributes.
 */
package com.evsanor.dravino.android.accounts.payment.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isInvisible
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.extenstions.getLayoutInflater

class SettingsActionView : FrameLayout {
    var name: TextView
    var divider: View

    /**
     * Without attrs, no attributes are applied, so the label and divider keep their layout
     * defaults.
     */
    constructor(context: Context) : super(context, null) {
        context.getLayoutInflater().inflate(R.layout.settings_action_view, this)
        name = findViewById(R.id.name)
        divider = findViewById(R.id.divider)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        context.getLayoutInflater().inflate(R.layout.settings_action_view, this)
        name = findViewById(R.id.name)
        divider = findViewById(R.id.divider)
        applyAttributeSet(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context.getLayoutInflater().inflate(R.layout.settings_action_view, this)
        name = findViewById(R.id.name)
        divider = findViewById(R.id.divider)
        applyAttributeSet(attrs)
    }

    /**
     * The attributes come from two styleable sets: BaseSettingsView gives the text and divider
     * flag, and SettingsActionView gives centering. Each TypedArray is recycled after use.
     */
    private fun applyAttributeSet(attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.BaseSettingsView, 0, 0).apply {
                // If the text attribute is absent, getString returns null and the label shows
                // empty text.
                name.text = getString(R.styleable.BaseSettingsView_text)
                if (getBoolean(R.styleable.BaseSettingsView_hideDivider, false)) {
                    // isInvisible keeps the divider's space in the layout rather than collapsing
                    // it.
                    divider.isInvisible = true
                }
                recycle()
            }

            context.obtainStyledAttributes(attrs, R.styleable.SettingsActionView, 0, 0).apply {
                if (getBoolean(R.styleable.SettingsActionView_centerTextHorizontally, false)) {
                    // This replaces the whole gravity value, so any vertical gravity set in the
                    // layout is dropped.
                    name.gravity = Gravity.CENTER_HORIZONTAL
                }
                recycle()
            }
        }
    }
}
