/*
 * Shows one child Collection row in the expandable collections popup and reports taps on it. The
 * companion create inflates the row, and the adapter then calls bind for each position to set the
 * label and replace the click handler.
 */
package com.evsanor.dravino.android.oem.collections.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.R.id as ViewIds
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.view.expandablerecyclerview.viewholders.ChildViewHolder


class CollectionChildViewHolder(itemView: View) : ChildViewHolder(itemView) {
    val title: TextView = itemView.findViewById(ViewIds.title)

    fun bind(collection: Collection, profileId: String, listener: CollectionsPopupAdapter.Listener?) {
        // Shows only the text after the last slash, so "Fiction/Novels" becomes "Novels"; a name
        // with no slash is shown whole.
        title.text = collection.name.substringAfterLast('/')
        itemView.setOnClickListener({
            listener?.onChildClick(collection, profileId)
        })
    }

    companion object {
        fun create(parent: ViewGroup?): CollectionChildViewHolder {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.collections_item, parent, false)
            return CollectionChildViewHolder(view)
        }
    }
}
