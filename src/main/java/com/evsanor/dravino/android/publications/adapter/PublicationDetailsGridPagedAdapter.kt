/*
 * Feeds a RecyclerView of publication-details rows from a list of HubItemView values, and adds one
 * trailing loading cell while hasNextPage is true. Each item's type selects the layout in
 * onCreateViewHolder. On bind, header rows are handed to PublicationDetailsItemViewHolder, which
 * observes LiveData on the view model, while publication rows bind a ThumbnailView to a new
 * PublicationDetailsNewspaperVM. Binding near the end asks the view model for more dates, and the
 * caller reports the outcome back through setHasNextPage. Recycling removes the header observers
 * or clears the thumbnail.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.getLayoutInflater
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationDetailsNewspaperVM
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.dravino.android.v2.thumbnail.view.applyViewOptions
import io.reactivex.disposables.CompositeDisposable

/**
 * isNested and the shared subscription go into every publication VM, and thumbnailSize supplies
 * that VM's pixel width and height.
 */
class PublicationDetailsGridPagedAdapter(
        private val thumbnailSize: Point,
        private val isLinearLayout: Boolean,
        private val subscription: CompositeDisposable,
        private val lifecycleOwner: LifecycleOwner,
        private val viewModel: PublicationDetailsViewModel,
        private val isNested: Boolean
) : ListAdapter<HubItemView<*>, PublicationDetailsItemViewHolder>(DIFF_CALLBACK) {

    companion object {

        /**
         * A row keeps its identity when equalsByIds matches, so a changed row is rebound in place
         * rather than removed and inserted. areContentsTheSame then decides whether it needs
         * rebinding at all.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HubItemView<*>>() {
            override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean {
                return oldItem.equalsByIds(newItem)
            }

            override fun areContentsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Read only when a publication VM is built, so a change shows on rows bound afterwards, not on
     * rows already on screen.
     */
    var haveIssues = false
    /**
     * Starts true, so the loading cell is present before the first page arrives.
     */
    private var hasNextPage = true

    private fun createPublicationVM(newspaper: Newspaper): PublicationNewspaperVM =
            PublicationDetailsNewspaperVM(isNested, viewModel, newspaper, subscription, viewModel.baseUrl, thumbnailSize.x, thumbnailSize.y, haveIssues, ServiceLocator.getInstance().appConfiguration.oemParams.singleTitleMode)

    private fun createPublicationView(context: Context) =
            ThumbnailView(context, null).apply {
                // -2 is WRAP_CONTENT and -1 is MATCH_PARENT: the width always wraps, and the
                // height fills the row only in the linear layout.
                layoutParams = RecyclerView.LayoutParams(-2, if (isLinearLayout) -1 else -2)
            }

    /**
     * Positions at or past the data count, which is the loading cell, yield null instead of an
     * index error.
     */
    private fun getItemOrNull(position: Int): HubItemView<*>? =
            if (position < super.getItemCount()) getItem(position) else null

    /**
     * An empty list still shows the loading cell while a next page may follow. For example, 10
     * items with a next page give 11, and position 10 is the loading cell.
     */
    override fun getItemCount(): Int {
        val count = super.getItemCount()
        return count + if (hasNextPage) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItemOrNull(position)
        // 16: loading cell shown past the last data item
        return item?.type ?: 16
    }

    fun setHasNextPage(newValue: Boolean) {
        // The loading cell sits at index super.getItemCount(), so only a real change is announced
        // there: a removal when the flag turns false, an insertion when it turns true. The field
        // is written before notifying, so getItemCount already matches the notification.
        val oldValue = hasNextPage
        hasNextPage = newValue
        if (oldValue != hasNextPage) {
            if (oldValue)
                notifyItemRemoved(super.getItemCount())
            else
                notifyItemInserted(super.getItemCount())
        }

    }

    override fun onBindViewHolder(holder: PublicationDetailsItemViewHolder, position: Int) {
        val item = getItemOrNull(position)

        when (item) {
            is HubItemView.ServiceSelectionHeader -> {
                holder.bindServiceSelectionWhenAvailable(viewModel, lifecycleOwner)
            }
            is HubItemView.AutoDownloadHeader -> {
                holder.bindAutoDownload(viewModel, lifecycleOwner)
            }
            is HubItemView.Publication -> {
                val thumbnailView = holder.itemView as ThumbnailView
                val newspaper = item.firstItem()
                thumbnailView.applyViewOptions(newspaper)
                // A new VM is built on every bind, and all of them share the adapter's
                // CompositeDisposable.
                thumbnailView.bind(createPublicationVM(newspaper.newspaper))
            }
            else -> {}
        }

        // itemCount includes the loading cell. With 10 items and a next page it is 11, so binding
        // positions 7 through 10 calls loadMoreDates, and the call repeats on each such bind.
        if (position > itemCount - 5) {
            viewModel.loadMoreDates()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublicationDetailsItemViewHolder {
        return when (viewType) {
            // auto download header
            14 -> {
                val view = parent.getLayoutInflater().inflate(R.layout.publication_details_autodownload, parent, false)
                PublicationDetailsItemViewHolder(view)
            }
            // service selection header
            15 -> {
                val view = parent.getLayoutInflater().inflate(R.layout.publication_details_service_selection, parent, false)
                PublicationDetailsItemViewHolder(view)
            }
            // publication thumbnail
            4 -> {
                val context = parent.context
                val view = createPublicationView(context)
                val holder = PublicationDetailsItemViewHolder(view);
                (holder.itemView as ThumbnailView).replaceTitleWithDate = true;
                holder
            }
            // loading cell
            16 -> {
                val view = parent.getLayoutInflater().inflate(R.layout.pr_loading_cell, parent, false)
                PublicationDetailsItemViewHolder(view)
            }
            else ->
                throw IllegalArgumentException("PublicationDetailsGridAdapter.createView invalid viewType ${viewType}")
        }
    }

    override fun onViewRecycled(holder: PublicationDetailsItemViewHolder) {
        super.onViewRecycled(holder)
        // The holder returns true after removing its header observers. False means any other row,
        // where only a ThumbnailView needs clearing.
        if (!holder.onViewRecycled(viewModel, lifecycleOwner)) {
            val itemView = holder.itemView
            if (itemView is ThumbnailView) {
                itemView.clear()
            }
        }
    }
}
