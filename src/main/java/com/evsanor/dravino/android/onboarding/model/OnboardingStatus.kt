/*
 * Onboarding states with stored integer codes; any unmatched code maps to UNKNOWN.
 */
package com.evsanor.dravino.android.onboarding.model

enum class OnboardingStatus (val value: Int) {
    UNKNOWN(-1),
    NOT_COMPLETED(0),
    COMPLETED(1),
    CANCELLED_OR_ABORTED(2);

    companion object {
        fun valueOf(value: Int) = values().singleOrNull { it.value == value } ?: UNKNOWN
    }
}
