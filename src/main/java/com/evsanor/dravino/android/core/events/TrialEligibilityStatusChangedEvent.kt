package com.evsanor.dravino.android.core.events

/**
 * The account's eligibility for a free trial may have changed.
 */
class TrialEligibilityStatusChangedEvent
