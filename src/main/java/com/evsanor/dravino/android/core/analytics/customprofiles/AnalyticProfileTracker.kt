/*
 * Reports reader events as page views for a single analytics profile. Each event method hands
 * processIssue an event key, the issue and at most one extra placeholder. processIssue looks up
 * the profile's template, fills the shared placeholder map and sends the formatted text through
 * the service chosen by the profile type. The map outlives each call, so an article or page ID set
 * by one event stays in place for later events.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.utils.misc.formatString
import java.text.SimpleDateFormat
import java.util.Locale

class AnalyticProfileTracker(private val profile: AnalyticProfile) : AnalyticProfileEventTracker {

    /**
     * Type 1 and type 2 pick a backend. Any other type leaves this null, so every event is
     * ignored.
     */
    private var service: AnalyticProfileService? = when (profile.type) {
        1 -> GoogleAnalyticServiceImpl(profile)
        2 -> OJDServiceImpl(profile)
        else -> null
    }

    /**
     * Starts with only the tracker ID. Issue and event placeholders are added later and are never
     * removed.
     */
    private val stringFormatterMap = mutableMapOf(
        TRACKER_ID_KEY to profile.trackerID
    )

    private fun fillIssueInfo(issue: Issue?) {
        if (issue == null) return

        stringFormatterMap["{cid}"] = issue.cid
        stringFormatterMap["{date}"] = SimpleDateFormat("yyyyMMdd", Locale.US).format(issue.date)
    }

    // Fills the placeholders of the profile's event template and reports it as a page view
    private fun processIssue(eventKey: String, issue: Issue?, pair: Pair<String, String>? = null) {
        service?.let {
            val event = profile.getEvent(eventKey)
            // If the profile has no template for this key, nothing is reported and the map is left
            // unchanged.
            if (event != null) {
                fillIssueInfo(issue)
                pair?.let {
                    stringFormatterMap[it.first] = it.second
                }

                it.pageView(formatString(event, stringFormatterMap))
            }
        }
    }

    override fun articleDetailed(article: Article) {
        processIssue("article.detailed", article.issue, ARTICLE_ID_KEY to article.longArticleId)
    }

    override fun articlePreview(article: Article) {
        processIssue("article.preview", article.issue, ARTICLE_ID_KEY to article.longArticleId)
    }

    override fun download(issue: Issue) {
        processIssue("issue.download", issue)
    }

    override fun issueOpen(issue: Issue) {
        processIssue("issue.open", issue)
    }

    override fun pagePreview(pageNumber: Int, issue: Issue) {
        processIssue("pageview.preview", issue, PAGE_KEY to pageNumber.toString())
    }

    override fun pageZoom(pageNumber: Int, issue: Issue) {
        processIssue("pageview.zoom", issue, PAGE_KEY to pageNumber.toString())
    }


    fun version(): Long {
        return profile.version
    }

    companion object {
        private const val PAGE_KEY = "{page}"
        private const val TRACKER_ID_KEY = "{trackerId}"
        private const val ARTICLE_ID_KEY = "{articleId}"
    }
}
