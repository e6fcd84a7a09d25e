/*
 * Premium product id and trial eligibility, defaulting to no id and not eligible.
 */
package com.evsanor.dravino.android.core.domain.model

data class PremiumProductInfo(
    val premiumProductId: String? = null,
    val isTrialEligible: Boolean = false,
)
