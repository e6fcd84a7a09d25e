/*
 * A header row is inflated into this LinearLayout and shows a section title, an optional featured
 * label and a see-all control whose taps go to listener. Each call to bind resets both texts, the
 * control's visibility and its click handler, so bind can be called again.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.dravino.android.publications.R

class FeaturedPublicationsHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface Listener {
        fun onSeeAllClicked()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.featured_publications_header, this)
    }

    var listener: Listener? = null

    fun bind(featuredTitle: String, title: String, showAddAll: Boolean) {
        val featuredText = findViewById<TextView>(R.id.featured_section_name)
        val sectionText = findViewById<TextView>(R.id.section_name)
        // With an empty title, the featured title moves to the main line: bind("Top", "", true)
        // blanks the featured label and shows "Top" as the section name.
        if (title.isEmpty()) {
            featuredText.text = ""
            sectionText.text = featuredTitle
        } else {
            featuredText.text = featuredTitle
            sectionText.text = title
        }

        val seeAllView = findViewById<View>(R.id.see_all)
        seeAllView.visibility = if (showAddAll) View.VISIBLE else View.GONE
        seeAllView.setOnClickListener(::onSeeAllClick)
    }

    private fun onSeeAllClick(view: View) {
        listener?.onSeeAllClicked()
    }
}
