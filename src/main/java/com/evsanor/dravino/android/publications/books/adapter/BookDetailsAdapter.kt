/*
 * Shows a fixed list of book detail entries, one BookDetailsCell per entry, with a single view
 * type: onCreateViewHolder builds a bare cell, and onBindViewHolder hands that cell the entry at
 * the given position.
 */
package com.evsanor.dravino.android.publications.books.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.publications.books.view.BookDetailsCell
import java.util.Date

class BookDetailsAdapter(val items: List<BookDetailsItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each subclass carries the one value for a single detail row; because the class is sealed,
     * these six are the only kinds.
     */
    sealed class BookDetailsItem {
        data class Seller(val name: String) : BookDetailsItem()
        data class Publisher(val name: String) : BookDetailsItem()
        data class Released(val date: Date) : BookDetailsItem()
        data class Pages(val pages: Int) : BookDetailsItem()
        data class Language(val langCode: String) : BookDetailsItem()
        data class Isbn(val code: String) : BookDetailsItem()
    }

    override fun getItemCount() = items.size

    /**
     * The cast holds only because onCreateViewHolder always wraps a BookDetailsCell.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as BookDetailsCell).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(BookDetailsCell(parent.context)) {}
    }
}
