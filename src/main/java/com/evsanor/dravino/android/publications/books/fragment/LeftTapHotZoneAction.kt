/*
 * Handles a tap on the left hot zone on the shared handler: an open highlight popup is closed, and
 * only when none is open does the reader page backward.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder

internal class LeftTapHotZoneAction(
    private val fragment: BookReaderFragment
) : () -> Unit {
    override fun invoke() {
        HandlerHolder.handler.post { handleLeftTap(fragment) }
    }

    companion object {
        @JvmStatic
        fun handleLeftTap(fragment: BookReaderFragment) {
            if (fragment.highlightPopup != null) {
                fragment.removeHighlightPopup()
            } else {
                // The completion result and error are ignored, and a null navigator skips the page
                // turn.
                fragment.navigator?.goBackward { _: Boolean?, _: Exception? -> }
            }
        }
    }
}
