/*
 * Runs action(value) to completion, then cancels scope with the message "collectOnce". An
 * exception from action skips the cancel.
 */
package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

suspend fun <T> collectValueOnceAlt(
        value: T,
        scope: CoroutineScope,
        action: suspend (value: T) -> Unit
) = action(value).apply { scope.cancel("collectOnce") }
