/*
 * Shows a popup with a book's table of contents, bookmarks and highlights as three tabs in a
 * ViewPager2. The constructor inflates the layout, sizes the window from dimensions capped to the
 * usable screen, and then binds the header and the pager. Callbacks from the pager adapter are
 * forwarded to the Listener. Choosing an entry also closes the popup, while deleting one leaves it
 * open. dismiss reports the closing and then drops the listener, so any callback after that does
 * nothing. BookContent holds the data and builds the tab items in a fixed order.
 */
package com.evsanor.dravino.android.publications.books.view.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.model.BookBookmarks
import com.evsanor.dravino.android.core.model.BookHighlights
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.adapter.BookContentPagerAdapter
import com.evsanor.dravino.android.publications.books.model.BookLink
import com.evsanor.dravino.android.view.utils.applySingleLineEllipsizedLabels

import io.flowpub.androidsdk.publication.Locator

import com.google.android.material.tabs.TabLayoutMediator

/**
 * The constructor's publicationSize goes to the pager adapter. The Bookmarks tab instead uses
 * BookContent's own publicationSize field.
 */
class BookContentPopup(
    context: Context,
    private val bookContent: BookContent,
    private var listener: Listener?,
    private val bookReaderLocationCalculator: BookReaderLocationCalculator,
    private val publicationSize: Int
) : PopupWindow(context) {

    init {
        contentView = LayoutInflater.from(context)
            .inflate(R.layout.book_content_popup, null)

        val screenSize = GlobalConfiguration.getAppUsableScreenSize(context)
        // Each size is capped by the usable screen. For example, a 600 px dimension on a 480 px
        // wide screen gives a width of 480.
        width = context.resources.getDimension(R.dimen.book_reader_content_popup_width).toInt().coerceAtMost(screenSize.x)
        height = context.resources.getDimension(R.dimen.book_reader_content_popup_height).toInt().coerceAtMost(screenSize.y)
        // A focusable popup takes input focus, so it receives key events such as back while it is
        // shown.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Must run after contentView is set above, because bind looks up every child from that
        // view.
        bind(contentView)
    }

    private fun bind(view: View) {
        // The same id may be a Toolbar or a plain TextView depending on the layout variant. A
        // Toolbar gets a dismiss navigation button, the title and the author. A TextView gets only
        // the title, and any other view type is left unchanged by the safe cast.
        val toolbarOrTitleView = view.findViewById<View>(R.id.book_content_toolbar)
        when (toolbarOrTitleView) {
            is Toolbar -> {
                toolbarOrTitleView.setNavigationOnClickListener {
                    dismiss()
                }
                toolbarOrTitleView.findViewById<TextView>(R.id.book_content_toolbar_title_text_view).text =
                        bookContent.book.title
                toolbarOrTitleView.findViewById<TextView>(R.id.book_content_toolbar_subtitle_text_view).text =
                        bookContent.book.authorName
            }
            else -> {
                (toolbarOrTitleView as? TextView)?.text = bookContent.book.title
            }
        }
        // Click callbacks forward the event and then dismiss, but delete callbacks only forward
        // it, so several items can be removed in one session. Once dismiss has cleared the
        // listener, the ?. calls do nothing.
        val pagerListener = object : BookContentPagerAdapter.Listener {
            override fun onBookLinkClicked(bookLink: BookLink) {
                listener?.onTapTocItem(bookLink)
                dismiss()
            }

            override fun onBookmarkClicked(singleBookmark: BookSingleBookmark) {
                listener?.onBookmarkClicked(singleBookmark)
                dismiss()
            }

            override fun onBookmarkDeleted(singleBookmark: BookSingleBookmark) {
                listener?.onBookmarkDelete(singleBookmark)
            }

            override fun onHighlightClicked(singleHighlight: BookSingleHighlight) {
                listener?.onHighlightClicked(singleHighlight)
                dismiss()
            }

            override fun onHighlightDeleted(singleHighlight: BookSingleHighlight) {
                listener?.onHighlightDeleted(singleHighlight)
            }
        }

        val tabLayout = view.findViewById<TabLayout>(R.id.book_content_tab_layout)
        val viewPager = view.findViewById<ViewPager2>(R.id.book_content_view_pager)
        val contentList = bookContent.buildBookContentItemList()
        viewPager.apply {
            // The limit equals the number of tabs, three, so every page stays built and switching
            // tabs does not recreate pages.
            offscreenPageLimit = contentList.size
            adapter = BookContentPagerAdapter(
                    contentList,
                    pagerListener,
                    bookReaderLocationCalculator,
                    publicationSize
            )
        }

        // Tab labels come from the adapter's getPageTitle, which gives a string resource resolved
        // here. The cast relies on the adapter set just above.
        TabLayoutMediator(
                tabLayout,
                viewPager
        ) { tab, position ->
            tab.text = view.context.getString(
                    (viewPager.adapter as BookContentPagerAdapter).getPageTitle(position)
            )
        }.attach()

        // Called after attach, so the labels apply to tabs that already exist.
        tabLayout.applySingleLineEllipsizedLabels()
    }

    /**
     * The listener is cleared after the notification, so onPopupClosed fires at most once even if
     * dismiss is called again.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.onPopupClosed()
        listener = null
    }

    /**
     * The popup is not anchored below the view. It is placed in the anchor's window at the top end
     * on tablets and centred otherwise, and the dimension offsets apply in both cases.
     */
    override fun showAsDropDown(anchor: View) {
        showAtLocation(
                anchor,
                if (GlobalConfiguration.isTablet()) Gravity.TOP or Gravity.END else Gravity.CENTER,
                contentView.context.resources.getDimensionPixelOffset(
                        R.dimen.book_reader_content_popup_offset_x
                ),
                contentView.context.resources.getDimensionPixelOffset(R.dimen.book_reader_content_popup_offset_y)
        )
    }

    data class BookContent(
        val book: Book,
        val currentLocation: Locator?,
        val bookLinks: List<BookLink>,
        val bookLinksPositions: List<Locator>,
        val bookmarks: BookBookmarks,
        val highlights: BookHighlights,
        val publicationSize: Int
    ) {

        /**
         * The list order sets the tab positions: table of contents is 0, bookmarks is 1 and
         * highlights is 2.
         */
        fun buildBookContentItemList(
        ): List<BookContentPagerAdapter.BookContentItem> = listOf(
                BookContentPagerAdapter.BookContentItem.TableOfContent(
                        items = bookLinks,
                        positions = bookLinksPositions,
                        currentLocation = currentLocation
                ),
                BookContentPagerAdapter.BookContentItem.Bookmarks(
                        bookBookmarks = bookmarks,
                        publicationSize = publicationSize
                ),
                BookContentPagerAdapter.BookContentItem.Highlights(
                        bookHighlights = highlights
                )
        )
    }

    /**
     * Implemented by the popup's owner. onPopupClosed is called from dismiss, and the other
     * methods come from tab interactions.
     */
    interface Listener {

        fun onTapTocItem(item: BookLink)

        fun onHighlightClicked(singleHighlight: BookSingleHighlight)

        fun onHighlightDeleted(singleHighlight: BookSingleHighlight)

        fun onBookmarkClicked(singleBookmark: BookSingleBookmark)

        fun onBookmarkDelete(singleBookmark: BookSingleBookmark)

        fun onPopupClosed()
    }
}
