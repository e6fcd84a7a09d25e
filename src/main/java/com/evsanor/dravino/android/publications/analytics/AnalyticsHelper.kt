/*
 * Builds a lowercased catalog path from the selected filter and an optional search query, then
 * reports it through the service locator's analytics tracker as a key of at most 100 characters.
 */
package com.evsanor.dravino.android.publications.analytics

import android.app.Activity

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.di.ServiceLocator

import java.util.Locale

class AnalyticsHelper {
    companion object {
        fun trackAction(activity: Activity, filter: NewspaperFilter?, searchQuery: String? = null) {
            val analyticsPathBuilder = StringBuilder()

            val analyticsFilterPath = filter?.analyticsPath

            // An "all" or missing filter path adds no segment. For example, filter "Sports" with
            // query "Times" gives "/sports/filter=times", and neither one gives "/".
            if (!"all".equals(analyticsFilterPath) && !analyticsFilterPath.isNullOrEmpty())
                analyticsPathBuilder.append("/${analyticsFilterPath}")

            if (!searchQuery.isNullOrEmpty())
                analyticsPathBuilder.append("/filter=${searchQuery}")

            if (analyticsPathBuilder.isEmpty())
                analyticsPathBuilder.append("/")

            val analyticsPath = analyticsPathBuilder.toString()
                .lowercase(Locale.US)
            val analyticsKeyLength = Math.min(100, analyticsPath.length)
            val key = analyticsPath
                .substring(0, analyticsKeyLength)

            ServiceLocator.getInstance().analyticsTracker.PR_Catalog(activity, key)
        }
    }
}
