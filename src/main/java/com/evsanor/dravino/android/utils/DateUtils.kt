/*
 * Parses compact yyyyMMdd strings into a Date at midnight, in UTC or the device zone, and logs the
 * error and returns null when parsing fails.
 */
package com.evsanor.dravino.android.utils

import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun parseSimpleDate(date: String): Date? {
    val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    // Pinning UTC gives the same instant for a given string whatever the device zone is.
    simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    try {
        return simpleDateFormat.parse(date)
    } catch (exc: ParseException) {
        Timber.e(exc)
        return null
    }
}

fun parseSimpleDateRaw(date: String): Date? {
    // With no zone set, the default time zone decides which instant midnight falls on.
    val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    try {
        return simpleDateFormat.parse(date)
    } catch (exc: ParseException) {
        Timber.e(exc)
        return null
    }
}
