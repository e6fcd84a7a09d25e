/*
 * Carries one page-view analytics record, keeping device, OS, application, session and view
 * parameters as Gson JsonObject trees whose fields this class does not fix.
 */
package com.evsanor.dravino.android.core.net.model

import com.google.gson.JsonObject

data class PageViewAnalyticsEvent(
    val id: String,
    val device: JsonObject,
    val os: JsonObject,
    val previousId: String?,
    val application: JsonObject,
    val session: JsonObject,
    val timestamp: String,
    val userTimeOffset: Long,
    val viewType: String,
    val viewParams: JsonObject
)
