/*
 * Posts removal of the fragment's highlight popup to the shared handler whenever the selection is
 * changing, with both removeHighlightPopup flags set to false.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.core.HandlerHolder
import io.flowpub.androidsdk.navigator.SelectionInfo

internal class SelectionChangingLambda(private val fragment: BookReaderFragment) : (SelectionInfo) -> Unit {
    override fun invoke(selection: SelectionInfo) {
        HandlerHolder.getHandler().post {
            fragment.removeHighlightPopup(false, false)
        }
    }
}
