/*
 * Shows a fixed list of hub categories as rows, each with the category's display name and
 * newspaper count, and reports taps to an optional listener together with the filter the adapter
 * was built with. onCreateViewHolder inflates the same row layout for every view type, and
 * onBindViewHolder hands the item at that position to the holder. The holder reads the adapter's
 * listener only when a row is clicked, so a listener set after binding still receives clicks.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem

class CustomCategoryAdapter(
    val data: List<HubItem.Category>,
    val filter: NewspaperFilter
) : RecyclerView.Adapter<CustomCategoryAdapter.CustomCategoryItemViewHolder>() {
    /**
     * While this is null, taps are dropped because the safe call skips the callback.
     */
    var listener: Listener? = null

    override fun onBindViewHolder(holder: CustomCategoryItemViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CustomCategoryItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context);
        val itemView =
            layoutInflater.inflate(R.layout.local_store_custom_category_item, parent, false)
        return CustomCategoryItemViewHolder(itemView)
    }

    override fun getItemCount() = data.size

    inner class CustomCategoryItemViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val count: TextView = itemView.findViewById(R.id.count)

        fun bind(category: HubItem.Category) {
            title.text = category.category.displayName
            // The count is shown with plain toString and no locale grouping, so 1200 shows as
            // "1200".
            count.text = category.category.newspaperCount.toString()
            // The click listener is replaced on every bind, so a recycled row reports the category
            // it now shows.
            itemView.setOnClickListener {
                this@CustomCategoryAdapter.listener?.onCustomCategoryClicked(
                    category.category,
                    this@CustomCategoryAdapter.filter
                )
            }
        }
    }


    interface Listener {
        fun onCustomCategoryClicked(category: Category, filter: NewspaperFilter)
    }
}
