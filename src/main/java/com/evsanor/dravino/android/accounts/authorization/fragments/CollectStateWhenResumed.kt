/*
 * Suspends the caller and hands each state to processViewState only while the owner is resumed;
 * leaving that state cancels collection, and resuming starts a fresh collection of the flow.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AuthorizationFragment.collectStateWhenResumed(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<AuthorizationContract.State>
) = lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
    flow.collectLatest { state ->
        processViewState(state)
    }
}
