/*
 * Collects view effects for AccountDetailsFragment only while the lifecycle owner is resumed, and
 * hands each one to processViewEffect.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

@Suppress("unused")
internal suspend inline fun AccountDetailsFragment.collectViewEffectWhenResumed(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<AccountDetailsContract.Effect>
) {
    // Suspends until the owner is destroyed. Collection is cancelled below RESUMED and starts
    // afresh on each resume.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // collectLatest cancels an unfinished processViewEffect when a newer effect arrives.
        flow.collectLatest { effect -> processViewEffect(effect) }
    }
}
