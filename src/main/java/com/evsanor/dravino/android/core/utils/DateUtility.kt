package com.evsanor.dravino.android.core.utils

import android.text.format.DateUtils
import java.util.Calendar
import java.util.Date

/**
 * Returns `true` if both dates are non-null and have same year and day
 */
fun areDatesSameDay(date1: Date?, date2: Date?): Boolean {

    if (date1 == null || date2 == null) return false

    // Both calendars use the default time zone, so the result depends on the device zone.
    val calendarDate1 = Calendar.getInstance()
    val calendarDate2 = Calendar.getInstance()

    calendarDate1.time = date1
    calendarDate2.time = date2

    return calendarDate1.get(Calendar.YEAR) == calendarDate2.get(Calendar.YEAR) &&
            calendarDate1.get(Calendar.DAY_OF_YEAR) == calendarDate2.get(Calendar.DAY_OF_YEAR)
}

/**
 * @return true if [timeInMillis] shifted by one day falls on today, i.e. it lies in yesterday
 */
fun isYesterday(timeInMillis: Long): Boolean {
    // Example: 23:00 yesterday plus 24 hours is 23:00 today, so true.
    return DateUtils.isToday(timeInMillis + DateUtils.DAY_IN_MILLIS)
}

/**
 * @return true if [timeInMillis] lies in today
 */
fun isToday(timeInMillis: Long) = DateUtils.isToday(timeInMillis)
