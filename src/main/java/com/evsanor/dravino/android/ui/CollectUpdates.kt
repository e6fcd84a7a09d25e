/*
 * Runs the action for each flow value through collectLatest, so a newer value cancels an action
 * still running.
 */
package com.evsanor.dravino.android.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend inline fun <T> Flow<T>.collectUpdates(crossinline action: suspend (T) -> Unit) {
    collectLatest { action(it) }
}
