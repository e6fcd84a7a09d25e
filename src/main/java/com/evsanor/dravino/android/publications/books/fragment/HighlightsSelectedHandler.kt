/*
 * Receives the navigator's selected-highlight info and asks the reader fragment to show its
 * edit-highlight popup for that highlight.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder
import io.flowpub.androidsdk.navigator.SelectedHighlightInfo

internal class HighlightsSelectedHandler constructor(
    private val fragment: BookReaderFragment
) : (SelectedHighlightInfo) -> Unit {
    override fun invoke(highlightInfo: SelectedHighlightInfo) {
        // Posting defers the popup to the shared handler's thread instead of running it inside the
        // navigator's callback.
        HandlerHolder.handler.post { handleHighlightSelected(fragment, highlightInfo) }
    }

    private companion object {
        fun handleHighlightSelected(
            fragment: BookReaderFragment,
            highlightInfo: SelectedHighlightInfo
        ) {
            fragment.showEditHighlightPopup(highlightInfo)
        }
    }
}
