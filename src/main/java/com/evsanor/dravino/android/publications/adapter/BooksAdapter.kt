/*
 * Shows a list of hub items as book thumbnails plus a loading cell, using ListAdapter with
 * DIFF_CALLBACK to work out updates. Each HubItem maps to a view type, and onCreateViewHolder
 * builds a ThumbnailView or an inflated loader view for that type. onBindViewHolder sets up the
 * thumbnail and binds a new PublicationNewspaperVM on every bind. Every VM gets the adapter's
 * shared subscription, openBookHelper and booksRepository, and sends clicks to BooksListener.
 * onViewRecycled clears thumbnails so a reused cell starts empty.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.extenstions.getLayoutInflater
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.thumbnail.vm.PublicationNewspaperVM
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView

import io.reactivex.disposables.CompositeDisposable

open class BooksAdapter constructor(
    private val pageSize: Point,
    private val isLinearLayout: Boolean,
    private val listener: BooksListener,
    private val subscription: CompositeDisposable,
    private val openBookHelper: OpenBookHelper,
    private val booksRepository: BooksRepository?
) : ListAdapter<HubItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private const val SINGLE_BOOK_VIEW_TYPE = 0
        private const val LOADER_VIEW_TYPE = 1

        /**
         * Two SingleBooks are the same item only when their cid matches. Any other pair counts as
         * the same item, including a SingleBook and a Loader, so only areContentsTheSame tells
         * those apart.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HubItem>() {
            override fun areItemsTheSame(oldItem: HubItem, newItem: HubItem): Boolean {
                return if (oldItem is HubItem.SingleBook && newItem is HubItem.SingleBook) {
                    oldItem.book.cid == newItem.book.cid
                } else true
            }

            override fun areContentsTheSame(oldItem: HubItem, newItem: HubItem): Boolean {
                // If the item kinds differ, for example a Loader now sits where a SingleBook was,
                // the items count as changed and the cell is rebound instead of moved.
                if (oldItem::class.java != newItem::class.java) return false

                return if (oldItem is HubItem.SingleBook && newItem is HubItem.SingleBook) {
                    // Uses Book's ==, so what counts as a content change depends on how Book
                    // defines equals.
                    oldItem.book == newItem.book
                } else true
            }
        }
    }

    /**
     * The view is inflated without being attached, then its layout params are replaced: wrap width
     * and match height.
     */
    private fun createLoadingCell(parent: ViewGroup) =
        parent.getLayoutInflater()
            .inflate(R.layout.pr_loading_cell, parent, false)
            .apply {
                layoutParams =
                    FrameLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
            }

    /**
     * A fresh anonymous VM is made on every bind, using pageSize.x and then pageSize.y.
     * handleClick ignores context, view and allowDirectOpen and only passes the book to the
     * listener.
     */
    private fun createPublicationVM(book: Book) = object : PublicationNewspaperVM(
        book,
        subscription,
        "",
        pageSize.x,
        pageSize.y
    ) {
        override val openBookHelper: OpenBookHelper = this@BooksAdapter.openBookHelper
        override val booksRepository: BooksRepository? = this@BooksAdapter.booksRepository

        override fun handleClick(context: Context, view: View, allowDirectOpen: Boolean) {
            listener.onBookClicked(book)
        }
    }

    /**
     * In a linear layout the cell fills the parent's height; otherwise it wraps its content.
     */
    private fun createSingleBookCell(context: Context) =
        ThumbnailView(context, null)
            .apply {
                layoutParams =
                    RecyclerView.LayoutParams(
                        WRAP_CONTENT,
                        if (isLinearLayout) MATCH_PARENT else WRAP_CONTENT
                    )
            }

    /**
     * error() throws IllegalStateException for any HubItem subtype other than SingleBook and
     * Loader, so getItemViewType fails on such items.
     */
    private fun HubItem.toViewType(): Int {
        return when (this) {
            is HubItem.SingleBook -> SINGLE_BOOK_VIEW_TYPE
            is HubItem.Loader -> LOADER_VIEW_TYPE
            else -> {
                error("$this not supported as view type for this adapter.")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).toViewType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only book cells are bound; loader cells need no data.
        when (getItem(position).toViewType()) {
            SINGLE_BOOK_VIEW_TYPE -> {
                val data = getItem(position) as HubItem.SingleBook
                // The cast holds because this view type always gets a cell from
                // createSingleBookCell.
                with(holder.itemView as ThumbnailView) {
                    showTitle = true
                    showDate = false
                    showAuthor = true
                    fakeThumbnailBackground = R.drawable.books_placeholder
                    fakeThumbnailName = true
                    fakeThumbnailAuthor = true
                    thumbnailFitXy = true
                    bind(createPublicationVM(data.book))
                }
                // Runs after each book bind with the current position and total count; loader
                // binds never report here.
                listener.onBindItem(position, itemCount)
            }
        }
    }

    /**
     * The safe cast skips loader views, which are not ThumbnailViews.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder.itemView as? ThumbnailView)?.clear()
    }

    /**
     * Both view types are wrapped in PublicationAdapter.ItemViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublicationAdapter.ItemViewHolder {
        val view = when (viewType) {
            SINGLE_BOOK_VIEW_TYPE -> {
                createSingleBookCell(parent.context)
            }
            LOADER_VIEW_TYPE -> {
                createLoadingCell(parent)
            }
            else -> error("Not supported view type = $viewType.")
        }
        return PublicationAdapter.ItemViewHolder(view)
    }

    interface BooksListener {
        fun onBindItem(position: Int, itemCount: Int)
        fun onBookClicked(book: Book)
    }
}
