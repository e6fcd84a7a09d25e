/*
 * Feeds each order state to processViewState, but only while the owner is resumed.
 */
package com.evsanor.dravino.android.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun NewOrderFragment.collectStates(lifecycleOwner: LifecycleOwner, flow: Flow<NewOrderContract.State>) {
    // Suspends until the owner is destroyed; the block is cancelled on pause and relaunched on
    // resume.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // A newer state cancels the block still handling an older one.
        flow.collectLatest {
            processViewState(it)
        }
    }
}
