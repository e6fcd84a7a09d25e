/*
 * Spreads a list of active licenses into an Observable that emits each license in list order, so
 * each one can be handled separately downstream.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.catalog.books.data.model.BookActiveLicense
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object ActiveBooksFlattener : (List<BookActiveLicense>) -> ObservableSource<BookActiveLicense> {

    override fun invoke(activeBooksProducts: List<BookActiveLicense>): ObservableSource<BookActiveLicense> {
        // An empty list gives an Observable that completes without emitting anything.
        return Observable.fromIterable(activeBooksProducts)
    }

}
