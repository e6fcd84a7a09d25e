/*
 * Handles picks in the sorting dropdown. It records the chosen position in the IntRef shared with
 * SortingItemAdapter, so that row is highlighted next time, and forwards the item's sorting to the
 * view model.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.View
import android.widget.AdapterView
import kotlin.jvm.internal.Ref

internal class SortingSelectedListener(
    private val sortingAdapter: SortingItemAdapter,
    private val selectedSortingIndex: Ref.IntRef,
    private val articlesAdapter: SearchResultsArticlesAdapter
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // An item without a sorting leaves both the shared index and the view model unchanged.
        sortingAdapter.getItem(position)?.sorting?.let { userSorting ->
            selectedSortingIndex.element = position
            articlesAdapter.viewModelReference.get()?.onArticlesSortingChanged(userSorting)
        }
    }
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
