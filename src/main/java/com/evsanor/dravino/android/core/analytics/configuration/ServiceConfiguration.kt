/*
 * Holds a service's default switch and its per-event overrides; either may be missing from the
 * JSON, so both are nullable.
 */
package com.evsanor.dravino.android.core.analytics.configuration

import com.google.gson.annotations.SerializedName

data class ServiceConfiguration(
    @SerializedName("defaultEnabled")
    val defaultEnabled: Boolean?,
    @SerializedName("events")
    val events: HashMap<String, EventConfiguration>?
)
