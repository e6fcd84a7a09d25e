/*
 * Acts on a trial eligibility response according to the path it was built with, compared ignoring
 * case; only the try path does work, replacing the fragment's trial banner controller with a new
 * one that starts the trial and calls the view model's onCloseBanner when started.
 */
package com.evsanor.dravino.android.publications.fragment

import com.evsanor.dravino.android.banners.TrialBannerController
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse

internal class TrialPathHandler(
    private val path: String,
    private val fragment: PublicationsHubFragment
) : (TrialEligibilityResponse) -> Unit {
    override fun invoke(response: TrialEligibilityResponse) {
        // Ignoring case, "PremiumTrial-Try" also matches the try path; any unmatched path falls
        // through with no action.
        when {
            "premiumtrial-details".equals(path, ignoreCase = true) -> {
                // Details path: nothing to start here
            }
            "premiumtrial-try".equals(path, ignoreCase = true) -> {
                // Called before the field is reassigned, as the old controller can no longer be
                // reached through the fragment afterwards.
                fragment.destroyTrialController()
                fragment.trialController = TrialBannerController(fragment.activity)
                    .onStarted(fragment.viewModel::onCloseBanner)
                    .tryTrial()
            }
        }
    }
}
