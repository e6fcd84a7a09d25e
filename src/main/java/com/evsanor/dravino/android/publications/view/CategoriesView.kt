/*
 * A horizontally scrolling RecyclerView shows category cells and passes a tapped category on to
 * its own listener. The init block sets the layout manager, padding and spacing once. Each call to
 * bind builds a new CategoryAdapter and installs it, replacing the whole list. The adapter's click
 * callback reads this view's listener only when a click happens, so listener may be set before or
 * after bind.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.CategoryAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration

class CategoriesView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    interface Listener {
        fun onCategoryClicked(category: Category, filter: NewspaperFilter?)
    }

    init {
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        setLayoutManager(layoutManager)

        val sideMargin = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val spacingSize = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
        val verticalSpacingSize = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
        // The edge padding with clipToPadding false lets cells scroll through the side padding
        // instead of being cut off at it; the bottom padding is zero.
        setPadding(sideMargin, verticalSpacingSize, sideMargin, 0)
        clipToPadding = false

        addItemDecoration(HorizontalSpacesItemDecoration(spacingSize))
    }

    var listener: CategoriesView.Listener? = null

    fun bind(categories: List<HubItem.Category>, imageUrl: String?) {
        // getDimension returns float pixels and toInt truncates them, so 95.6 px becomes 95.
        val iconWidth = context.resources.getDimension(R.dimen.category_frame_width).toInt()
        val iconHeight = context.resources.getDimension(R.dimen.category_frame_height).toInt()
        val categoryAdapter = CategoryAdapter(categories, imageUrl,
            null, iconWidth, iconHeight).apply {
            listener = object : CategoryAdapter.Listener {
                override fun onCategoryClicked(category: Category, filter: NewspaperFilter?) {
                    // The qualified this is needed because a bare listener here would refer to the
                    // adapter's own listener property.
                    this@CategoriesView.listener?.onCategoryClicked(category, filter)
                }
            }
        }
        adapter = categoryAdapter
    }
}
