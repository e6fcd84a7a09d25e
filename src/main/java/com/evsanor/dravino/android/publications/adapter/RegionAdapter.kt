/*
 * Lists regions with their title and item count and reports taps through an optional Listener. The
 * region list is fixed when the adapter is built, and its size is the row count.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.Region

internal class RegionAdapter(val data: List<Region>) : RecyclerView.Adapter<RegionAdapter.RegionItemViewHolder>() {
    /**
     * While this is null, taps on rows are ignored.
     */
    var listener: Listener? = null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(
        holder: RegionItemViewHolder,
        position: Int
    ) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RegionItemViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.local_store_language_item, parent, false)
        return RegionItemViewHolder(v)
    }

    interface Listener {
        fun onRegionClicked(region: Region)
    }

    /**
     * Inner, so each holder reads the adapter's current listener at tap time. A listener set after
     * rows are bound still receives their clicks.
     */
    inner class RegionItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val count: TextView = itemView.findViewById(R.id.count)

        private fun onItemClick(item: Region, v: View) {
            listener?.onRegionClicked(item)
        }

        fun bind(region: Region) {
            title.text = region.title
            // The count is converted to text first. For example, 12 shows as "12".
            count.text = region.itemsCount.toString()
            // The click listener is replaced on every bind, so a recycled row reports the region
            // it shows now rather than an earlier one.
            itemView.setOnClickListener { onItemClick(region, it) }
        }
    }
}
