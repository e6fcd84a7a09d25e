/*
 * Sends one fully formatted page-view string to an analytics backend.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles

interface AnalyticProfileService {
    fun pageView(pageview: String)
}
