/*
 * Maps billing period codes to a fixed set of term singletons, each exposing a string resource for
 * its price label.
 */
package com.evsanor.dravino.android.core.domain.model

import androidx.annotation.StringRes

sealed class FeaturedProductTerm {
    @get:StringRes
    abstract val label: Int

    companion object {
        /**
         * Any code not listed, such as "P2W", is treated as MonthTerm.
         */
        fun parse(value: String) = when (value) {
            "P1W" -> WeekTerm
            "P6M" -> HalfYearTerm
            "P1M" -> MonthTerm
            "P1Y" -> YearTerm
            "P3M" -> QuarterTerm
            else -> MonthTerm
        }
    }
}
