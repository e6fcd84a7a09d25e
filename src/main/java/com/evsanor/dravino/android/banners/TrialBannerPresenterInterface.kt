/*
 * Marks trial banner presenters as their own subtype, and passes runWhenEligible unchanged to the
 * base version.
 */
package com.evsanor.dravino.android.banners

interface TrialBannerPresenterInterface: BannerPresenterInterface {
    override fun runWhenEligible(block: (BannerEligibilityResponse) -> Unit) {
        super<BannerPresenterInterface>.runWhenEligible(block)
    }
}
