/*
 * Runs action on each value, and a newer value cancels any action still running.
 */
package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun <T> Flow<T>.collectInScope(action: suspend (value: T) -> Unit) {
    collectLatest {
        collectValue(it, action)
    }
}
