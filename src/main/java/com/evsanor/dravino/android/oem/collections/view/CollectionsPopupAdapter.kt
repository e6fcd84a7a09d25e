/*
 * Turns groups of Collection items into an expandable popup list, creating and binding the group
 * and child holders. A group counts as expandable when any item's name contains a slash. Taps on
 * such a group go to the base adapter. Taps on any other group, and taps on child rows, go to
 * listener along with profileId. Both properties are set after construction, and profileId must be
 * non-null before a child is bound or a non-expandable group is clicked.
 */
package com.evsanor.dravino.android.oem.collections.view

import android.os.Parcelable
import android.view.ViewGroup

import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.view.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.evsanor.dravino.android.view.expandablerecyclerview.models.ExpandableGroup


class CollectionsPopupAdapter(groups: List<ExpandableGroup<out Parcelable>>) : ExpandableRecyclerViewAdapter<CollectionGroupViewHolder, CollectionChildViewHolder>(groups) {

    var listener: Listener? = null
    var profileId: String? = null

    override fun onGroupClick(flatPos: Int): Boolean {
        // Maps the flat list position back to an index in expandableList.groups.
        val expandGroup = expandableList.getUnflattenedPosition(flatPos)
        val group = expandableList.groups[expandGroup.groupPos]

        // Groups with a matching child toggle expansion; any other group is reported to the listener
        if (group.items.any { (it as Collection).name.contains('/') }) {
            return super.onGroupClick(flatPos)
        } else {
            // Reports the group's first item, so a group that cannot expand must contain at least
            // one item.
            listener?.onGroupClick(group.items.first() as Collection, profileId!!)
        }

        return false
    }

    override fun onBindGroupViewHolder(holder: CollectionGroupViewHolder?, flatPosition: Int, group: ExpandableGroup<*>?) {
        holder?.let {
            holder.bind(
                title = group?.title ?: "",
                hasChildren = group?.items?.any { (it as Collection).name.contains('/') } ?: false)
        }
    }

    override fun onBindChildViewHolder(holder: CollectionChildViewHolder?, flatPosition: Int, group: ExpandableGroup<*>?, childIndex: Int) {
        holder?.let {
            val child = group?.items?.get(childIndex)
            // listener is asserted non-null here, so it must also be set before any child row is
            // bound.
            holder.bind(child as Collection, profileId!!, listener!!)
        }
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int): CollectionGroupViewHolder {
        return CollectionGroupViewHolder.create(parent)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): CollectionChildViewHolder {
        return CollectionChildViewHolder.create(parent)
    }

    interface Listener {
        fun onGroupClick(collection: Collection, profileId: String)
        fun onChildClick(collection: Collection, profileId: String)
    }
}
