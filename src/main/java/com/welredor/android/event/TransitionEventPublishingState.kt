package com.welredor.android.event

/**
 * Whether segment and cohort transition events are published as they happen.
 */
enum class TransitionEventPublishingState {
    ENABLED,
    DISABLED
}
