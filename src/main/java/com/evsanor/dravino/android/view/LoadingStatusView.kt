/*
 * Maps a Resource's state onto a LoadingStatusView. The collection overload shows the empty text
 * only for loaded, empty data and otherwise defers to the general overload, where any cached data
 * hides the view before loading or error states are considered.
 */
package com.evsanor.dravino.android.view

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.isLoadedAndEmpty
import com.evsanor.dravino.android.core.isLoading

fun <T : Collection<*>> Resource<T>.bind(view: LoadingStatusView?, loadingText: String?, emptyText: String?) {

    // A null view makes binding a no-op, so callers can pass an optional view.
    view ?: return

    if (isLoadedAndEmpty() && emptyText != null) {
        view.showText(emptyText, false)
    } else {
        bind(view, loadingText)
    }
}

fun <T> Resource<T>.bind(view: LoadingStatusView?, loadingText: String? = null) {

    view ?: return

    // If some data is fetched to cache, we should render it
    if (data() != null) {
        view.hideElements()
        return
    }

    when {
        isLoading() -> {
            view.showProgress(loadingText)
        }
        this is Resource.Error -> {
            view.showText(message, canTryAgain)
        }
        else -> {
            view.hideElements()
        }
    }
}
