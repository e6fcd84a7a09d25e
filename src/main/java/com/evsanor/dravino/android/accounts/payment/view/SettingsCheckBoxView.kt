/*
 * Builds a settings row with a title, a description, a divider and a SwitchCompat, all inflated
 * from its own layout. Each constructor inflates that layout into this view and looks up the four
 * children. When XML attributes are given, it then passes them to applyAttributeSet, which sets
 * the title and may hide the divider.
 */
package com.evsanor.dravino.android.accounts.payment.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.extenstions.getLayoutInflater

class SettingsCheckBoxView : FrameLayout {

    /**
     * Every constructor assigns these after inflation, because Kotlin requires each property here
     * that is neither initialized nor lateinit to be set on every constructor path.
     */
    var name: TextView
    var description: TextView
    var divider: View
    val checkBox: SwitchCompat

    constructor(context: Context) : super(context, null) {
        context.getLayoutInflater().inflate(R.layout.settings_checkbox_view, this)

        name = findViewById(R.id.name)
        description = findViewById(R.id.description)
        checkBox = findViewById(R.id.checkbox)
        divider = findViewById(R.id.divider)
    }

    /**
     * Must run after the child lookups, since it writes to name and divider. If the text attribute
     * is absent, getString returns null, which leaves the title empty.
     */
    private fun applyAttributeSet(attrs: AttributeSet?) {
        if (attrs != null) {
            val styles = context.obtainStyledAttributes(attrs, R.styleable.BaseSettingsView, 0, 0)

            name.text = styles.getString(R.styleable.BaseSettingsView_text)
            // INVISIBLE rather than GONE, so the divider keeps its space and the row height stays
            // the same.
            if (styles.getBoolean(R.styleable.BaseSettingsView_hideDivider, false)) divider.visibility = INVISIBLE

            styles.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        context.getLayoutInflater().inflate(R.layout.settings_checkbox_view, this)

        name = findViewById(R.id.name)
        description = findViewById(R.id.description)
        checkBox = findViewById(R.id.checkbox)
        divider = findViewById(R.id.divider)

        applyAttributeSet(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context.getLayoutInflater().inflate(R.layout.settings_checkbox_view, this)

        name = findViewById(R.id.name)
        description = findViewById(R.id.description)
        checkBox = findViewById(R.id.checkbox)
        divider = findViewById(R.id.divider)

        applyAttributeSet(attrs)
    }
}
