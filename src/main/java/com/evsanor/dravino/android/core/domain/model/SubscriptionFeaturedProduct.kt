/*
 * Product built from a subscription, whose trial depends on the presence of a promo campaign.
 * Template values prefer the campaign's duration over the stored trialDays.
 */
package com.evsanor.dravino.android.core.domain.model

import com.evsanor.dravino.android.registration.Subscription
import com.evsanor.dravino.android.utils.misc.formatString

class SubscriptionFeaturedProduct(
    id: String,
    title: String,
    price: String,
    priceRaw: Double,
    currency: String,
    term: FeaturedProductTerm,
    trialDays: Int,
    val subscription: Subscription,
) : FeaturedProduct(
    id = id,
    title = title,
    price = price,
    priceRaw = priceRaw,
    currency = currency,
    term = term,
    trialDays = trialDays,
) {
    /**
     * Evaluated once at construction, so a promo campaign that changes later does not change this
     * flag.
     */
    private val trialAvailable = subscription.promoCampaign != null

    override fun getFormatterString(resourceString: String): String {
        val map = mutableMapOf("{price}" to price)
        val promoCampaign = subscription.promoCampaign
        // When built through fromSubscription, trialDays already equals the campaign duration, so
        // both branches give the same number. Without a campaign, the else branch uses the
        // fallback of 7 days.
        if (promoCampaign != null) {
            map["{duration}"] = promoCampaign.duration.toString()
            map["{start_date}"] = startDate(promoCampaign.duration)
        } else {
            map["{duration}"] = trialDays.toString()
            map["{start_date}"] = startDate(trialDays)
        }
        return formatString(resourceString, map)
    }

    override fun isTrialAvailable() = trialAvailable
}
