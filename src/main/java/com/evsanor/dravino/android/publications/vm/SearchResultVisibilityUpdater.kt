/*
 * On any emission from a source, whatever its type or value, the search-result visibility is
 * recomputed through the view model and set on the mediator.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Lambda

private class SearchResultVisibilityUpdater(
    private val liveData: MediatorLiveData<Int>,
    private val viewModel: SearchViewModel
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        liveData.value = viewModel.chooseSearchResultVisibility()
    }
}
