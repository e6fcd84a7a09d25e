package com.evsanor.dravino.android.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

// Collects the flow only while the owner is at least resumed
internal suspend inline fun <T> Flow<T>.collectWhenResumed(
    lifecycleOwner: LifecycleOwner,
    crossinline action: suspend (T) -> Unit
) {
    // Collection is cancelled on pause and restarted on resume; this suspends until the owner is
    // destroyed.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectUpdates(action)
    }
}
