/*
 * Store-backed product whose trial flag is fixed when it is built. Its template values come from
 * the trial days parsed from the store offer.
 */
package com.evsanor.dravino.android.core.domain.model

import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.utils.misc.formatString

class IapFeaturedProduct(
    id: String,
    title: String,
    price: String,
    priceRaw: Double,
    currency: String,
    term: FeaturedProductTerm,
    trialDays: Int,
    private val trialAvailable: Boolean,
    val iapProduct: IapProduct,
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
     * Replaces {price}, {duration} and {start_date} in the template. With trialDays 7, {duration}
     * becomes "7" and {start_date} becomes the date a week from today.
     */
    override fun getFormatterString(resourceString: String) =
        formatString(resourceString,
            mutableMapOf(
                "{price}" to price,
                "{duration}" to trialDays.toString(),
                "{start_date}" to startDate(trialDays),
            )
        )

    override fun isTrialAvailable() = trialAvailable
}
