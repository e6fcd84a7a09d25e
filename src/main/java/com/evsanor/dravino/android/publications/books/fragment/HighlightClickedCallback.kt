/*
 * Accepts a nullable Boolean result and ignores it, doing nothing.
 */
package com.evsanor.dravino.android.publications.books.fragment

internal object HighlightClickedCallback : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        // no-op
    }
}
