package com.evsanor.dravino.android.core

import android.content.Context
import com.evsanor.dravino.android.R

/**
 * How often a publication appears or a subscription renews. Parcels and bundles store the
 * ordinal, -1 for none, so the order of the constants must stay as it is.
 */
enum class Period {
    Daily,
    Weekly,
    BiWeekly,
    Monthly,
    BiMonthly,
    Quarterly,
    HalfYearly,
    Yearly,
    BiYearly,
    Irregular,
    OneOff,
    Months;

    /** The localized name of the period; periods without a string resource show their name. */
    fun toString(context: Context): String = when (this) {
        Daily -> context.getString(R.string.period_daily)
        Monthly -> context.getString(R.string.period_monthly)
        else -> name
    }

    companion object {
        /** The constant with this ordinal, null for -1 or any other unknown value. */
        fun fromInt(value: Int): Period? = values().getOrNull(value)
    }
}
