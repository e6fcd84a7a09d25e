/*
 * Builds the display model for a Play Billing product: a price string with its billing period, a
 * trial-or-buy action label and a trial flag. The price and period come from the last pricing
 * phase of the first subscription offer, and the trial period from the same offer's phases.
 * mapWithParam supplies a price override and a renewable flag for a single map call, then clears
 * them.
 */
package com.evsanor.dravino.android.paymentflow.mapper

import android.content.Context
import com.evsanor.dravino.android.paymentflow.R
import com.evsanor.dravino.android.paymentflow.model.IapProductVm
import com.evsanor.dravino.android.utils.datetime.parsePeriod
import com.evsanor.dravino.android.utils.datetime.parsePeriodUnits
import com.evsanor.dravino.android.utils.mapper.BaseMapper
import com.android.billingclient.api.ProductDetails

class IapProductVmMapper(private val context: Context): BaseMapper<ProductDetails, IapProductVm>() {

    /**
     * map reads these two fields, so they affect every map call until mapWithParam resets them; a
     * plain map call sees false and null.
     */
    private var isRenewable : Boolean = false
    private var predefinedPrice : String? = null

    /**
     * Sets the overrides, maps, then restores the defaults, so a later plain map call uses the
     * product's own price and isRenewable false again.
     */
    fun mapWithParam(from: ProductDetails, price: String?, renewable: Boolean) =
        this.apply {
            isRenewable = renewable
            predefinedPrice = price
        }.map(from).also {
            predefinedPrice = null
            isRenewable = false
        }

    override fun map(from: ProductDetails): IapProductVm {
        // Null when the product has no subscription offer or no pricing phase; the price is then
        // shown without a period.
        val iapPeriod = getIapPeriod(from)
        (predefinedPrice ?: getIapPrice(from)).let { price ->
            val newPrice = if (price != null && iapPeriod != null) getPeriodString(price, iapPeriod) else price
            return getFreeTrialPeriod(from).let { trial ->
                val isTrial = trial != null
                val offerName =
                    if (isTrial)
                        // trial!! cannot fail here because isTrial is exactly trial != null;
                        // parsePeriod formats the trial's period for the label.
                        context.getString(R.string.bundle_pricing_free_trial, parsePeriod(trial!!), newPrice)
                    else
                        context.getString(R.string.bundle_pricing_buy, newPrice)

                // During a trial, the price slot shows the try-for-free text, while pricingInfo
                // still carries the price with its period.
                val productPrice = if (isTrial) context.getString(R.string.try_for_free) else newPrice

                IapProductVm(
                    title = from.title,
                    description = from.description,
                    pricingInfo = newPrice,
                    price = productPrice,
                    isFreeTrialAvailable = isTrial,
                    actionTitle = offerName,
                    isRenewable = isRenewable
                )
            }
        }
    }

    /**
     * Takes the last phase of the first offer as the recurring price, so any earlier trial or
     * intro phase does not set the shown period.
     */
    private fun getIapPeriod(productDetails: ProductDetails) =
        productDetails.subscriptionOfferDetails
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.lastOrNull()
            ?.billingPeriod


    // A free trial is the first pricing phase without a price
    private fun getFreeTrialPeriod(productDetails: ProductDetails) =
        productDetails.subscriptionOfferDetails
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull {
                // Zero or negative micros count as free; for example, phases of 0 micros over P7D
                // followed by a paid P1M yield P7D.
                it.priceAmountMicros <= 0L
            }
            ?.billingPeriod

    /**
     * Reads the same phase as getIapPeriod, so the price and the period always describe one phase.
     */
    private fun getIapPrice(productDetails: ProductDetails) =
        productDetails.subscriptionOfferDetails
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.lastOrNull()
            ?.formattedPrice

    /**
     * The when treats first, second and third as year, month and week counts, and the first
     * matching unit wins, so a period with both years and months is shown only by its years. A
     * period with none of these units gives null, which then replaces the price in newPrice.
     */
    private fun getPeriodString(price: String, period: String) =
        parsePeriodUnits(period).run {
            when {
                // Exactly one year uses a dedicated per-year string rather than the plural.
                first == 1 -> context.getString(R.string.bundle_price_per_year, price)
                first > 1 -> context.resources.getQuantityString(
                    R.plurals.year_formatted,
                    first,
                    price,
                    first
                )
                second == 1 -> context.getString(R.string.bundle_price_per_month, price)
                // The plural chooses its form by count and formats price then count; for example,
                // (0, 3, 0) with "$9.99" fills month_formatted with "$9.99" and 3.
                second > 1 -> context.resources.getQuantityString(
                    R.plurals.month_formatted,
                    second,
                    price,
                    second
                )
                third == 1 -> context.getString(R.string.bundle_price_per_week, price)
                third > 1 -> context.resources.getQuantityString(
                    R.plurals.week_formatted,
                    third,
                    price,
                    third
                )
                else -> null
            }
        }
}
