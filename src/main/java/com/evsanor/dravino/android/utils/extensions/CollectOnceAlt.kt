/*
 * Same path as collectOnce but through collectValueOnceAlt: coroutineScope is cancelled once
 * action finishes on a value, and newer values interrupt unfinished actions.
 */
package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun <T> Flow<T>.collectOnceAlt(coroutineScope: CoroutineScope, action: suspend (value: T) -> Unit) {
    collectLatest {
        collectValueOnceAlt(it, coroutineScope, action)
    }
}
