/*
 * Runs action on the first value flow emits, then cancels the receiver scope through
 * collectWhenCreatedAction.
 */
package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** Collect [flow] only once in resumed state. */
internal suspend inline fun <T> CoroutineScope.collectOnceWhenResumedBlock(
    flow: Flow<T>,
    crossinline action: suspend (T) -> Unit,
) {
    flow.collect {
        // Here this is the receiver CoroutineScope, which gets cancelled.
        collectWhenCreatedAction(it, action, this)
    }
}
