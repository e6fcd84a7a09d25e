/*
 * Reacts to a new text selection by posting work to the shared handler. That work rebuilds the
 * selection with a resolved start locator and opens a highlight popup for it under a freshly
 * generated random id. It then registers the fragment's selection-changing handler with the
 * navigator. Nothing happens if the fragment is no longer attached to an activity when the posted
 * work runs.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.publications.books.view.popup.BookHighlightPopup
import io.flowpub.androidsdk.navigator.SelectionInfo
import io.flowpub.androidsdk.publication.Link
import io.flowpub.androidsdk.publication.Locator
import java.util.UUID

internal class SelectionChangedLambda(private val fragment: BookReaderFragment) : (SelectionInfo) -> Unit {
    override fun invoke(selection: SelectionInfo) {
        HandlerHolder.getHandler().post {
            if (fragment.activity != null) {
                val publication = fragment.publication
                // Resolve the selection start against the publication when it is available
                val start: Locator = if (publication != null) {
                    // A missing relative position is treated as 0. If resolution returns null, the
                    // original start locator is kept.
                    val relativePosition = selection.start.locations?.relativePosition ?: 0
                    publication.resolveRelativePosition(relativePosition, Link(selection.start.href))
                        ?: selection.start
                } else {
                    selection.start
                }
                val info = SelectionInfo(selection.content, selection.rects, start, selection.end, selection.highlights)
                fragment.showHighlightPopup(
                    BookHighlightPopup.BookHighlightContent(
                        UUID.randomUUID().toString(),
                        info.content,
                        info.start,
                        info.end,
                        null
                    ),
                    info.rects
                )
                // This runs on every selection change, after the popup has been shown.
                fragment.navigator?.addSelectionChangingHandler(fragment.selectionChangingHandler)
            }
        }
    }
}
