/*
 * A linear layout that inflates the onboarding header layout into itself and styles it by header
 * type. bind sets the title, the description and the divider: Top headers get larger two-line text
 * and vertical padding, Big headers show the divider, and Normal headers keep plain one-line text.
 * setTextHorizontalMargin gives the title and the description the same left and right margin.
 */
package com.evsanor.dravino.android.oem.onboarding.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.onboarding.model.OemOnboardingItemView.HeaderType

class PublicationsHeaderView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.oem_onboarding_header, this)
    }

    fun bind(title: String, description: String, type: HeaderType) {
        val shouldDisplayDivider: Boolean = type == HeaderType.Big
        val isTopHeader: Boolean = type == HeaderType.Top
        val topPaddingPx: Int = if (isTopHeader) {
            // The same value pads both top and bottom; for other types both become zero, which
            // replaces any vertical padding set by the layout.
            GlobalConfiguration.getDimensionSize(4)
        } else {
            0
        }

        findViewById<TextView>(R.id.oem_onboarding_header).apply {
            maxLines = if (isTopHeader) 2 else 1
            textSize = if (isTopHeader) 32f else 22f
            text = title
            setPadding(
                paddingLeft,
                topPaddingPx,
                paddingRight,
                topPaddingPx
            )
        }

        findViewById<TextView>(R.id.oem_onboarding_header_description)!!.apply {
            // An empty description is set to GONE, so it takes no space.
            visibility = if (description.isNotEmpty()) VISIBLE else GONE
            text = description
        }

        val divider: View = findViewById(R.id.oem_onboarding_divider)
        divider.visibility = if (shouldDisplayDivider) View.VISIBLE else View.GONE
    }

    fun setTextHorizontalMargin(value: Int) {
        setTextHorizontalMargin(value, findViewById<View>(R.id.oem_onboarding_header))

        setTextHorizontalMargin(value, findViewById<View>(R.id.oem_onboarding_header_description))
    }

    /**
     * Assumes the parent supplies margin layout params; with any other type, the cast throws.
     */
    private fun setTextHorizontalMargin(value: Int, view: View) {
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = value
            rightMargin = value
        }
    }

}
