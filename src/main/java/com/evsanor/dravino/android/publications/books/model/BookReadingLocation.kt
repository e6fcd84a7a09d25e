/*
 * Holds a local and a remote reading position together with a device name and a timestamp string,
 * and derives display date and time strings from that timestamp.
 */
package com.evsanor.dravino.android.publications.books.model

import com.evsanor.dravino.android.utils.datetime.formatDate
import com.evsanor.dravino.android.utils.datetime.formatTime
import com.evsanor.dravino.android.utils.datetime.toDate
import io.flowpub.androidsdk.publication.Locator

/**
 * Data class to hold reading location for the book reader
 */
data class BookReadingLocation(
    val local: Locator? = null,
    val remote: Locator? = null,
    val deviceName: String = "",
    val timestamp: String = "",
    ){
    val date get() =
        if(timestamp.isEmpty()) ""
        else {
            // An empty timestamp, or one for which toDate returns null, yields an empty string;
            // time follows the same rule.
            timestamp.toDate(TIMESTAMP_FORMAT)?.formatDate() ?: ""
        }

    val time get() =
        if(timestamp.isEmpty()) ""
        else {
            timestamp.toDate(TIMESTAMP_FORMAT)?.formatTime() ?: ""
        }

    private companion object {
        private const val TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
    }
}
