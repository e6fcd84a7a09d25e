/*
 * Base adapter for lists that load more items on demand, tracking whether a load is running and
 * the loaded versus total counts.
 */
package com.evsanor.dravino.android.view.paging

import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.view.RecyclerViewAdapter

abstract class PaginationLoadingAdapter<VH : RecyclerView.ViewHolder> : RecyclerViewAdapter<VH>() {
    var isLoading = false

    abstract fun loadMore()

    abstract fun getLoadedItemCount(): Int

    abstract fun getTotalItemCount(): Int
}
