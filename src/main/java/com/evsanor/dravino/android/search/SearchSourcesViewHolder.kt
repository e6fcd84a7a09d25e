/*
 * Inflates the search_publication layout into this RelativeLayout and exposes its title and
 * description TextViews for callers to fill.
 */
package com.evsanor.dravino.android.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.evsanor.dravino.android.R

class SearchSourcesViewHolder(context: Context?, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    val txtTitle: TextView
    val txtDescription: TextView

    init {
        // With a non-null root, inflate attaches the layout to this view and returns this, so
        // rootView is the view itself.
        val rootView: View =
            LayoutInflater.from(context).inflate(R.layout.search_publication, this)
        txtTitle = rootView.findViewById(R.id.title)
        txtDescription = rootView.findViewById(R.id.description)
    }

}
