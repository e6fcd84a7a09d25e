/*
 * Declares the reader events that can be reported for analytics: issue download and open, article
 * preview and detail, and page preview and zoom.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue

interface AnalyticProfileEventTracker {
    fun download(issue: Issue)

    fun articleDetailed(article: Article)

    fun articlePreview(article: Article)

    fun pagePreview(pageNumber: Int, issue: Issue)

    fun pageZoom(pageNumber: Int, issue: Issue)

    fun issueOpen(issue: Issue)

}
