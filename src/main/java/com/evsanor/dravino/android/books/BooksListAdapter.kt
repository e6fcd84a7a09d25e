package com.evsanor.dravino.android.books

import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem

/**
 * The shelves of the book catalog, one BooksListItemView a shelf. The scroll position of each shelf's row is kept
 * when the shelf leaves the screen and given back when it is bound again.
 */
class BooksListAdapter(
    private val listener: BooksListItemView.BooksListItemViewListener
) : RecyclerView.Adapter<BooksListAdapter.ViewHolder>() {

    class ViewHolder(val view: BooksListItemView) : RecyclerView.ViewHolder(view)

    var items: List<BooksListItem> = emptyList()
        private set

    private val rowStates = HashMap<Int, Parcelable?>()

    /** The caller redraws; the kept scroll positions are dropped with the old shelves. */
    fun setItems(items: List<BooksListItem>) {
        if (items.map { it.filter } != this.items.map { it.filter }) rowStates.clear()
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(BooksListItemView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            listener = this@BooksListAdapter.listener
        })

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.bind(items[position], rowStates[position])
    }

    override fun onViewRecycled(holder: ViewHolder) {
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) rowStates[position] = holder.view.getRecyclerState()
        holder.view.clear()
    }
}
