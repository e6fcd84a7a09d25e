/*
 * A horizontally scrolling row of filter banners. bind takes the inner filter item from each
 * HubItem.Filter and gives these items, a thumbnail size, and the injected repository and
 * configuration to a new LocalStoreBannerAdapter. Item taps go from the adapter to
 * onFilterItemClick and then to listener, which is read only when a tap happens. Injection runs
 * first in init, so both lateinit fields are set before bind uses them. Each bind call replaces
 * the adapter.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.localstore.LocalStoreBannerAdapter
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.localstore.LocalStoreThumbnailSize
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration
import javax.inject.Inject

class FilterButtonsView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    interface Listener {
        fun onItemClick(item: LocalStoreFilterAdapter.Item, itemView: View)
    }

    init {
        // The lateinit fields declared below have no initializers, so the values injected here are
        // not reset when those declarations run after init. Without this step, bind would throw on
        // first access.
        PublicationsControllerComponent.component.inject(this)

        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        setLayoutManager(layoutManager)

        val sideMargin = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val spacingSize = resources.getDimensionPixelOffset(R.dimen.publications_filter_cell_spacing)
        setPadding(sideMargin, 0, sideMargin, 0)
        clipToPadding = false

        addItemDecoration(HorizontalSpacesItemDecoration(spacingSize))

        // Only the container is made non-focusable, so it does not become a focus stop of its own.
        isFocusable = false
    }

    var listener: FilterButtonsView.Listener? = null
    @Inject lateinit var appConfiguration: AppConfiguration
    @Inject lateinit var booksRepository: BooksRepository

    fun bind(filters: List<HubItem.Filter>) {
        val context = this.context
        // Only the wrapped filter of each hub item reaches the adapter, and map keeps the original
        // order.
        val filterItems = filters.map { filter -> filter.filter }
        val thumbSize = LocalStoreThumbnailSize(context, true)
        val filterAdapter = LocalStoreBannerAdapter(context, filterItems, thumbSize, booksRepository,
                appConfiguration).apply {
            setListener(::onFilterItemClick)
        }
        adapter = filterAdapter
    }

    private fun onFilterItemClick(filterItem: LocalStoreFilterAdapter.Item, view: View) {
        listener?.onItemClick(filterItem, view)
    }
}
