/*
 * Debug record of one ad request: the provider and the cohorts attached.
 */
package com.welredor.android.debug

import java.util.Date

internal data class AdRequest(
    val provider: String,
    val cohortsAttached: List<String>,
    override val time: Date
) : DebugAction
