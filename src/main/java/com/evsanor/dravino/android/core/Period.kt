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

    /** The localized name of the period; Months (a count of months, never a schedule) shows its name. */
    fun toString(context: Context): String = when (this) {
        Daily -> context.getString(R.string.period_daily)
        Weekly -> context.getString(R.string.period_weekly)
        BiWeekly -> context.getString(R.string.period_biweekly)
        Monthly -> context.getString(R.string.period_monthly)
        BiMonthly -> context.getString(R.string.period_bimonthly)
        Quarterly -> context.getString(R.string.period_quarterly)
        HalfYearly -> context.getString(R.string.period_half_yearly)
        Yearly -> context.getString(R.string.period_yearly)
        BiYearly -> context.getString(R.string.period_biyearly)
        Irregular -> context.getString(R.string.period_irregular)
        OneOff -> context.getString(R.string.period_one_off)
        Months -> name
    }

    companion object {
        /** The constant with this ordinal, null for -1 or any other unknown value. */
        fun fromInt(value: Int): Period? = values().getOrNull(value)
    }
}
