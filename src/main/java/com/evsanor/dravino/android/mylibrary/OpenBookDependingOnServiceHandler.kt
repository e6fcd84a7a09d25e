/*
 * Builds the details needed to open a book, choosing the path by the service state it receives.
 * When online, it fetches the book's content and then gets or creates a license. If the book is
 * not a sample, it drops any sample. It then gets or creates the library item and maps the
 * resulting pair to details. When offline, it makes no helper calls and wraps the library item and
 * license the state already carries.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import io.reactivex.Single
import io.reactivex.SingleSource

internal class OpenBookDependingOnServiceHandler(
    private val helper: OpenBookHelper,
    private val book: Book,
    private val isSample: Boolean
) : (OpenBookHelper.OpenBookDependingOnService) -> SingleSource<OpenBookHelper.OpenBookDetails> {
    override fun invoke(
        it: OpenBookHelper.OpenBookDependingOnService
    ) = when(it) {
        is OpenBookHelper.OpenBookDependingOnService.Online -> {
            // Each step runs only after the previous Single succeeds. An error at any step ends
            // the chain and skips the steps after it.
            helper.getBookWithContent(
                book
            ).flatMap(
                OpenBookLicenseLookup(
                    helper,
                    isSample
                )
            ).doOnSuccess(
                OpenBookDropSampleAction(
                    isSample,
                    helper
                )
            ).flatMap(
                OpenBookLibraryItemLookup(
                    helper,
                    isSample
                )
            ) .map(
                OpenBookDetailsFromPair
            )
        }
        is OpenBookHelper.OpenBookDependingOnService.Offline -> {
            // The message is built from the license alone, and any other fields keep their
            // declared defaults.
            Single.just(
                OpenBookHelper.OpenBookDetails(
                    libraryItem = it.myLibraryBookItem,
                    message = OpenBookHelper.LicenseeWithMessage(
                        license = it.license
                    )
                )
            )
        }
    }
}
