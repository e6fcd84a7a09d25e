/*
 * Handles a tap on the middle hot zone on the shared handler: an open highlight popup is
 * dismissed, and otherwise the toolbar is toggled.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder

internal class MiddleHotZoneAction(
    private val fragment: BookReaderFragment
) : () -> Unit {
    override fun invoke() {
        HandlerHolder.handler.post { handleMiddleTap(fragment) }
    }

    companion object {
        @JvmStatic
        fun handleMiddleTap(fragment: BookReaderFragment) {
            if (fragment.highlightPopup != null) {
                fragment.removeHighlightPopup()
            } else {
                // Cancels any pending auto-hide so it cannot hide the toolbar right after this
                // manual toggle.
                HandlerHolder.handler.removeCallbacks(fragment.autoHideToolbarRunnable)
                fragment.toggleToolbar()
            }
        }
    }
}
