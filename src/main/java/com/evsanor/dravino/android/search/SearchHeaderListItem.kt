/*
 * Inflates the search_header layout into this LinearLayout and exposes its title TextView for
 * callers to set.
 */
package com.evsanor.dravino.android.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.dravino.android.R

class SearchHeaderListItem(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    val txtTitle: TextView

    init {
        val rootView: View = LayoutInflater.from(context).inflate(R.layout.search_header, this)
        txtTitle = rootView.findViewById(R.id.title)
        // Disabled and not clickable, so the header does not respond to clicks.
        isEnabled = false
        isClickable = false
    }
}
