/*
 * Formats prices either by plain currency prefixing or with locale-aware currency formatting that
 * returns null for a bad currency code.
 */
package com.evsanor.dravino.android.core.utils

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object PriceUtils {

    /**
     * Puts the currency text before the price rounded to two decimals, so ("€", 3.5f) gives
     * "€3.50" in an English locale.
     */
    fun format(price: Float, currency: String): String {
        return String.format(
            Locale.getDefault(), "%s%.2f",
            currency, price
        )
    }

    fun formatLocal(
        price: Float,
        currency: String,
        locale: Locale = Locale.getDefault(),
    ): String? {
        return formatLocal(price.toDouble(), currency, locale)
    }

    fun formatLocal(price: Double, currency: String, locale: Locale = Locale.getDefault()): String? {
        try {
            val format = NumberFormat.getCurrencyInstance(locale)
            // Throws for a code that is not ISO 4217, which the catch turns into null.
            format.currency = Currency.getInstance(currency)
            return format.format(price)
        } catch (e: Exception) {
            timber.log.Timber
                .tag("PriceUtils")
                .d("Currency code is wrong ($currency)")
            return null
        }
    }
}
