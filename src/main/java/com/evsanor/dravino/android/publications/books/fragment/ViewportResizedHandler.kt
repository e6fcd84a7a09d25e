/*
 * Ignores its boolean argument and posts work to the shared handler that hides the progress dialog
 * and shows the reader container again once the viewport has resized.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.extenstions.toVisible

internal class ViewportResizedHandler(
    private val fragment: BookReaderFragment
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        HandlerHolder.handler.post { handleViewportResized(fragment) }
    }
    companion object {
        fun handleViewportResized(fragment: BookReaderFragment) {
            fragment.hideProgressDialog()
            fragment.bookReaderContainer?.toVisible()
        }
    }
}
