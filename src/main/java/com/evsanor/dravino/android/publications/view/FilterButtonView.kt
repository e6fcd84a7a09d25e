/*
 * A fixed-height filter button takes an optional label and an optional icon resource from the
 * FilterButtonView styleable and puts them into an inflated filter_button layout. Only the
 * two-argument constructor reads the attributes and inflates the layout.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evsanor.dravino.android.localstore.LocalStoreBannerAdapter
import com.evsanor.dravino.android.publications.R

class FilterButtonView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, -1) {
        var text: String? = null
        var icon: Int? = null
        // Values are copied to locals before recycle in finally, because the typed array must not
        // be read after it is released, and finally releases it even if a read throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.FilterButtonView, 0, 0).apply {
            try {
                if (hasValue(R.styleable.FilterButtonView_text)) {
                    text = getString(R.styleable.FilterButtonView_text)
                }
                if (hasValue(R.styleable.FilterButtonView_icon)) {
                    icon = getResourceId(R.styleable.FilterButtonView_icon, -1)
                }
            } finally {
                recycle()
            }
        }

        val rootView = LayoutInflater.from(context).inflate(R.layout.filter_button, this)
        rootView.findViewById<TextView>(R.id.title).text = text

        // The -1 is the default given to getResourceId, so it marks an icon attribute that did not
        // resolve to a resource; without an icon, the layout's own image stays.
        if (icon != null && icon != -1) {
            val image: ImageView = rootView.findViewById<ImageView>(R.id.image)
            image.setImageResource(icon!!)
        }

        // This sets the root's height to the banner item height, replacing the height given in the
        // layout.
        rootView.findViewById<View>(R.id.filter_button_root).layoutParams.height = LocalStoreBannerAdapter.getItemHeight()
    }
}
