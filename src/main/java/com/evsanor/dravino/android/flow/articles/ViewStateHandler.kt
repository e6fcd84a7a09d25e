/*
 * Passes each state to the fragment's processViewState, the last step after collection.
 */
package com.evsanor.dravino.android.flow.articles

internal suspend fun ArticleFragment.handleViewState(state: ArticleContract.State) {
    processViewState(state)
}
