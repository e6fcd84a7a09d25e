/*
 * Pairs the combined trial eligibility flag with the unlimited-subscription flag.
 */
package com.evsanor.dravino.android.core.subscription

data class UserTrialEligibility(
    val isTrialEligible: Boolean,
    val isPremiumAvailable: Boolean,
)
