/*
 * Turns the online or offline decision for opening a book into the details needed to open it.
 * Online, the book is purchased and the result passes through OpenBookPurchasedConsumer,
 * OpenBookReaderStarter, OpenBookRetryMapper and OpenBookLibraryItemLoader, in that order.
 * Offline, the library item and license already carried by the decision are wrapped at once, with
 * no further calls.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlin.jvm.functions.Function1

internal class OpenBookDependingOnServiceMapper(
        private val helper: OpenBookHelper,
        private val book: Book
) : Function1<OpenBookHelper.OpenBookDependingOnService, SingleSource<OpenBookHelper.OpenBookDetails>> {
    /**
     * doOnSuccess runs OpenBookRetryMapper only for its side effect. The value it receives flows
     * on unchanged to the library item loader.
     */
    override fun invoke(openBookDependingOnService: OpenBookHelper.OpenBookDependingOnService): SingleSource<OpenBookHelper.OpenBookDetails> = when (openBookDependingOnService) {
        is OpenBookHelper.OpenBookDependingOnService.Online ->
            helper.purchaseBook(book, false)
                    .flatMap(OpenBookPurchasedConsumer(helper, book))
                    .flatMap(OpenBookReaderStarter(helper))
                    .doOnSuccess(OpenBookRetryMapper(helper))
                    .flatMap(OpenBookLibraryItemLoader(helper))
                    .map {
                        // The license comes from the item emitted by OpenBookLibraryItemLoader,
                        // not from any earlier copy. No message is passed.
                        OpenBookHelper.OpenBookDetails(
                                myLibraryBookItem = it,
                                licenseWithMessage = OpenBookHelper.LicenseeWithMessage(it.license)
                        )
                    }
        is OpenBookHelper.OpenBookDependingOnService.Offline ->
            Single.just(
                    OpenBookHelper.OpenBookDetails(
                            myLibraryBookItem = openBookDependingOnService.myLibraryBookItem,
                            licenseWithMessage = OpenBookHelper.LicenseeWithMessage(openBookDependingOnService.license)
                    )
            )
    }
}
