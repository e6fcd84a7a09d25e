/*
 * Displays a mixed list of newspaper rows and section headers in a RecyclerView. Each item's type
 * decides which cell layout onCreateViewHolder inflates, and onBindViewHolder then fills the
 * matching holder. Taps on newspaper rows are passed to the optional listener along with that
 * row's Newspaper. The shared DiffCallback matches items by id across list updates and rebinds
 * only the items whose contents differ.
 */
package com.evsanor.dravino.android.oem.channels.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.extenstions.getLayoutInflater
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.channels.model.ChannelsItemView
import com.evsanor.dravino.android.view.PRListAdapter

class ChannelsAdapter : PRListAdapter<ChannelsItemView<*>, ChannelsAdapter.ItemViewHolder>(DiffCallback) {

    /**
     * Assigned by the owner of the adapter; while it is null, taps on newspaper rows do nothing.
     */
    var listener: Listener? = null

    override fun getItemViewType(position: Int) = getItem(position).type

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (val itemInfo = getItem(position)) {
            is ChannelsItemView.NewspaperItemView -> {
                (holder as NewspaperViewHolder).apply {
                    title.text = itemInfo.item.title
                    // The click listener is replaced on every bind, so a recycled row reports the
                    // item it currently shows rather than an earlier one.
                    itemView.setOnClickListener { handleNewspaperClick(itemInfo) }
                }
            }

            is ChannelsItemView.HeaderItemView -> {
                (holder as HeaderViewHolder).title.text = itemInfo.item
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = parent.getLayoutInflater()
        return when (viewType) {
            1 -> {
                NewspaperViewHolder(inflater.inflate(R.layout.oem_channels_newspaper_cell, parent, false))
            }
            2 -> {
                HeaderViewHolder(inflater.inflate(R.layout.oem_channels_header_cell, parent, false))
            }
            else -> {
                // Any view type other than 1 or 2 gets a bare View that has nothing to bind.
                ItemViewHolder(View(parent.context))
            }
        }
    }

    private fun handleNewspaperClick(itemInfo: ChannelsItemView<*>) {
        listener?.onNewspaperClicked((itemInfo as ChannelsItemView.NewspaperItemView).item)
    }

    open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    open class NewspaperViewHolder(view: View) : ItemViewHolder(view) {
        val title: TextView = view.findViewById(R.id.text)
    }

    open class HeaderViewHolder(view: View) : ItemViewHolder(view) {
        val title: TextView = view.findViewById(R.id.text)
    }


    interface Listener {
        fun onNewspaperClicked(newspaper: Newspaper)
    }

    companion object {

        @JvmStatic
        val DiffCallback: DiffUtil.ItemCallback<ChannelsItemView<*>> = object : DiffUtil.ItemCallback<ChannelsItemView<*>>() {
            // Matching by ids lets DiffUtil treat an edited item as changed instead of removed and
            // re-added, and areContentsTheSame then uses equality to decide whether that item
            // needs rebinding.
            override fun areItemsTheSame(oldCellInfo: ChannelsItemView<*>, newCellInfo: ChannelsItemView<*>)
                = oldCellInfo.equalsByIds(newCellInfo)

            override fun areContentsTheSame(oldCellInfo: ChannelsItemView<*>, newCellInfo: ChannelsItemView<*>)
                = oldCellInfo == newCellInfo
        }
    }
}
