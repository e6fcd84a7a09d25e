/*
 * Handles a failed purchase during license renewal. It flags the library item with a renew error,
 * saves it and announces a library change, and the stream stays failed.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.exception.RenewBookFailedException
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlin.jvm.functions.Function1

internal class OpenBookRenewErrorMapper(private val myLibraryBookItem: MyLibraryBookItem) : Function1<Throwable, SingleSource<Unit>> {
    override fun invoke(it: Throwable): SingleSource<Unit> {
        myLibraryBookItem.apply {
            renewError = true
        }.also {
            // The item is saved before the event is posted. A subscriber that reads the database
            // on that event therefore finds renewError already set.
            MyLibraryItemDbAdapter.update(it)
            RxBus.getDefault().postEvent(MyLibraryCatalog.MyLibraryEvent())
        }
        // The original throwable is replaced by RenewBookFailedException. Downstream handlers see
        // this one error type whatever caused the purchase to fail.
        return Single.error(RenewBookFailedException())
    }
}
