/*
 * Marks a details view model's bundle repository as loaded, then posts the given issues as its
 * first page.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.Newspaper

internal class LatestIssuesLoader(
    private val model: PublicationDetailsViewModel,
    private val latestIssues: List<Newspaper>
) : () -> Unit {
    override fun invoke() {
        // The flag is set before posting, so observers of the page already see it set.
        model.isBundleRepositoryLoaded.set(true)
        model.latestIssuesFirstPage.postValue(Resource.Loaded(latestIssues))
    }
}
