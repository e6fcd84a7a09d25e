package com.evsanor.dravino.android.core.analytics.customprofiles

import android.content.Context

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue

import io.reactivex.Single
import io.reactivex.Observable
import timber.log.Timber
/**
 * Implements [AnalyticProfileEventTracker] by forwarding each event to the profile trackers resolved by [ProfileManager],
 * and [AnalyticProfileEventTrackerService] by exposing the configured analytic profiles.
 */
class AnalyticTrackerService(context: Context?) : AnalyticProfileEventTracker, AnalyticProfileEventTrackerService {
    private val manager = ProfileManager(context)

    override fun articleDetailed(article: Article) {
        // Every tracker the stream emits gets the event, and errors go to Timber.e, so a failed
        // lookup does not propagate to the caller.
        getProfileTracker(article)
            .subscribe({ tracker -> tracker.articleDetailed(article) }, { Timber.e(it) })
    }

    override fun articlePreview(article: Article) {
        getProfileTracker(article)
            .subscribe({ tracker -> tracker.articlePreview(article) }, { Timber.e(it) })
    }

    override fun download(issue: Issue) {
        getProfileTracker(issue)
            .subscribe({ tracker -> tracker.download(issue) }, { Timber.e(it) })
    }

    override fun getConfiguration(): Single<List<AnalyticProfile>> = manager.profiles

    override fun issueOpen(issue: Issue) {
        getProfileTracker(issue)
            .subscribe({ tracker -> tracker.issueOpen(issue) }, { Timber.e(it) })
    }

    override fun pagePreview(pageNumber: Int, issue: Issue) {
        getProfileTracker(issue)
            .subscribe({ tracker -> tracker.pagePreview(pageNumber, issue) }, { Timber.e(it) })

    }

    override fun pageZoom(pageNumber: Int, issue: Issue) {
        getProfileTracker(issue)
            .subscribe({ tracker -> tracker.pageZoom(pageNumber, issue) }, { Timber.e(it) })
    }

    /**
     * Gets the analytic profiles for the given issue.
     */
    override fun getConfiguration(issue: Issue): Single<List<AnalyticProfile>> = manager.getProfiles(issue)

    /**
     * Issue events resolve trackers by cid, with no myLibraryItem check.
     */
    override fun getProfileTracker(issue: Issue): Observable<AnalyticProfileTracker> = manager.getProfileTrackerForCid(issue)


    private fun getProfileTracker(article: Article): Observable<AnalyticProfileTracker> {
        val issue = article.issue
        val profileIds = article.analyticProfiles
        return when {
            // Profile ids set on the article take precedence over the issue's profiles, even when
            // the article has an issue.
            profileIds != null -> manager.getProfileTracker(profileIds)
            // The issue is only consulted when it has a myLibraryItem; otherwise the stream is
            // empty and no tracker receives the event.
            issue != null && issue.myLibraryItem != null -> getProfileTracker(issue)
            else -> Observable.empty()
        }
    }
}
