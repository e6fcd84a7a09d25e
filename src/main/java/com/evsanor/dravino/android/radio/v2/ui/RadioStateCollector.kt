/*
 * Passes each RadioState from the flow to processRadioState on the fragment, but only while the
 * owner is RESUMED.
 */
package com.evsanor.dravino.android.radio.v2.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class RadioStateCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<RadioState>,
    private val fragment: RadioFragment
) {
    suspend fun collect() {
        // Suspends until DESTROYED; the block is cancelled when the owner leaves RESUMED and
        // restarted when it returns.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            flow.collectLatest { state ->
                state.let { fragment.processRadioState(it) }
            }
        }
    }
}
