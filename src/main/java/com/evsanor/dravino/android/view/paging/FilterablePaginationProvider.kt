/*
 * Page provider that can switch into a filter mode, where items come from filter() instead of
 * normal paging.
 */
package com.evsanor.dravino.android.view.paging

import io.reactivex.Completable

abstract class FilterablePaginationProvider<T>(totalItemCount: Int, initialItems: List<T>?)
    : PaginationProvider<T>(totalItemCount, initialItems) {

    private var isFilterMode = false

    /**
     * While filtering, the total is the number of items loaded so far, not the paged total.
     */
    override fun getTotalItemCount(): Int = if (isFilterMode) mItems.size else super.getTotalItemCount()

    fun setFilterMode(filterMode: Boolean) {
        this.isFilterMode = filterMode
        mItems.clear()
    }

    abstract fun filter(filter: String?): Completable?
}
