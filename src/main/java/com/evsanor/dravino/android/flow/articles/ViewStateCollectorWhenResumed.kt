/*
 * Collects states only while the lifecycle owner is at least RESUMED; repeatOnLifecycle cancels
 * collection on pause and restarts it on resume.
 */
package com.evsanor.dravino.android.flow.articles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun ArticleFragment.collectViewStatesWhenResumed(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<ArticleContract.State>
) {
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectViewStates(flow)
    }
}
