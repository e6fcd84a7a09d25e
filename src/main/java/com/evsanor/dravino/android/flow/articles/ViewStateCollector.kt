/*
 * Forwards each state to handleViewState; collectLatest cancels an unfinished handler when a newer
 * state arrives.
 */
package com.evsanor.dravino.android.flow.articles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ArticleFragment.collectViewStates(flow: Flow<ArticleContract.State>) {
    flow.collectLatest { handleViewState(it) }
}
