/*
 * Debug record of the cohort list current at a given time.
 */
package com.welredor.android.debug

import java.util.Date

public data class CohortUpdate(
    val currentCohorts: List<String>,
    override val time: Date,
) : DebugAction
