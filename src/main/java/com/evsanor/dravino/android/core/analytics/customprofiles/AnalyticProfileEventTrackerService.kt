package com.evsanor.dravino.android.core.analytics.customprofiles

import com.evsanor.dravino.android.core.layout.Issue
import io.reactivex.g0
import io.reactivex.t_2

interface AnalyticProfileEventTrackerService {
    fun getProfileTracker(issue: Issue): t_2<AnalyticProfileTracker>

    /**
     * Configuration is looked up either for a given issue or without any issue.
     */
    fun getConfiguration(issue: Issue): g0<List<AnalyticProfile>>

    fun getConfiguration(): g0<List<AnalyticProfile>>
}
