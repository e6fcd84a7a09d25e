/*
 * Caches the header and section views of one publications issue row, found by id once when the
 * holder is built, so a binder can fill them directly. createView inflates the row layout that
 * this holder expects.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.extenstions.layoutInflater
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.view.PublicationsHeaderView
import com.evsanor.dravino.android.publications.view.PublicationsSectionView

class PublicationsIssuesItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val publicationsHeaderView: PublicationsHeaderView =
        view.findViewById(R.id.publications_issues_item_header)
    val publicationsSectionView: PublicationsSectionView =
        view.findViewById(R.id.publications_issues_item_section)

    companion object {
        // The parent is passed so the row gets layout params from it, and attachToRoot is false
        // because RecyclerView attaches rows itself.
        fun createView(parent: ViewGroup): View =
            parent.layoutInflater.inflate(R.layout.publications_issues_item, parent, false)
    }
}
