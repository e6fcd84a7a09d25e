/*
 * Declares one widget event that reports which widget type was added or removed; each type carries
 * its own tracking name.
 */
package com.evsanor.dravino.android.core.analytics

interface WidgetAnalyticsTracker {
    enum class WidgetAction {
        ADDED, REMOVED,
    }

    enum class WidgetType(val trackingName: String) {
        TOP_STORIES("TopStories"),
    }

    fun PR_Widget(
        widgetType: WidgetType,
        widgetAction: WidgetAction
    )
}
