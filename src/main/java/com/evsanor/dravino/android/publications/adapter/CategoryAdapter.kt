/*
 * Shows a fixed list of categories as same-size cells, each with an image and a title. Every cell
 * gets the same padding and size from the constructor. The image URL is built from thumbnailUrl
 * and the category id. A tap sends the category and the adapter's filter to the optional listener.
 * The list is read directly from data, so changes to it are not diffed.
 */
package com.evsanor.dravino.android.publications.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem

/**
 * The default width and height come from GlobalConfiguration.getDimensionSize applied to 250 and
 * 90.
 */
class CategoryAdapter(
    val data: List<HubItem.Category>,
    val thumbnailUrl: String?,
    val filter: NewspaperFilter? = null,
    val itemWidth: Int = GlobalConfiguration.getDimensionSize(250),
    val itemHeight: Int = GlobalConfiguration.getDimensionSize(90),
    val itemPadding: Int = 0
) : RecyclerView.Adapter<CategoryAdapter.CategoryButtonsViewHolder>() {

    interface Listener {
        fun onCategoryClicked(category: Category, filter: NewspaperFilter?)
    }

    /**
     * Read when a tap happens, so it can be set after cells are bound; while it is null, taps do
     * nothing.
     */
    var listener: Listener? = null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CategoryButtonsViewHolder, position: Int) {
        holder.bind(data[position].category)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryButtonsViewHolder {
        // The same itemPadding is applied to all four sides.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.local_store_menu_list_item_category, parent, false).apply {
            setPadding(itemPadding, itemPadding, itemPadding, itemPadding)
        }
        return CategoryButtonsViewHolder(v, itemWidth, itemHeight)
    }

    inner class CategoryButtonsViewHolder constructor(
        itemView: View,
        itemWidth: Int,
        itemHeight: Int
    ) : RecyclerView.ViewHolder(itemView) {
        private var category: Category? = null
        val image: ImageView
        val title: TextView

        init {
            image = itemView.findViewById(R.id.image)
            // Replaces the inflated layout params, so every cell has exactly itemWidth by
            // itemHeight.
            itemView.layoutParams = FrameLayout.LayoutParams(itemWidth, itemHeight)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            title = itemView.findViewById(R.id.title)
        }

        fun bind(cat: Category) {
            category = cat

            title.text = cat.displayName

            // For id "12" this loads thumbnailUrl + "cat-12.jpg". With an empty id, the Glide
            // request is cleared so a reused cell does not keep the previous category's image.
            if (!TextUtils.isEmpty(cat.id)) {
                Glide.with(image)
                    .load(thumbnailUrl + "cat-" + cat.id + ".jpg")
                    .into(image)
            } else {
                Glide.with(image).clear(image)
            }
            // In e-ink mode the image view is hidden.
            if (ServiceLocator.getInstance().userSettings.isEinkMode) {
                image.toGone()
            }
            // A new click listener is set on each bind, capturing this cat so reused cells report
            // the right category.
            itemView.setOnClickListener { listener?.onCategoryClicked(cat, filter) }
        }
    }
}
