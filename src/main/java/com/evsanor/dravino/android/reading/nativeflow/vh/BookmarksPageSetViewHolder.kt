/*
 * Shows a bookmarked set of newspaper pages: the page previews, the source masthead, the page
 * count and the date. Binding takes one of two paths. If the newspaper is known locally, the
 * masthead is built from it at once. Otherwise a network chain fetches the page set, then its
 * issue, and binds on the main thread when the result arrives. Both paths end in the private bind,
 * which fills the views and wires the click and context-menu handlers. clean() clears pending
 * requests so that a late result cannot bind into a recycled holder.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import timber.log.Timber
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.net.IssueService
import com.evsanor.dravino.android.core.net.PageSetService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.PageSetBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPage
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPageSet
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.PageSetView
import com.evsanor.dravino.android.util.isDarkMode

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable


import pdfdownload.PdfDocumentController

class BookmarksPageSetViewHolder private constructor(itemView: View) : FlowItemViewHolder<PageSetBlock>(itemView) {
    companion object {
        fun create(parent: ViewGroup?): BookmarksPageSetViewHolder {
            val view = LayoutInflater
                    .from(parent?.context)
                    .inflate(R.layout.article_flow_bookmarks_page_set_item_view, parent, false)
            return BookmarksPageSetViewHolder(view)
        }
    }

    private val status: TextView = itemView.findViewById(R.id.status)
    private val pagesAmount: TextView = itemView.findViewById(R.id.tv_pages_amount)
    private val date: TextView = itemView.findViewById(R.id.tv_date)
    private val pages: PageSetView = itemView.findViewById(R.id.pages_frame)
    private val contextMenu: View = itemView.findViewById(R.id.image_contextMenu)
    /**
     * Holds the in-flight page-set and issue request so clean() can cancel it.
     */
    private val subscription = CompositeDisposable()
    /**
     * Kept from the last bind so the context-menu handler can pass it along with the page set.
     */
    private var service: Service? = null

    /**
     * CompositeDisposable.clear() disposes the pending requests but leaves the container usable
     * for the next bind.
     */
    override fun clean() {
        pages.clean()
        subscription.clear()
    }

    override fun bind(service: Service, model: PageSetBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        this.service = service
        val pageSet = model.pageSet

        // The local lookup needs both a newspaper and a masthead. If either is missing, the slower
        // network path below is taken.
        val newspaper = ServiceLocator.getInstance().newspaperProvider.getNewspaper(pageSet.cid)
        if (newspaper != null && newspaper.mastHead != null) {
            val height = status.context.resources.getDimensionPixelOffset(R.dimen.feed_source_masthead_height)
            val context = status.context
            val mastheadUrl = Newspaper.buildMastheadUrl(newspaper,
                    height, context.isDarkMode)
            bind(pageSet, newspaper.title, mastheadUrl, newspaper.isRightToLeft, listener, articlePreviewLayoutManager)
        } else {
            // Newspaper not known locally: resolve it through the page set's issue
            subscription.add(PageSetService.getPageSet(service, pageSet.pageSetId)
                    .flatMap { IssueService.getIssueInfo(service, it.asJsonObject["issue"].asString) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // These JSON keys come from the issue response. The page-set response only
                        // supplies the issue id used in the flatMap above.
                        val newspaperJson = it.asJsonObject["Newspaper"].asJsonObject
                        val isRightToLeft = newspaperJson["IsRightToLeft"].asBoolean
                        val title = newspaperJson["Name"].asString
                        val mastheadHeight = status.context.resources.getDimensionPixelOffset(R.dimen.feed_source_masthead_height)
                        val context = status.context
                        // Dark mode picks the white masthead variant and light mode the colour
                        // one, matching what buildMastheadUrl is given on the local path.
                        val url = if (context.isDarkMode) Newspaper.buildWhiteMastheadUrl(newspaperJson, mastheadHeight) else Newspaper.buildColorMastheadUrl(newspaperJson, mastheadHeight)
                        bind(pageSet, title, url, isRightToLeft, listener, articlePreviewLayoutManager)
                    }, {
                        // If any step of the request chain fails, the holder still binds the
                        // pages, with no title, no masthead and left-to-right order.
                        Timber.e(it)
                        bind(pageSet, null, null, false, listener, articlePreviewLayoutManager)
                    }))
        }
    }

    /**
     * Both public paths end here, so every view is set up the same way whatever the source of the
     * title and masthead.
     */
    private fun bind(pageSet: BookmarkedPageSet, title: String?, mastheadUrl: String?, isRightToLeft: Boolean, listener: FlowListener, articlePreviewLayoutManager: ArticlePreviewLayoutManager) {
        pages.setOuterPaddingNeeded(false)
        pages.build(pageSet.pages, pageSet.maxPageHeight, isRightToLeft, false, listener, articlePreviewLayoutManager)
        ArticleViewHelper.bindSourceImage(title, mastheadUrl, status)
        // The format string is chosen by count: 1 page takes the singular string, and 3 pages take
        // the plural string formatted with 3.
        val format = (if (pageSet.pages.size == 1)
            pagesAmount.context.getString(R.string.article_flow_bookmarks_page_set_page_amount) else pagesAmount.context.getString(R.string.article_flow_bookmarks_page_set_pages_amount))
        pagesAmount.text = String.format(format, pageSet.pages.size)
        // Padding and background are set in both branches because recycled holders keep the
        // previous set's values. Several pages get 2 dimension units of right and bottom padding
        // to show the stacked background.
        if (pageSet.pages.size > 1) {
            pages.setPadding(0, 0, GlobalConfiguration.getDimensionSize(2),
                    GlobalConfiguration.getDimensionSize(2))
            pages.setBackgroundResource(R.drawable.bookmarks_multiple_page_set_background)
        } else {
            pages.setPadding(0, 0, 0, 0)
            pages.setBackgroundResource(android.R.color.transparent)
        }
        // This assumes the set has at least one page, since pages[0] is read here and again in the
        // click handler.
        date.text = pageSet.pages[0].displayDate
        // A click opens the newspaper at the first bookmarked page. If the issue date fails to
        // parse, the error is caught and logged, and nothing opens.
        itemView.setOnClickListener {
            try {
                val bookmarkedPage = pageSet.pages[0]
                var period: NewspaperInfo = NewspaperInfo()
                period.cid = bookmarkedPage.cid
                period.date = BookmarkedPage.sRequestFormat.parse(bookmarkedPage.issueDate)
                period.pageNumber = bookmarkedPage.pageNumber
                listener.openNewspaper(period, true)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        contextMenu.setOnClickListener {
            listener.showContextMenu(PageSet(pageSet, service), contextMenu)
        }
    }
}
