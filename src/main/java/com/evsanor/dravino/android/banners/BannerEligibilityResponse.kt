package com.evsanor.dravino.android.banners

/**
 * What a banner presenter learned about whether its banner may be shown.
 */
interface BannerEligibilityResponse {
    val isEligible: Boolean
}

/**
 * An eligibility known without a server reply, such as the onboarding banner's own check.
 */
data class BoolEligibilityResponse(override val isEligible: Boolean) : BannerEligibilityResponse
