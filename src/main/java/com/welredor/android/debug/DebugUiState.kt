package com.welredor.android.debug

/**
 * State shown by the debug view: each filter paired with its selected flag, and the actions
 * remaining after filtering.
 */
public data class DebugUiState(
    val filters: List<Pair<Filter, Boolean>>,
    val debugActions: List<DebugAction>
)
