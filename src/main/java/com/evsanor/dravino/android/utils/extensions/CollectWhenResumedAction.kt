/*
 * Runs action on a value without cancelling any scope.
 */
package com.evsanor.dravino.android.utils.extensions

internal suspend inline fun <T> collectWhenResumedAction(
    value: T,
    crossinline action: suspend (T) -> Unit,
) {
    action(value)
}
