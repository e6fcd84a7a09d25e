package com.welredor.android.debug

/**
 * The overlay's filter chips; each one accepts the actions of its kind.
 */
public enum class Filter(internal val instanceFilter: (DebugAction) -> Boolean) {
    ALL(FILTER_ALL),
    EVENTS(FILTER_EVENTS),
    IDENTITY(FILTER_IDENTITY),
    TARGETING(FILTER_ADS),
    COHORTS(FILTER_COHORTS)
}
