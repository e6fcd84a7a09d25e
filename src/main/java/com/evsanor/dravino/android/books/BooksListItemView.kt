/*
 * Renders one section of a books catalog screen as a header with a "see all" action above a row of
 * book thumbnails, or as a co-branding banner instead. The public bind picks a private binder by
 * the item's subtype. Each book binder sets the title and the "see all" filter, then hands the
 * books to the shared row-building step. Clicks, row-end paging and "see all" taps are forwarded
 * to the optional listener. refresh reuses the row's current recycler state so that a newly loaded
 * page does not reset the row.
 */
package com.evsanor.dravino.android.books

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.cobranding.presentation.CoBrandingBannerView
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.view.BooksRowView

class BooksListItemView : LinearLayout {

    /**
     * inflate with this as root attaches the layout to this view and returns it, so the later
     * initializers, which run in declaration order, can find their children with findViewById.
     */
    private val booksHeaderView: View = LayoutInflater.from(context).inflate(R.layout.view_books_catalog_item, this)
        .findViewById(R.id.books_header)
    private val titleTextView: TextView = findViewById<TextView>(R.id.section_name).apply {
        // The typeface is cleared before the title appearance is applied, so the appearance is not
        // combined with a typeface the layout may set.
        setTypeface(null)
        setTextAppearance(R.style.TextAppearance_AppCompat_Title)
    }
    private val seeAllTextView: TextView = findViewById<TextView>(R.id.see_all)
    private val booksRowView: BooksRowView = findViewById<BooksRowView>(R.id.books_row_view).apply {
        isNestedScrollingEnabled = false
    }
    private val coBrandingBannerView: CoBrandingBannerView = findViewById(R.id.coBrandingBannerView)
    /**
     * Every callback below uses a safe call, so clicks, paging and "see all" taps are dropped
     * while this is null.
     */
    var listener: BooksListItemViewListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Shared by every binder except co-branding; it replaces the row listener on each call so that
     * loadMore reports the item bound most recently. Example: 5 books with hasMoreToLoad true give
     * 6 row entries, the last being HubItem.Loader.
     */
    private fun bindBooks(booksListItem: BooksListItem, recyclerState: Parcelable?) {
        // Forwards paging requests from the row to this view's listener
        booksRowView.booksRowListener = object : BooksRowView.Listener {
            override fun onRecyclerViewAtTheEnd() {
                listener?.loadMore(booksListItem)
            }
        }
        val items = booksListItem.items.map { HubItem.SingleBook(it) } +
                if (booksListItem.hasMoreToLoad) {
                    listOf(HubItem.Loader)
                } else emptyList()
        // The caller's saved recycler state is passed through to the row, and the click lambda
        // reads listener at click time, so a listener set after binding still receives clicks.
        booksRowView.bind(getThumbnailSizePoint(), items, false, { listener?.onBookClicked(it) }, recyclerState)
        booksRowView.toVisible()
        // Each book binder calls toVisible on the row and header and toGone on the banner, and
        // bindCoBranding does the reverse, so a view bound earlier to another kind of item keeps
        // none of that kind's visibility.
        coBrandingBannerView.toGone()
    }

