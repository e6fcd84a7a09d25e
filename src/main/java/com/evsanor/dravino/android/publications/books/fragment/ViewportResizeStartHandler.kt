/*
 * Ignores its boolean argument and posts work to the shared handler that shows a progress dialog
 * and hides the reader container while the viewport resizes; ViewportResizedHandler reverses both.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.extenstions.toGone

internal class ViewportResizeStartHandler(
    private val fragment: BookReaderFragment
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        HandlerHolder.handler.post { handleViewportResizeStart(fragment) }
    }

    companion object {
        fun handleViewportResizeStart(fragment: BookReaderFragment) {
            fragment.showProgressDialog(null)
            fragment.bookReaderContainer?.toGone()
        }
    }
}
