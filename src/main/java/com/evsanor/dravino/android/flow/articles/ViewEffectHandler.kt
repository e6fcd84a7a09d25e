/*
 * Passes each effect straight to the fragment's processViewEffect, the last step of collection.
 */
package com.evsanor.dravino.android.flow.articles

internal suspend fun ArticleFragment.handleViewEffect(effect: ArticleContract.Effect) {
    processViewEffect(effect)
}
