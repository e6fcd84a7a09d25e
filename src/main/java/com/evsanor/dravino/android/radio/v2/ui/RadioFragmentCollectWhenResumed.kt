/*
 * Runs the given action on the fragment for each value of a flow, collecting only while the owner
 * is resumed.
 */
package com.evsanor.dravino.android.radio.v2.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun LifecycleOwner.collectWhenResumed(
    flow: Flow<Any?>,
    fragment: RadioFragment,
    action: suspend RadioFragment.(Any?) -> Unit
) {
    // Collection is cancelled when the owner drops below RESUMED and starts again on resume, and
    // this call returns only once the lifecycle is destroyed.
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        flow.collect {
            fragment.action(it)
        }
    }
}
