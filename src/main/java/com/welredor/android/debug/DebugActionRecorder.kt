/*
 * Suspending callbacks through which callers report debug activity. This covers tracked and
 * published events, identifications with their insertion result, identity publishes with the
 * server response, cohort changes and targeted ad requests.
 */
package com.welredor.android.debug

import java.util.Date

internal interface DebugActionRecorder {
    suspend fun onEventsTracked(
        events: List<EventTracked>,
    )
    suspend fun onEventsPublished(
        events: List<EventPublished>
    )
    suspend fun onIdentification(
        alias: String,
        tag: String,
        priority: Int?,
        expiry: Date?,
        insertionResult: Identification.InsertionResult
    )
    suspend fun onIdentityPublished(
        alias: String,
        tag: String,
        priority: Int?,
        serverResponse: ServerResponse
    )
    suspend fun onCohortsUpdated(
        currentCohorts: List<String>
    )
    suspend fun onAdRequestTargeted(
        provider: String,
        cohortsAttached: List<String>
    )
}
