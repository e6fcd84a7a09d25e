/*
 * Reacts to a download-complete event by fetching or creating the library item again for the same
 * book, license and sample flag. The stream then continues with that re-fetched item.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.events.BookDownloadComplete
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import io.reactivex.SingleSource
import kotlin.jvm.functions.Function1

internal class DownloadingObserverHandler(
    private val myLibraryBookItem: MyLibraryBookItem,
    private val helper: OpenBookHelper,
    private val license: License,
    private val isSample: Boolean,
) :
    Function1<BookDownloadComplete, SingleSource<MyLibraryBookItem>> {

    /**
     * The event's contents are never read; only its arrival triggers the lookup.
     */
    override fun invoke(it: BookDownloadComplete): SingleSource<MyLibraryBookItem> {
        // The lookup needs a book, so an item without one makes this throw to the caller instead
        // of returning a source.
        val book = myLibraryBookItem.book ?: throw Exception("BookHelper: book is null")

        return helper.getMyLibraryBookItemOrCreate(
            book,
            license,
            isSample
        )
    }
}
