/*
 * Declares how analytics profile configurations are fetched, either for one issue or in general,
 * and how trackers for an issue are streamed.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles

import com.evsanor.dravino.android.core.layout.Issue
import io.reactivex.Single
import io.reactivex.Observable
interface AnalyticProfileEventTrackerService {
    fun getProfileTracker(issue: Issue): Observable<AnalyticProfileTracker>

    fun getConfiguration(issue: Issue): Single<List<AnalyticProfile>>

    fun getConfiguration(): Single<List<AnalyticProfile>>
}
