/*
 * Runs action on the first value flow emits, then cancels the receiver scope through
 * collectWhenStartedAction.
 */
package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Collect [flow] only once in started state. */
internal suspend inline fun <T> CoroutineScope.collectWhenStartedBlock(
    flow: Flow<T>,
    crossinline action: suspend (T) -> Unit,
) {
    flow.collect {
        collectWhenStartedAction(it, action, this)
    }
}
