/*
 * Acts as a predicate on download-complete events: it accepts an event only when the event's
 * library item has the same cid as the item given at construction.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.events.BookDownloadComplete
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import kotlin.jvm.functions.Function1

internal class DownloadCompleteMatcher(
    private val myLibraryBookItem: MyLibraryBookItem,
) : Function1<BookDownloadComplete, Boolean> {

    override fun invoke(it: BookDownloadComplete): Boolean {
        return it.myLibraryItem.cid == myLibraryBookItem.cid
    }
}
