/*
 * Implements both the recording and the providing side of debug actions, but each recorder
 * callback returns at once and keeps nothing. The provided flow is empty and completes at once, so
 * collectors never receive a list.
 */
package com.welredor.android.debug

import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal class NoOpDebugAction :
    DebugActionRecorder,
    DebugActionProvider {
    override suspend fun onEventsTracked(events: List<EventTracked>) {
        // no-op
    }

    override suspend fun onEventsPublished(events: List<EventPublished>) {
        // no-op
    }

    override suspend fun onIdentification(
        alias: String,
        tag: String,
        priority: Int?,
        expiry: Date?,
        insertionResult: Identification.InsertionResult
    ) {
        // no-op
    }

    override suspend fun onIdentityPublished(
        alias: String,
        tag: String,
        priority: Int?,
        serverResponse: ServerResponse
    ) {
        // no-op
    }

    override suspend fun onCohortsUpdated(currentCohorts: List<String>) {
        // no-op
    }

    override suspend fun onAdRequestTargeted(provider: String, cohortsAttached: List<String>) {
        // no-op
    }

    override val debugActions: Flow<List<DebugAction>> = emptyFlow()
}
