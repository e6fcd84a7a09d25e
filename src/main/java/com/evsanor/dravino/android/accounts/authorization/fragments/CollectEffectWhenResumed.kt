/*
 * Suspends the caller and feeds each effect to processViewEffect only while the owner is resumed;
 * collection is cancelled on pause and restarted from the flow on each resume.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun AuthorizationFragment.collectEffectWhenResumed(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<AuthorizationContract.Effect>
) = lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
    flow.collectLatest { effect ->
        processViewEffect(effect)
    }
}
