/*
 * A predicate for debug actions that keeps only CohortUpdate entries.
 */
package com.welredor.android.debug

internal val FILTER_COHORTS = { action: DebugAction -> action is CohortUpdate }
