/*
 * Forwards each pair of ints from the flow to processTimeLine on the fragment while the owner is
 * RESUMED.
 */
package com.evsanor.dravino.android.radio.v2.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class TimeLineCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val flow: Flow<Pair<Int, Int>>,
    private val fragment: RadioFragment
) {
    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Collection restarts from the beginning on every resume, and a newer pair cancels a
            // handler still suspended on the previous one.
            flow.collectLatest { pair ->
                fragment.processTimeLine(pair)
            }
        }
    }
}
