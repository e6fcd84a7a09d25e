/*
 * Opens a library book once its content availability is known, choosing whether it opens as a
 * trial and launching the reader through OpenBookStartReaderConsumer when the open succeeds.
 */
package com.evsanor.dravino.android.mylibrary

import android.app.Activity
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import io.reactivex.disposables.CompositeDisposable
import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class OpenBookAvailabilityConsumer(
    private val myLibraryBookItem: MyLibraryBookItem,
    private val helper: OpenBookHelper,
    private val activity: Activity,
    private val routerFragment: RouterFragment,
    private val compositeDisposable: CompositeDisposable
) : Function1<BookContentAvailability?, Unit> {

    override fun invoke(availability: BookContentAvailability?) {
        // A result of Available always forces a full open. Any other value, including null, falls
        // back to the item's isSample flag. So a sample item whose availability is unknown still
        // opens as a trial.
        helper.openBook(
            book = myLibraryBookItem.book,
            isTrial = if (availability is BookContentAvailability.Available) false else myLibraryBookItem.isSample,
            activity = activity,
            routerFragment = routerFragment,
            onSuccess = OpenBookStartReaderConsumer(myLibraryBookItem = myLibraryBookItem, activity = activity),
            compositeDisposable = compositeDisposable
        )
    }
}
