/*
 * Binds the sorting row of the article search results to a spinner. The spinner offers relevance
 * and date sorting and shows the view model's current sorting selected. A shared mutable index
 * connects the spinner's item adapter with the selection listener, and the listener receives the
 * results adapter.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.View
import android.widget.Spinner
import kotlin.jvm.internal.Ref
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.ArticleSearchSorting
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.view.SearchResultsArticlesView
import com.evsanor.dravino.android.publications.vm.SearchViewModel
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

class SortingFlowBlockHolder constructor(
    private val view: View,
    private val adapter: SearchResultsArticlesAdapter,
) : FlowItemViewHolder<SearchResultsArticlesView.SearchSortingFlowBlock>(view) {

    override fun bind(
            service: Service,
            model: SearchResultsArticlesView.SearchSortingFlowBlock,
            listener: FlowListener,
            pdfController: PdfDocumentController?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: FlowMode,
    ) {
        // If the view model is gone, the row is left unbound.
        val viewModel = adapter.viewModelReference.get() as? SearchViewModel ?: return
        val currentSorting = viewModel.getArticlesSorting()

        val context = itemView.context
        // The active and inactive colors are handed to SortingItemAdapter.
        val colorActive: Int = context.getColor(R.color.dravino_main_green)
        val colorInactive: Int = context.getColor(R.color.colorSecondary)

        // The order here sets the spinner positions: relevance is 0 and date is 1.
        val allSortingItems = listOf(
                SearchResultsArticlesAdapter.SortingTypeItem(ArticleSearchSorting.Relevance, view.context.getString(R.string.most_relevant)),
                SearchResultsArticlesAdapter.SortingTypeItem(ArticleSearchSorting.Date, view.context.getString(R.string.most_recently_published))
        )

        // Falls back to the first item when the current sorting is not listed
        var index = allSortingItems.indexOfFirst { it.sorting == currentSorting }
        if (index < 0) {
            index = 0
        }

        // One IntRef is shared by the item adapter and the listener, so a change made through one
        // is seen by the other.
        val selectedIndex = Ref.IntRef().apply { element = index }
        // This local adapter hides the holder's adapter field, which is why the listener below
        // uses the qualified this reference.
        val adapter = SortingItemAdapter(
                allSortingItems,
                selectedIndex,
                colorActive,
                colorInactive,
                itemView.context,
                R.layout.sorting_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        val spinner = itemView.findViewById<Spinner>(R.id.publications_sorting_spinner)
        spinner.adapter = adapter
        // At this point the index is always 0 or 1. For example, date sorting selects position 1.
        // The selection is set before the listener is attached.
        spinner.setSelection(index, false)
        spinner.onItemSelectedListener = SortingSelectedListener(adapter, selectedIndex, this@SortingFlowBlockHolder.adapter)
    }

    override fun clean() = Unit
}
