/*
 * Opens the publication at the remotely stored reading location by handing readingLocation.remote,
 * which may be null, to the supplied open function.
 */
package com.evsanor.dravino.android.publications.books.fragment

import com.evsanor.dravino.android.publications.books.model.BookReadingLocation
import io.flowpub.androidsdk.publication.Locator

internal class RemoteLocationOpenAction(
    private val openPublication: (Locator?) -> Unit,
    private val readingLocation: BookReadingLocation
) : () -> Unit {
    override fun invoke() {
        openPublication(readingLocation.remote)
    }
}
