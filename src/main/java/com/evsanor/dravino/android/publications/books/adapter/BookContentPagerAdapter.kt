/*
 * Supplies the pages of a pager that shows a book's table of contents, bookmarks and highlights,
 * one page per BookContentItem in the given order. Each item subclass reports a fixed view type.
 * onCreateViewHolder maps that type to a new full-size page view, and onBindViewHolder casts the
 * view back by the item's subclass and binds it with the item's data, the location calculator and
 * a publication size. Clicks and deletions on a page are passed out through Listener, and
 * getPageTitle gives tab labels in the same order as the items.
 */
package com.evsanor.dravino.android.publications.books.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.model.BookBookmarks
import com.evsanor.dravino.android.core.model.BookHighlights
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.model.BookLink
import com.evsanor.dravino.android.publications.books.view.BookBookmarksView
import com.evsanor.dravino.android.publications.books.view.BookHighlightsView
import com.evsanor.dravino.android.publications.books.view.BookTableOfContentView

import io.flowpub.androidsdk.publication.Locator

class BookContentPagerAdapter internal constructor(
        private val items: List<BookContentItem>,
        private val listener: Listener,
        private val bookReaderLocationCalculator: BookReaderLocationCalculator,
        private val publicationSize: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The when needs no else because BookContentItem is sealed; a new subclass will not compile
     * until it is given a title here.
     */
    @StringRes
    fun getPageTitle(position: Int) = when (items[position]) {
        is BookContentItem.TableOfContent -> R.string.book_reader_table_of_content
        is BookContentItem.Bookmarks -> R.string.book_reader_bookmarks
        is BookContentItem.Highlights -> R.string.book_reader_highlights
    }

    /**
     * onCreateViewHolder receives this value, so it must be one of the three companion viewType
     * constants.
     */
    override fun getItemViewType(position: Int): Int = items[position].getViewType()

    override fun getItemCount(): Int = items.size

    private fun createTableOfContentView(context: Context): BookTableOfContentView = BookTableOfContentView(context = context)

    private fun createBookBookmarksView(context: Context): BookBookmarksView = BookBookmarksView(context = context)

    private fun createBookHighlightsView(context: Context): BookHighlightsView = BookHighlightsView(context = context)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Each cast relies on getItemViewType having given this position the type that built this
        // holder's view: a Bookmarks item has type 2, so its holder came from
        // createBookBookmarksView. Bookmarks are bound with the size stored in the item, while the
        // other pages use the adapter's publicationSize.
        when (item) {
            is BookContentItem.TableOfContent -> (holder.itemView as BookTableOfContentView).bind(
                    bookLinks = item.items,
                    positions = item.positions,
                    currentLocation = item.currentLocation,
                    publicationSize = publicationSize,
                    bookReaderLocationCalculator = bookReaderLocationCalculator,
                    onClick = { listener.onBookLinkClicked(it) }
            )
            is BookContentItem.Bookmarks -> (holder.itemView as BookBookmarksView).bind(
                    bookBookmarks = item.bookBookmarks,
                    publicationSize = item.publicationSize,
                    bookReaderLocationCalculator = bookReaderLocationCalculator,
                    onClick = { listener.onBookmarkClicked(it) },
                    onDelete = { listener.onBookmarkDeleted(it) }
            )
            is BookContentItem.Highlights -> (holder.itemView as BookHighlightsView)
                    .bind(
                            bookHighlights = item.bookHighlights,
                            publicationSize = publicationSize,
                            bookReaderLocationCalculator = bookReaderLocationCalculator,
                            onClick = { listener.onHighlightClicked(it) },
                            onDelete = { listener.onHighlightDeleted(it) }
                    )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only types 1, 2 and 3 are handled; any other value throws.
        val view = when (viewType) {
            BookContentItem.TableOfContent.viewType -> createTableOfContentView(parent.context)
            BookContentItem.Bookmarks.viewType -> createBookBookmarksView(parent.context)
            BookContentItem.Highlights.viewType -> createBookHighlightsView(parent.context)
            else -> throw Exception("Unsupported view type = $viewType")
        }

        // Each page fills the pager in both directions, unlike bookmark rows, which wrap their
        // height.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * Each subclass carries one page's data plus a companion constant viewType, so the same number
     * can be read without an instance in onCreateViewHolder and from an instance in
     * getItemViewType.
     */
    sealed class BookContentItem {

        abstract fun getViewType(): Int

        /**
         * currentLocation may be null and is passed unchanged to the table of contents view.
         */
        class TableOfContent(
                val items: List<BookLink>,
                val positions: List<Locator>,
                val currentLocation: Locator?
        ) : BookContentItem() {
            companion object {
                const val viewType = 1
            }

            /**
             * Copies the companion constant, so every instance of one subclass reports the same
             * type.
             */
            private val itemViewType = viewType
            override fun getViewType(): Int = itemViewType
        }

        /**
         * The publicationSize kept here is the value bound to the bookmarks page, in place of the
         * adapter's own publicationSize.
         */
        class Bookmarks(
                val bookBookmarks: BookBookmarks,
                val publicationSize: Int
        ) : BookContentItem() {
            companion object {
                const val viewType = 2
            }

            private val itemViewType = viewType
            override fun getViewType(): Int = itemViewType
        }

        class Highlights(
                val bookHighlights: BookHighlights
        ) : BookContentItem() {
            companion object {
                const val viewType = 3
            }

            private val itemViewType = viewType
            override fun getViewType(): Int = itemViewType
        }
    }

    /**
     * The adapter only forwards the clicked or deleted link, bookmark or highlight. It never
     * removes anything from its own items, so a deleted entry stays on screen until the data is
     * changed and the page is bound again.
     */
    interface Listener {
        fun onBookLinkClicked(bookLink: BookLink)

        fun onBookmarkClicked(singleBookmark: BookSingleBookmark)

        fun onBookmarkDeleted(singleBookmark: BookSingleBookmark)

        fun onHighlightClicked(singleHighlight: BookSingleHighlight)

        fun onHighlightDeleted(singleHighlight: BookSingleHighlight)
    }
}
