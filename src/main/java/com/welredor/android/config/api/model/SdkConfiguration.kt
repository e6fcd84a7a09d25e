package com.welredor.android.config.api.model

import com.squareup.moshi.Json

/**
 * The SDK's settings for one workspace. With entry/exit aggregation enabled, a page tracker
 * collects segment entries and exits into its completion event instead of publishing each one.
 */
data class SdkConfiguration(
    @Json(name = "entry_exit_aggregation_enabled")
    val isEntryExitAggregationEnabled: Boolean = false
)
