/*
 * Ignores the result flag and logs any error message under the "Book" tag, or an empty message
 * when there is none. It then restarts the 3000 ms toolbar auto-hide timer, replacing any pending
 * one.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder
import timber.log.Timber

internal class SeekBarStopTrackingErrorCallback(
    private val fragment: BookReaderFragment
) : (Boolean?, Exception?) -> Unit {
    override fun invoke(p1: Boolean?, p2: Exception?) {
        Timber.tag("Book").d(p2?.message ?: "")
        HandlerHolder.handler.removeCallbacks(fragment.autoHideToolbarRunnable)
        HandlerHolder.handler.postDelayed(
            fragment.autoHideToolbarRunnable,
            3000L
        )
    }
}
