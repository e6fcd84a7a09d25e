/*
 * Shows a group header row in the expandable collections popup, with a title and an arrow icon.
 * The adapter calls bind to set the title and to show or hide the arrow. expand and collapse swap
 * the arrow image so it matches the group's state.
 */
package com.evsanor.dravino.android.oem.collections.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.R.id as ViewIds
import com.evsanor.dravino.android.view.expandablerecyclerview.viewholders.GroupViewHolder


class CollectionGroupViewHolder(itemView: View) : GroupViewHolder(itemView) {

    val title: TextView = itemView.findViewById(ViewIds.title)
    val icon: ImageView = itemView.findViewById(ViewIds.iv_icon)

    fun bind(title: String, hasChildren: Boolean) {
        // Uses the same last-slash trim as child rows, so "Fiction/Novels" shows "Novels".
        this.title.text = title.substringAfterLast('/')
        // GONE also removes the arrow's space in the layout, so groups with no slash-named items
        // show no arrow.
        icon.visibility = if (hasChildren) View.VISIBLE else View.GONE
    }

    override fun expand() {
        icon.setImageResource(R.drawable.ic_arrow_up)
    }

    override fun collapse() {
        icon.setImageResource(R.drawable.ic_arrow_down)
    }

    companion object {
        fun create(parent: ViewGroup?): CollectionGroupViewHolder {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.group_collections_item, parent, false)
            return CollectionGroupViewHolder(view)
        }
    }
}
