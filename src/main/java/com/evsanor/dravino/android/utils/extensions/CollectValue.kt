/*
 * Suspends on action(value) and returns its Unit result with no extra handling.
 */
package com.evsanor.dravino.android.utils.extensions

suspend fun <T> collectValue(
        value: T,
        action: suspend (value: T) -> Unit
) = action(value)
