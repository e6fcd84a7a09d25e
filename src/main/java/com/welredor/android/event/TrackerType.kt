package com.welredor.android.event

/**
 * The kind of tracker that is active; a PAGE tracker holds back transition events while entry/exit
 * aggregation is enabled.
 */
enum class TrackerType {
    PAGE,
    MEDIA
}
