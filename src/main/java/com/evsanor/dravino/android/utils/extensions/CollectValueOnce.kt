/*
 * Awaits action(value), then cancels scope with the message "collectOnce". If action throws or is
 * cancelled, scope is left running.
 */
package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

suspend fun <T> collectValueOnce(
        value: T,
        scope: CoroutineScope,
        action: suspend (value: T) -> Unit
) = action(value).apply { scope.cancel("collectOnce") }
