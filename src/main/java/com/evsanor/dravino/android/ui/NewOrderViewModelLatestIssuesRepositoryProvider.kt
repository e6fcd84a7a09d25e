/*
 * Each call supplies a new LatestIssuesRepository; no instance is kept between calls.
 */
package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository

private object NewOrderViewModelLatestIssuesRepositoryProvider : () -> LatestIssuesRepository {

    override operator fun invoke() = LatestIssuesRepository()
}
