/*
 * Gives each registered delegate an integer view type and routes RecyclerView adapter calls to it.
 * getItemViewType asks the delegates in key order and returns the key of the first that accepts
 * the item. The create and bind calls then look the delegate up by that key.
 */
package com.evsanor.dravino.android.base.adapter

import android.util.SparseArray
import android.view.ViewGroup

class AdapterDelegatesManager<T> {
    private val delegates = SparseArray<AdapterDelegate<T>>()

    private fun getDelegateForType(viewType: Int): AdapterDelegate<T>? {
        return delegates[viewType]
    }

    fun addDelegate(delegate: AdapterDelegate<T>) = apply {
        // Types start at 1 and follow registration order, so the third delegate added gets type 3.
        val viewType = delegates.size() + 1
        delegates.put(viewType, delegate)
    }

    fun getItemViewType(item: T, position: Int): Int {
        val delegatesCount = delegates.size()
        for (i in 0 until delegatesCount) {
            val delegate = delegates.valueAt(i)
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i)
            }
        }
        // An item that no delegate accepts fails here.
        throw IllegalStateException("No delegate assigned for this view type")
    }

    fun onBindViewHolder(item: T, position: Int, viewHolder: DelegateViewHolder) {
        val delegate = getDelegateForType(viewHolder.itemViewType)
        delegate!!.onBindViewHolder(item, position, viewHolder)
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DelegateViewHolder {
        return getDelegateForType(viewType)!!.onCreateViewHolder(parent)
    }

}
