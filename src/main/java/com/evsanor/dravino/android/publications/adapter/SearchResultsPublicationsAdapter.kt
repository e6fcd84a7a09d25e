/*
 * Shows search results as a paged list of sorting headers and publication thumbnails, with a
 * loading cell appended while more pages exist. getItemCount adds one slot past the submitted list
 * when hasNextPage is true, and getItemOrNull returns null for that slot so it maps to the loading
 * view type. Binding a row near the end asks the view model for the next page, and setHasNextPage
 * adds or removes the loading slot with matching notifications. Each publication row gets a fresh
 * view model that shares the adapter's CompositeDisposable.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.layoutInflater
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView

import io.reactivex.disposables.CompositeDisposable

class SearchResultsPublicationsAdapter(
    private val thumbnailSize: Point,
    private val isLinearLayout: Boolean,
    private val subscription: CompositeDisposable,
    private val viewModel: SearchViewModel,
    private val pageSize: Int = viewModel.publicationsSearchPageSize
) : ListAdapter<HubItemView<*>, SearchResultsPublicationsItemViewHolder>(SearchResultsPublicationsAdapter.DIFF_CALLBACK) {

    /**
     * Starts true, so the first non-empty list shows a loading cell until setHasNextPage(false) is
     * called.
     */
    private var hasNextPage = true


    private fun createPublicationView(context: Context): View {
        val v = ThumbnailView(context, null)
        // In a linear layout the thumbnail fills the row height; otherwise both dimensions wrap
        // content.
        v.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            if (isLinearLayout) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return v
    }

    private fun createPublicationVM(newspaper: Newspaper): PublicationNewspaperVM {
        // The click is first handled by the base view model, then logged as a search publication
        // click.
        return object : PublicationNewspaperVM(newspaper, subscription, viewModel.baseUrl, thumbnailSize.x, thumbnailSize.y) {
            override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) {
                super.handleClick(context, view, allowDirectOpen)
                ServiceLocator.getInstance().analyticsTracker.PR_Search_Publication_Click(false)
            }
        }
    }

    /**
     * Compared against super.getItemCount(), not the overridden count, so the extra loading
     * position yields null instead of reaching getItem out of range.
     */
    private fun getItemOrNull(position: Int): HubItemView<*>? {
        return if (position < super.getItemCount()) {
            getItem(position)
        } else {
            null
        }
    }

    /**
     * An empty list shows nothing, not even the loading cell; e.g. 20 results with hasNextPage
     * give 21 rows, with the loader at position 20.
     */
    override fun getItemCount(): Int {
        val superCount = super.getItemCount()
        return if (superCount > 0) {
            superCount + if (hasNextPage) 1 else 0
        } else {
            0
        }
    }

    // Positions past the list are the loading cell (view type 16)
    override fun getItemViewType(position: Int): Int {
        return getItemOrNull(position)?.type ?: 16
    }

    /**
     * The loading slot sits at index super.getItemCount(), so that index is removed or inserted;
     * nothing is notified while the list is empty because getItemCount then reports 0 either way.
     */
    fun setHasNextPage(newValue: Boolean) {
        val oldValue = hasNextPage
        hasNextPage = newValue
        if (oldValue != newValue && super.getItemCount() > 0) {
            if (oldValue) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        }
    }

    override fun onBindViewHolder(holder: SearchResultsPublicationsItemViewHolder, position: Int) {

        when (val item = getItemOrNull(position)) {
            is HubItemView.Sorting -> holder.bindSorting(viewModel)
            is HubItemView.Publication -> (holder.itemView as ThumbnailView).bind(
                createPublicationVM(
                    item.firstItem().newspaper
                )
            )
            else -> {}
        }

        // Prefetch starts within half a page of the end: with pageSize 20 and itemCount 41,
        // binding any position from 32 to 40 calls loadMorePublications.
        if (position > itemCount - (pageSize / 2) && hasNextPage) {
            viewModel.loadMorePublications()
        }
    }

    /**
     * View types come from HubItemView.type for real rows and 16 for the loading slot; any other
     * value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultsPublicationsItemViewHolder {
        return when (viewType) {
            // publication thumbnail
            4 -> {
                val publicationView = createPublicationView(parent.context)

                SearchResultsPublicationsItemViewHolder(publicationView)
            }
            // loading cell
            16 -> {
                val loadingView = parent.layoutInflater.inflate(R.layout.pr_loading_cell, parent, false)
                SearchResultsPublicationsItemViewHolder(loadingView)
            }
            // sorting header
            25 -> {
                val sortingView = parent.layoutInflater.inflate(R.layout.sorting_item, parent, false)
                SearchResultsPublicationsItemViewHolder(sortingView)
            }
            else -> throw IllegalArgumentException("SearchResultsPublicationsAdapter.createView invalid viewType $viewType")
        }
    }

    override fun onViewRecycled(holder: SearchResultsPublicationsItemViewHolder) {
        super.onViewRecycled(holder)
        // The holder gets the first chance to clean up; only if it reports the view as unhandled
        // is a ThumbnailView cleared here.
        val isHandled = holder.onViewRecycled()
        if (!isHandled) {
            when (val view = holder.itemView) {
                is ThumbnailView -> view.clear()
            }
        }
    }


    companion object {
        /**
         * Rows match by ids through equalsByIds and are rebound only when full equality differs.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HubItemView<*>>() {
            override fun areContentsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>) =
                oldItem == newItem

            override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>) =
                oldItem.equalsByIds(newItem)
        }
    }
}
