/*
 * Runs action(value), then cancels scope with the message "collectOnceWhenResumed". The cancel
 * happens only after action returns normally.
 */
package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

suspend fun <T> collectValueWhenResumed(
        value: T,
        scope: CoroutineScope,
        action: suspend (value: T) -> Unit
) = action(value).apply { scope.cancel("collectOnceWhenResumed") }
