package com.evsanor.dravino.android.base.adapter

import android.view.ViewGroup

/**
 * T is the whole data source. The position picks the item, so one delegate can inspect
 * neighbouring items.
 */
interface AdapterDelegate<T> {

    /**
     * Indicates if this delegate is the delegate for the given list of items and position
     *
     * @param items list of items
     * @param position position in the list
     * @return true if this delegate handles the given position, false otherwise
     */
    fun isForViewType(items: T, position: Int): Boolean

    /**
     * Called when ViewAdapter needs a new ViewHolder of the given type to represent
     * an item.
     */
    fun onCreateViewHolder(parent: ViewGroup): DelegateViewHolder

    /**
     * Called by RecyclerView.Adapter to display the data on the specified position.
     *
     * @param items    the data source of view adapter
     * @param position position to bind
     * @param holder   ViewHolder
     */
    fun onBindViewHolder(items: T, position: Int, holder: DelegateViewHolder)
}
