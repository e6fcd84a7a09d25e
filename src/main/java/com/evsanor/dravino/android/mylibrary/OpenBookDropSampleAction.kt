/*
 * Side effect on the book-and-license pair that asks the helper to drop a sample for that book, in
 * the online open chain.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book

internal class OpenBookDropSampleAction(
    private val isSample: Boolean,
    private val helper: OpenBookHelper,
) : (Pair<Book, OpenBookHelper.LicenseeWithMessage>) -> Unit {
    override fun invoke(bookLicensee: Pair<Book, OpenBookHelper.LicenseeWithMessage>) {
        // When a sample is being opened, the helper is never called here.
        if (isSample.not()) {
            helper.dropSampleIfNeeded(bookLicensee.first)
        }
    }
}
