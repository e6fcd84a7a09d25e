/*
 * A RecyclerView adapter with one row per entry in viewModel.cids. Each row holds a header with an
 * optional See all button and a horizontal section of newspapers. cids, titles and
 * latestIssuesLiveDataList are read at the same index, so the code relies on them staying aligned.
 * Binding a row draws the LiveData's current value and then observes it for updates. Recycling
 * saves the row's scroll state by position and removes that LiveData's observers.
 */
package com.evsanor.dravino.android.publications.adapter

import android.os.Parcelable
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.view.PublicationsHeaderView
import com.evsanor.dravino.android.publications.view.PublicationsSectionView
import com.evsanor.dravino.android.publications.vm.PublicationsIssuesViewModel

class PublicationsIssuesAdapter(
    private val viewModel: PublicationsIssuesViewModel,
    private val viewLifecycleOwner: LifecycleOwner,
    private val listener: SeeAllListener
) : RecyclerView.Adapter<PublicationsIssuesItemViewHolder>() {
    /**
     * Holds one saved scroll state per row, and its size is fixed at construction. A slot stays
     * null until its row is recycled for the first time, and bind reads it back to restore the
     * scroll position.
     */
    private val recyclerStates = MutableList<Parcelable?>(viewModel.cids.size) { null }

    override fun getItemCount() = viewModel.cids.size

    override fun onBindViewHolder(holder: PublicationsIssuesItemViewHolder, position: Int) {
        val headerView = holder.publicationsHeaderView
        val sectionView = holder.publicationsSectionView
        val cid = viewModel.cids[position]
        val title = viewModel.titles[position]
        val liveData = viewModel.latestIssuesLiveDataList[position]
        val data = liveData.value?.data()
        // If the LiveData holds no data yet, the row is left as it is and no observer is attached.
        val newspapers = data?.newspapers ?: return
        val resources = headerView.context.resources
        // The See all button appears only when there are more newspapers than the column count
        // plus one. With 3 columns the threshold is 4, so 5 newspapers show the button and 4 do
        // not.
        val numberOfVisibleItems = resources.getInteger(R.integer.publications_column_count) + 1
        val canShowSeeAllButton = newspapers.size > numberOfVisibleItems
        headerView.run {
            bind(title, canShowSeeAllButton)
            listener = object : PublicationsHeaderView.Listener {
                override fun onSeeAllClicked() {
                    // The qualified this reaches the adapter's listener, because inside run the
                    // name listener refers to the header view's own field.
                    this@PublicationsIssuesAdapter.listener.onSeeAllClicked(cid, title)
                }
            }
        }
        sectionView.run {
            bind(
                newspapers,
                viewModel.baseUrl,
                recyclerStates[position],
                viewModel.filter.mode
            )
            scrollListener = object: PublicationsSectionView.ScrollListener{
                override fun onRecyclerViewAtTheEnd(view: PublicationsSectionView) {
                    // Asks the view model to load more for this cid. The new items reach the row
                    // through the observer below.
                    viewModel.onPublicationsEndReached(cid)
                }
            }
        }
        // A new observer is added on every bind. Only Loaded values update the section; other
        // states are ignored.
        liveData.observe(viewLifecycleOwner, Observer {
            if (it is Resource.Loaded) {
                val data = it.data()
                val newspapers = data?.newspapers ?: return@Observer
                sectionView.update(newspapers)
            }
        })
    }

    override fun onViewRecycled(holder: PublicationsIssuesItemViewHolder) {
        holder.publicationsSectionView.let {
            // The scroll state is saved before clear(), so rebinding this position restores where
            // the user left off.
            val position = holder.bindingAdapterPosition
            recyclerStates[position] = it.recyclerState
            it.clear()
            it.scrollListener = null
            // Removes every observer this owner registered on that row's LiveData, including the
            // ones added by repeated binds.
            viewModel.latestIssuesLiveDataList[position].removeObservers(viewLifecycleOwner)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublicationsIssuesItemViewHolder {
        val view = PublicationsIssuesItemViewHolder.createView(parent)
        return PublicationsIssuesItemViewHolder(view)
    }

    interface SeeAllListener {
        fun onSeeAllClicked(cid: String, title: String)
    }
}
