/*
 * Lists book categories, each row showing the category name and an optional count. A tap reports
 * the category to the Listener, together with the NewspaperFilter the adapter was built with. That
 * filter is passed on unchanged and is never used for display.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.publications.R

class BookCategoryAdapter(
        val data: List<BookCategory>,
        val filter: NewspaperFilter
) : RecyclerView.Adapter<BookCategoryAdapter.CategoryItemViewHolder>() {

    /**
     * Read when a row is tapped, not when it is bound, so setting it after binding still takes
     * effect.
     */
    var listener: BookCategoryAdapter.Listener? = null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryItemViewHolder {
        return CategoryItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.local_store_book_category_item, parent, false))
    }

    override fun onBindViewHolder(holder: CategoryItemViewHolder, position: Int) {
        holder.bind(data[position])
    }

    inner class CategoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.title)
        private val count: TextView = itemView.findViewById(R.id.count)

        /**
         * Replaces the click listener on every bind because recycled holders move to other
         * categories. Without this, a tap would report the category shown earlier.
         */
        fun bind(bookCategory: BookCategory) {
            itemView.setOnClickListener {
                listener?.onCategoryClicked(bookCategory, filter)
            }
            title.text = bookCategory.name
            // A null count clears the text rather than leaving the value from a recycled row.
            count.text = bookCategory.count?.toString() ?: ""
        }
    }


    interface Listener {
        fun onCategoryClicked(
            category: BookCategory,
            filter: NewspaperFilter
        )
    }
}
