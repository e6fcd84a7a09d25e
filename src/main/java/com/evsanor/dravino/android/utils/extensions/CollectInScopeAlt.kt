/*
 * Passes each value to action via collectValue, and collectLatest cancels a still-running action
 * when another value arrives.
 */
package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun <T> Flow<T>.collectInScopeAlt(action: suspend (value: T) -> Unit) {
    collectLatest {
        collectValue(it, action)
    }
}
