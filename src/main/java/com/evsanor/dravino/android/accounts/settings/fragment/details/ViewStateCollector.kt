/*
 * Collects view states for AccountDetailsFragment only while the lifecycle owner is resumed, and
 * hands each one to processViewState.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

@Suppress("unused")
internal suspend inline fun AccountDetailsFragment.collectViewStateWhenResumed(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<AccountDetailsContract.State>
) {
    // Suspends until the owner is destroyed. Collection is cancelled below RESUMED and starts
    // afresh on each resume.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // If a newer state arrives first, collectLatest cancels the unfinished processViewState.
        flow.collectLatest { state -> processViewState(state) }
    }
}