    /**
     * Filters "see all" by category id with Type.ALL; bindMoreByCategory builds the same filter
     * and differs only in its formatted title.
     */
    private fun bindCategory(category: BooksListItem.Category, recyclerState: Parcelable?) {
        titleTextView.text = category.bookCategory.name
        booksHeaderView.toVisible()
        bindBooks(category, recyclerState)
        seeAllTextView.setOnClickListener {
            listener?.onSeeAllClicked(
                createBooksFilter(
                    category.bookCategory.name,
                    NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.ALL, category.bookCategory.id)
                )
            )
        }
        coBrandingBannerView.toGone()
    }

    /**
     * Sets no row listener and no title, so the row and header keep whatever an earlier bind gave
     * them while they are hidden.
     */
    private fun bindCoBranding(booksListItem: BooksListItem.CoBranding) {
        coBrandingBannerView.bind(booksListItem.coBrandingConfigurationItem)
        coBrandingBannerView.toVisible()
        booksHeaderView.toGone()
        booksRowView.toGone()
    }

    private fun bindFeatured(featured: BooksListItem.Featured, recyclerState: Parcelable?) {
        titleTextView.text = context.getString(R.string.featured)
        booksHeaderView.toVisible()
        bindBooks(featured, recyclerState)
        seeAllTextView.setOnClickListener {
            listener?.onSeeAllClicked(
                createBooksFilter(
                    context.getString(R.string.featured),
                    NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.FEATURED)
                )
            )
        }
        coBrandingBannerView.toGone()
    }

    private fun bindJustAdded(justAdded: BooksListItem.JustAdded, recyclerState: Parcelable?) {
        titleTextView.text = context.getString(R.string.just_added)
        booksHeaderView.toVisible()
        bindBooks(justAdded, recyclerState)
        seeAllTextView.setOnClickListener {
            listener?.onSeeAllClicked(
                createBooksFilter(
                    context.getString(R.string.just_added),
                    NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.JUST_ADDED)
                )
            )
        }
        coBrandingBannerView.toGone()
    }

    private fun bindMoreByCategory(category: BooksListItem.MoreFromCategory, recyclerState: Parcelable?) {
        val categoryName = category.bookCategory.name
        // The category name is inserted into the more_genre_format string, while the "see all"
        // label uses the bare name.
        titleTextView.text = context.getString(R.string.more_genre_format, categoryName)
        booksHeaderView.toVisible()
        bindBooks(category, recyclerState)
        seeAllTextView.setOnClickListener {
            listener?.onSeeAllClicked(
                createBooksFilter(
                    categoryName,
                    NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.ALL, category.bookCategory.id)
                )
            )
        }
        coBrandingBannerView.toGone()
    }

    private fun bindMoreFromAuthor(moreFromAuthor: BooksListItem.MoreFromAuthor, recyclerState: Parcelable?) {
        // A null contributor name becomes an empty string, used both in the formatted title and as
        // the "see all" label.
        val authorName = moreFromAuthor.bookContributor.name ?: ""
        titleTextView.text = context.getString(R.string.more_by_author_format, authorName)
        booksHeaderView.toVisible()
        bindBooks(moreFromAuthor, recyclerState)
        seeAllTextView.setOnClickListener {
            listener?.onSeeAllClicked(
                createBooksFilter(
                    authorName, NewspaperFilter.BooksFilter(
                        type = NewspaperFilter.BooksFilter.Type.ALL,
                        contributorRole = "A01",
                        contributorId = moreFromAuthor.bookContributor.id
                    )
                )
            )
        }
        coBrandingBannerView.toGone()
    }

    private fun bindMoreFromSeries(series: BooksListItem.MoreFromSeries, recyclerState: Parcelable?) {
        // The series title is used only as the "see all" label; the header shows the fixed
        // more_from_series text.
        val title = series.bookSeries.title
        titleTextView.text = context.getString(R.string.more_from_series)
        booksHeaderView.toVisible()
        bindBooks(series, recyclerState)
        seeAllTextView.setOnClickListener {
            listener?.onSeeAllClicked(
                createBooksFilter(
                    title, NewspaperFilter.BooksFilter(
                        type = NewspaperFilter.BooksFilter.Type.ALL,
                        seriesId = series.bookSeries.id
                    )
                )
            )
        }
        coBrandingBannerView.toGone()
    }

    private fun bindNewReleases(newReleases: BooksListItem.NewReleases, recyclerState: Parcelable?) {
        titleTextView.text = context.getString(R.string.new_releases)
        booksHeaderView.toVisible()
        bindBooks(newReleases, recyclerState)
        seeAllTextView.setOnClickListener {
            listener?.onSeeAllClicked(
                createBooksFilter(
                    context.getString(R.string.new_releases),
                    NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.NEWS_RELEASES)
                )
            )
        }
        coBrandingBannerView.toGone()
    }

    // "See all" is shown only when the items don't all fit on one screen width
    private fun getSeeAllVisibility(booksListItem: BooksListItem): Int {
        val appUsableScreenSize = GlobalConfiguration.getAppUsableScreenSize(context)
        val booksInScreenValue = appUsableScreenSize.x / (
                context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width) +
                        resources.getDimensionPixelOffset(R.dimen.books_cell_spacing)
                ) + 1
        return if (booksListItem.items.size >= booksInScreenValue) View.VISIBLE else View.GONE
    }

    /**
     * Both dimensions come from the publication cell resources, so the thumbnails match the cell
     * size used to count items per screen.
     */
    private fun getThumbnailSizePoint(): Point {
        val thumbHeight = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
        val thumbWidth = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
        return Point(thumbWidth, thumbHeight)
    }

    /**
     * Entry point for each binding; the kind-specific binder runs first, and the "see all"
     * visibility is set afterwards from the item count, for co-branding items too.
     */
    fun bind(booksListItem: BooksListItem, recyclerState: Parcelable?) {
        when (booksListItem) {
            is BooksListItem.Featured -> bindFeatured(booksListItem, recyclerState)
            is BooksListItem.NewReleases -> bindNewReleases(booksListItem, recyclerState)
            is BooksListItem.JustAdded -> bindJustAdded(booksListItem, recyclerState)
            is BooksListItem.MoreFromAuthor -> bindMoreFromAuthor(booksListItem, recyclerState)
            is BooksListItem.MoreFromCategory -> bindMoreByCategory(booksListItem, recyclerState)
            is BooksListItem.MoreFromSeries -> bindMoreFromSeries(booksListItem, recyclerState)
            is BooksListItem.Category -> bindCategory(booksListItem, recyclerState)
            is BooksListItem.CoBranding -> bindCoBranding(booksListItem)
        }
        seeAllTextView.visibility = getSeeAllVisibility(booksListItem)
    }

    fun clear() {
        booksRowView.clear()
    }

    /**
     * Returns the row's current recycler state, which a caller can keep and later pass back to
     * bind.
     */
    fun getRecyclerState(): Parcelable? = booksRowView.recyclerState

    /**
     * Used after more books load for the same section: it rebuilds only the row, leaving the
     * title, header, banner and "see all" as they are. It passes the row's own current state back
     * in, so the row is rebound with the state it already had, and it swaps the listener so the
     * next loadMore reports the updated item.
     */
    fun refresh(updatedListItem: BooksListItem) {
        booksRowView.booksRowListener = object : BooksRowView.Listener {
            override fun onRecyclerViewAtTheEnd() {
                listener?.loadMore(updatedListItem)
            }
        }
        val items = updatedListItem.items.map { HubItem.SingleBook(it) } +
                if (updatedListItem.hasMoreToLoad) {
                    listOf(HubItem.Loader)
                } else emptyList()
        booksRowView.bind(getThumbnailSizePoint(), items, false, { listener?.onBookClicked(it) }, getRecyclerState())
    }

    /**
     * Implemented by the owner of this view; loadMore receives the whole section item, so the
     * owner can tell which section reached its end.
     */
    interface BooksListItemViewListener {
        fun loadMore(booksListItem: BooksListItem)
        fun onBookClicked(book: Book)
        fun onSeeAllClicked(filter: NewspaperFilter)
    }
}
