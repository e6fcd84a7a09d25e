/*
 * Builds a settings row showing a name and a value, with a divider, inflated from its own layout.
 * Each constructor inflates the layout, keeps its first child as propertyView and looks up the
 * children. For XML use, it then passes the attributes to applyAttributeSet, which reads two
 * styleable sets one after the other.
 */
package com.evsanor.dravino.android.accounts.payment.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.extenstions.getLayoutInflater

class SettingsPropertyView : FrameLayout {
    var name: TextView
    var value: TextView
    var divider: View

    /**
     * Taken right after inflating into this FrameLayout, which has no children yet, so index 0 is
     * the first view the layout added.
     */
    var propertyView: View

    constructor(context: Context) : super(context, null) {
        context.getLayoutInflater().inflate(R.layout.settings_property_view, this)
        propertyView = getChildAt(0)

        name = findViewById(R.id.name)
        value = findViewById(R.id.value)
        divider = findViewById(R.id.divider)
    }

    /**
     * Runs after the lookups because it writes name, value and divider. With null attributes,
     * nothing is read and the texts keep their layout defaults.
     */
    private fun applyAttributeSet(attrs: AttributeSet?) {
        if (attrs != null) {
            var styles = context.obtainStyledAttributes(attrs, R.styleable.BaseSettingsView, 0, 0)

            this.name.text = styles.getString(R.styleable.BaseSettingsView_text)
            if (styles.getBoolean(R.styleable.BaseSettingsView_hideDivider, false)) divider.visibility = INVISIBLE
            // The first TypedArray is recycled before styles is reassigned to a fresh one, so no
            // recycled array is read afterwards.
            styles.recycle()

            styles = context.obtainStyledAttributes(attrs, R.styleable.SettingsPropertyView, 0, 0)
            // An absent value attribute yields null, which leaves the value text empty.
            this.value.text = styles.getString(R.styleable.SettingsPropertyView_value)
            styles.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs, 0) {
        context.getLayoutInflater().inflate(R.layout.settings_property_view, this)
        propertyView = getChildAt(0)

        name = findViewById(R.id.name)
        value = findViewById(R.id.value)
        divider = findViewById(R.id.divider)

        applyAttributeSet(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        context.getLayoutInflater().inflate(R.layout.settings_property_view, this)
        propertyView = getChildAt(0)

        name = findViewById(R.id.name)
        value = findViewById(R.id.value)
        divider = findViewById(R.id.divider)

        applyAttributeSet(attrs)
    }
}
