/*
 * Runs action on one value, then cancels the given scope.
 */
package com.evsanor.dravino.android.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Runs [action] on [value], then cancels [scope]. */
internal suspend inline fun <T> collectWhenCreatedAction(
    value: T,
    crossinline action: suspend (T) -> Unit,
    scope: CoroutineScope,
) {
    action(value)
    // This runs only after action returns, and the message goes on the CancellationException.
    scope.cancel("collectOnceWhenResumed")
}
