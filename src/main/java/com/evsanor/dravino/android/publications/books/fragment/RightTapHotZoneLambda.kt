package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder

internal class RightTapHotZoneLambda(private val fragment: BookReaderFragment) : Function0<Unit> {
    override fun invoke() {
        HandlerHolder.getHandler().post {
            // A tap while the highlight popup is shown only closes the popup
            if (fragment.highlightPopup != null) {
                fragment.removeHighlightPopup()
                return@post
            }
            // Otherwise page forward; the completion callback ignores both the result and any
            // error.
            fragment.navigator?.goForward { _: Boolean?, _: Exception? -> }
        }
    }
}
