/*
 * Side effect that asks the helper to drop a sample for the pair's book. Unlike
 * OpenBookDropSampleAction, it makes no sample check first.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.catalog.books.data.model.Book

internal class OpenBookDisposableDropSampleAction(
    private val helper: OpenBookHelper
) : (Pair<Book, OpenBookHelper.LicenseeWithMessage>) -> Unit {
    override fun invoke(bookLicensee: Pair<Book, OpenBookHelper.LicenseeWithMessage>) {
        helper.dropSampleIfNeeded(bookLicensee.first)
    }
}
