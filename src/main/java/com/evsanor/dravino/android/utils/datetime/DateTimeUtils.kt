package com.evsanor.dravino.android.utils.datetime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import org.joda.time.format.ISOPeriodFormat

fun String.toDate(template: String): Date? {
    // Throws ParseException on bad input instead of returning null; parses in the device's default
    // zone.
    return SimpleDateFormat(template, Locale.US).parse(this)
}

infix fun Date.daysBetween(date: Date): Int {
    // Receiver minus argument, truncated toward zero: 36 hours apart gives 1, and an earlier
    // receiver gives a negative count.
    return ((time - date.time) / TimeUnit.DAYS.toMillis(1)).toInt()
}

fun Date.formatTime(): String {
    return SimpleDateFormat("h:mm a", Locale.US).format(this)
}

fun Date.formatDate(): String {
    return SimpleDateFormat("dd MMM yyyy", Locale.US).format(this)
}

infix fun Date.minusDays(days: Int): Date {
    // Steps calendar days in the default zone, so across a DST change the gap may not be exactly
    // 24 hours per day.
    return DateTime(this).minusDays(days).toDate()
}

/** Parses [value] keeping the offset it contains as the zone of the result. */
fun parse(value: String): Date {
    return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(value).toDate()
}

/**
 * Parses a [String] representing a period and returns its approximate length in days,
 * counting a year as 365 days, a month as 31 days and a week as 7 days
 *
 * @param value - a string representing a period (like P18M or P18M15D)
 * @return The approximate number of days in the period
 */
fun parsePeriod(value: String): Int {
    val peri = ISOPeriodFormat.standard().parsePeriod(value)
    // For example, P1Y2M3D gives 365 + 62 + 3 = 430.
    return peri.years * 365 + peri.months * 31 + peri.weeks * 7 + peri.days
}

fun parsePeriodUnits(value: String): Triple<Int, Int, Int> {
    val peri = ISOPeriodFormat.standard().parsePeriod(value)
    // Days are not included.
    return Triple(peri.years, peri.months, peri.weeks)
}
