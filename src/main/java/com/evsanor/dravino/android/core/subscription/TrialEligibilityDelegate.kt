/*
 * Builds a UserTrialEligibility from store pricing and server checks. The subscription status
 * supplies a premium product id, and that product's billing details show whether the store offers
 * a free first phase. This flag is ANDed with the trial eligibility service's answer and then
 * paired with the unlimited-subscription flag. Callers open and close the billing connection
 * separately through the start and end methods.
 */
package com.evsanor.dravino.android.core.subscription

import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.net.TrialEligibilityService
import com.evsanor.dravino.android.iap.BillingServiceFacade
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import com.android.billingclient.api.ProductDetails
class TrialEligibilityDelegate(
    private val billingServiceFacade: BillingServiceFacade,
    private val trialEligibilityService: TrialEligibilityService
) {

    fun isTrialEligible(service: Service?): Single<UserTrialEligibility> {
        // A null premium product id becomes an empty string in the request list, and an empty
        // details map makes the store flag false. If any of the three zipped sources errors, the
        // whole Single fails.
        return SubscriptionService.getSubscriptionStatusAsyncObs(service)
            .flatMap { userSubscriptionStatus -> billingServiceFacade.getSkuInfo(listOf(userSubscriptionStatus.premiumProductId.orEmpty())) }
            .map { premiumProductDetails ->
                premiumProductDetails.values.isNotEmpty() &&
                    isPremiumTrialAvailable(premiumProductDetails.values.first())
            }
            .zipWith(
                trialEligibilityService.eligible(service),
                BiFunction { isGoogleEligible: Boolean, isEligible: TrialEligibilityResponse -> isGoogleEligible && isEligible.eligible }
            )
            .zipWith(
                SubscriptionService.isUnlimitedSubscription(service),
                BiFunction { isEligible: Boolean, isPremiumAvailable: Boolean ->
                    UserTrialEligibility(
                        isEligible,
                        isPremiumAvailable
                    )
                }
            )
    }

    fun startBillingConnection() {
        billingServiceFacade.startConnection()
    }

    fun endBillingConnection() {
        billingServiceFacade.endConnection()
    }

    // A trial is available when the first pricing phase of the first offer costs nothing.
    private fun isPremiumTrialAvailable(productDetails: ProductDetails): Boolean {
        // If there are no offer details or no pricing phases, the list is empty and the result is
        // false; a first phase of 0 micros counts as a trial.
        val phases = productDetails.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList ?: emptyList()
        return phases.isNotEmpty() && phases[0].priceAmountMicros <= 0L
    }
}
