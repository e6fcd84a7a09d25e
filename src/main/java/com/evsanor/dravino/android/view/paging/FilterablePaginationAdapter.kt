/*
 * Pagination adapter with a filter mode. filter() and cancel() switch the provider's mode, which
 * clears its items, then redraw and load again. While filtering, loadData sends loads to the
 * provider's filter.
 */
package com.evsanor.dravino.android.view.paging

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Completable

abstract class FilterablePaginationAdapter<T, VH : RecyclerView.ViewHolder>(provider: FilterablePaginationProvider<T>)
    : PaginationAdapter<T, VH>(provider) {

    private var isFilterMode = false
    private var filter: String = ""

    fun cancel() {
        isFilterMode = false
        filter = ""
        (mDataProvider as FilterablePaginationProvider<*>).setFilterMode(false)
        notifyDataSetChanged()
        loadMore()
    }

    fun filter(filter: String) {
        isFilterMode = true
        this.filter = filter
        (mDataProvider as FilterablePaginationProvider<*>).setFilterMode(true)
        notifyDataSetChanged()
        loadMore()
    }

    override fun loadData(): Completable? {
        return if (!isFilterMode) super.loadData() else (mDataProvider as FilterablePaginationProvider<*>).filter(filter)
    }
}
