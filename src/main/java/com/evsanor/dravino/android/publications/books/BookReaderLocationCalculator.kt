/*
 * Scales a raw reading position and its maximum into a (current, total) pair, and shifts current
 * up by one while it is below total.
 */
package com.evsanor.dravino.android.publications.books

import com.evsanor.dravino.android.core.configuration.AppConfiguration

class BookReaderLocationCalculator(private val appConfiguration: AppConfiguration) {
    fun calculateLocation(currentPosition: Int, maxPosition: Int) :Pair<Int, Int> {
        var bookLocationDivider = appConfiguration.readingSettings.bookLocationDivider
        var curPos = currentPosition / bookLocationDivider
        // If the configured divider would make current 0, it falls back to 100. For example,
        // divider 1000, position 450 and max 20000 give 4, then (5, 200).
        if (curPos == 0) {
            curPos = currentPosition / 100
            bookLocationDivider = 100
        }
        var maxPos = maxPosition / bookLocationDivider
        if (maxPosition == 0) {
            maxPos = 1
        }
        if (curPos < maxPos){
            curPos += 1
        }
        return Pair(curPos, maxPos)
    }
}
