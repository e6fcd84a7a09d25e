/*
 * Models a purchasable product shown to the user, with display price, raw price, currency, billing
 * term and trial length, built either from a store product or from a subscription. The companion
 * factories map each source into its concrete subclass. Subclasses decide whether a trial is
 * offered and fill text templates. They call startDate to show when paid billing begins.
 */
package com.evsanor.dravino.android.core.domain.model

import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.registration.Subscription
import com.evsanor.dravino.android.utils.datetime.parsePeriod
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

abstract class FeaturedProduct(
    val id: String,
    val title: String,
    val price: String,
    val priceRaw: Double,
    val currency: String,
    val term: FeaturedProductTerm,
    val trialDays: Int,
) {
    abstract fun getFormatterString(resourceString: String): String
    abstract fun isTrialAvailable(): Boolean

    /**
     * Returns the date that is duration days after now, formatted in the device locale with an
     * unpadded day, short month name and four-digit year; a duration of 0 gives today.
     */
    fun startDate(duration: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, duration)
        return SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(calendar.time)
    }

    companion object {
        /**
         * Any failure from parsePeriod is logged and becomes 0 trial days, so a malformed period
         * never stops the product from being built.
         */
        private fun mapTrialDays(value: String) =
            runCatching { parsePeriod(value) }
                .onFailure { Timber.e(it) }
                .getOrDefault(0)

        fun fromIapProduct(iapProduct: IapProduct, isTrialEligible: Boolean): IapFeaturedProduct {
            // Reads only the first subscription offer; a null at any step of the chain yields an
            // empty phase list.
            val pricingPhaseList = iapProduct.skuDetails?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList ?: emptyList()
            // A free first pricing phase means the offer starts with a trial
            val isTrialAvailable = pricingPhaseList.isNotEmpty() && pricingPhaseList[0].priceAmountMicros <= 0

            // The term comes from the last pricing phase, the recurring one, while trial days come
            // from the first phase. The trial is offered only when the user is eligible and that
            // first phase is free.
            return IapFeaturedProduct(
                id = iapProduct.sku.orEmpty(),
                title = iapProduct.name.orEmpty(),
                price = "${iapProduct.productPrice} ${iapProduct.currency}",
                priceRaw = iapProduct.priceRaw,
                currency = iapProduct.currency,
                term = FeaturedProductTerm.parse(pricingPhaseList.last().billingPeriod),
                trialDays = mapTrialDays(pricingPhaseList.first().billingPeriod),
                trialAvailable = isTrialEligible && isTrialAvailable,
                iapProduct = iapProduct,
            )
        }

        /**
         * The term is always MonthTerm here, and trial length falls back to 7 days when the
         * subscription has no promo campaign.
         */
        fun fromSubscription(subscription: Subscription) =
            SubscriptionFeaturedProduct(
                id = subscription.id,
                title = subscription.name,
                price = subscription.price,
                priceRaw = subscription.priceRaw,
                currency = subscription.currency,
                term = MonthTerm,
                trialDays = subscription.promoCampaign?.duration ?: 7,
                subscription = subscription,
            )
    }
}
