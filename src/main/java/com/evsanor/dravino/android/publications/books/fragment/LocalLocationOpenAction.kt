/*
 * Opens the publication at the locally stored reading location by handing readingLocation.local,
 * which may be null, to the supplied open function.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.publications.books.model.BookReadingLocation
import io.flowpub.androidsdk.publication.Locator

internal class LocalLocationOpenAction(
    private val openPublication: (Locator?) -> Unit,
    private val readingLocation: BookReadingLocation
) : () -> Unit {
    override fun invoke() {
        openPublication(readingLocation.local)
    }
}
