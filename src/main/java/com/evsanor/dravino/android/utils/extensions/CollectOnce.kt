/*
 * Hands each value to collectValueOnce, which runs action and then cancels coroutineScope. A value
 * arriving mid-action cancels that action before the scope is cancelled.
 */
package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun <T> Flow<T>.collectOnce(coroutineScope: CoroutineScope, action: suspend (value: T) -> Unit) {
    collectLatest {
        collectValueOnce(it, coroutineScope, action)
    }
}
