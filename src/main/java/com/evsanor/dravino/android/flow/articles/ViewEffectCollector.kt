/*
 * Forwards each effect to handleViewEffect; collectLatest cancels a running handler once a newer
 * effect arrives.
 */
package com.evsanor.dravino.android.flow.articles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ArticleFragment.collectViewEffects(flow: Flow<ArticleContract.Effect>) {
    flow.collectLatest { handleViewEffect(it) }
}
