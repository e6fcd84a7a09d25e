/*
 * Renders a section header. It inflates its own layout into itself once. bind() then fills the
 * title and optional description, sets the background, and shows or hides the see-all and new-text
 * views, and it can be called again to reuse the view. Taps on the see-all view are passed to the
 * listener field.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.extensions.layoutDirection

class PublicationsHeaderView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        // Inflates with this view as the root, so the layout's children attach directly to this
        // LinearLayout and the findViewById calls in bind() can find them.
        LayoutInflater.from(context).inflate(getLayoutId(), this)
    }

    fun bind(
        title: String,
        showAddAll: Boolean = false,
        showNewText: Boolean = false,
        standout: Boolean = false,
        description: String = ""
    ) {
        findViewById<View>(R.id.header_container).setBackgroundColor(
            if (standout) context.getColor(R.color.colorCarouselStandoutBackground) else Color.TRANSPARENT
        )
        findViewById<TextView>(R.id.section_name).apply {
            text = title
            gravity = if (layoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                Gravity.END
            } else {
                Gravity.START
            }
        }
        findViewById<TextView>(R.id.section_description).apply {
            text = description
            // An empty description hides the row and also removes its space.
            visibility = if (description.isNotEmpty()) View.VISIBLE else View.GONE
        }
        findViewById<View>(R.id.see_all).apply {
            visibility = if (showAddAll) View.VISIBLE else View.GONE
            // The lambda reads listener at tap time, so a listener set after bind() is still used;
            // with no listener the tap does nothing.
            setOnClickListener { listener?.onSeeAllClicked() }
        }
        findViewById<View>(R.id.new_text_view).apply {
            visibility = if (showNewText) View.VISIBLE else View.GONE
        }
    }

    val title: String?
        get() = findViewById<TextView>(R.id.section_name).text?.toString()

    fun getLayoutId() = R.layout.publications_header

    var listener: Listener? = null

    interface Listener {
        fun onSeeAllClicked()
    }
}
