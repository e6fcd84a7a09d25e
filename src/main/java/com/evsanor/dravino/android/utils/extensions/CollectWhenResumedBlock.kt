/*
 * Runs action on every value flow emits for as long as the calling coroutine keeps collecting.
 */
package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.flow.Flow

/** Collect [flow] in resumed state. */
internal suspend inline fun <T> collectWhenResumedBlock(
    flow: Flow<T>,
    crossinline action: suspend (T) -> Unit,
) {
    flow.collect {
        collectWhenResumedAction(it, action)
    }
}
