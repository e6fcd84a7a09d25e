/*
 * Delivers each ViewState from the flow to processViewState on the fragment, collecting only in
 * the RESUMED state.
 */
package com.evsanor.dravino.android.radio.v2.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class ViewStateCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<ViewState>,
    private val fragment: RadioFragment
) {
    suspend fun collect() {
        // If processing a state suspends and another value arrives, collectLatest cancels the
        // earlier call and handles only the newest.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            flow.collectLatest { state ->
                state.let {
                    fragment.processViewState(it)
                }
            }
        }
    }
}
