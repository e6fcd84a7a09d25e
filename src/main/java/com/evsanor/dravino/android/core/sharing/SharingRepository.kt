/*
 * Builds plain-text share intents for articles, issues and page sets, and opens the system chooser
 * with them. Most share overloads first get a direct link through the injected SharingUseCase. On
 * success they format the text with that link, pass it through the internal startChooser into the
 * private one, and record an analytics event; failures are only logged. The page-set path first
 * fetches the page-set JSON to learn its issue id before asking for the link. Each link-based
 * overload returns its Disposable, so the caller owns cancellation.
 */
package com.evsanor.dravino.android.core.sharing

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.core.net.PageSetService
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.view.rx.RxProgressDialog

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale

class SharingRepository(private val sharingUseCase: SharingUseCase,
                        private val newspaperProvider: NewspaperDbAdapter,
                        private val analyticsTracker: AnalyticsService) {

    companion object {
        /**
         * Share text followed by a blank line and then the link: for the text "Budget vote" and a
         * link L the result is "Budget vote\n\nL".
         */
        const val SHARE_TEMPLATE = "%s\n\n%s"
    }
    
    internal fun createDirectLink(
        activity: Activity,
        service: Service,
        article: Article? = null,
        issue: Issue? = null,
        pageSet: PageSet? = null,
        pages: Set<Int>? = null): Single<String> {
        return sharingUseCase.createDirectLink(activity, service, article, issue, pageSet, pages)
    }

    /**
     * An article wins over an issue. An issue is reported by its newspaper's slug when the cid
     * lookup finds one, and otherwise by the raw cid. With neither argument nothing is sent.
     */
    internal fun sendAnalyticsShareEvent(article : Article? = null, issue: Issue? = null) {
        if (article != null) {
            analyticsTracker.PR_Shared(AnalyticsTracker.SharedContent.Article, article.slug)
        } else if (issue != null) {
            val newspaper = newspaperProvider.getNewspaper(issue.cid)
            if (newspaper != null) {
                analyticsTracker.PR_Shared(AnalyticsTracker.SharedContent.Issue, newspaper.slug)
            } else {
                analyticsTracker.PR_Shared(AnalyticsTracker.SharedContent.Issue, issue.cid)
            }
        }
    }

    internal fun startChooser(activity: Activity, article: Article?, issue : Issue?, body: String) {
        // Shadows the parameter so that an article shared without an explicit issue still gets its
        // issue's title and date in the subject and header.
        val issue = issue ?: article?.issue
        // The subject is the article's title text. For an issue-only share it is the issue title
        // plus its date in "MMM d yyyy" form, and otherwise it is empty.
        val title = if (article != null) {
            article.title?.text ?: ""
        } else if (issue != null) {
            "%s %s".format(
                issue.title,
                SimpleDateFormat("MMM d yyyy", Locale.getDefault())
                    .format(issue.date)
            )
        } else {
            ""
        }
        // Any resolved issue puts a header of its title and date, formatted with the date_format_1
        // resource, before the body, so article shares carry it too.
        val header = if (issue != null) {
            "%s %s\n\n".format(
                issue.title,
                issue.getDateString(
                    activity.getString(R.string.date_format_1),
                    Locale.getDefault()
                )
            )
        } else {
            ""
        }
        startChooser(activity, title, header + body)
    }

    fun share(activity: Activity,
              service: Service,
              article: Article): Disposable {
        // The article's title text becomes the share text, and the article's own issue is passed
        // both for the link and for the header.
        return createDirectLink(activity, service, article, article.issue)
            .subscribe({ link ->
                startChooser(activity, article, article.issue,
                    SHARE_TEMPLATE.format(article.title?.text ?: "", link))
                sendAnalyticsShareEvent(article, article.issue)
            }, { Timber.e(it) })
    }

    fun share(activity: Activity,
              service: Service,
              article: Article?, issue: Issue?,
              shareText: String): Disposable {
        return createDirectLink(activity, service, article, issue)
            .subscribe({ link ->
                startChooser(activity, article, issue, SHARE_TEMPLATE.format(shareText, link))
                sendAnalyticsShareEvent(article, issue)
            }, { Timber.e(it) })
    }

    fun share(activity: Activity,
              service: Service,
              article: Article?, issue: Issue?,
              pages: Set<Int>?): Disposable {
        // Page-only shares send the bare link with no leading text.
        return createDirectLink(activity, service, article, issue, null, pages)
            .subscribe({ link ->
                startChooser(activity, article, issue, link)
                sendAnalyticsShareEvent(article, issue)
            }, { Timber.e(it) })
    }

    /**
     * Makes no link and sends no analytics event; the given title and body go straight to the
     * chooser.
     */
    fun share(activity: Activity,
                      title: String?, body: String?) {
        startChooser(activity, title, body)
    }

    fun share(activity: Activity,
              pageSet: PageSet): Disposable {
        // The page-set JSON is fetched first to learn its issue id. The link request then runs
        // inside flatMap, and its result is paired with that id.
        return PageSetService.getPageSet(pageSet.service, pageSet.id)
            .compose(RxProgressDialog(activity))
            .flatMap { pageSetObj ->
                createDirectLink(activity, pageSet.service, null, null, pageSet, setOf(0))
                    .map {
                        // A missing "issue" field makes this throw, and the error ends in the
                        // Timber callback.
                        Pair(pageSetObj.asJsonObject.get("issue").asString, it)
                    }
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val issue = Issue.buildFromIssueId(it.first)
                    val body = it.second
                    startChooser(activity, null, issue, body)
                    // Page-set shares are recorded as issue shares with an empty slug.
                    analyticsTracker.PR_Shared(AnalyticsTracker.SharedContent.Issue, "")
                }, {
                    Timber.e(it)
                })
    }

    private fun startChooser(
        activity: Activity,
        title: String?,
        body: String?
    ) {
        val intent = Intent()
            .setAction(Intent.ACTION_SEND)
            .apply {
                // The calling package is written under both the AndroidX and the support-library
                // keys, so receivers that read either key find it.
                putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.packageName)
                putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.packageName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                // Walk the context wrappers to find the calling activity
                var context: Context = activity
                var callerActivity: Activity? = null
                // An Activity is itself a ContextWrapper, so with the given activity the loop
                // stops on its first pass.
                while (context is ContextWrapper) {
                    if (context is Activity) {
                        callerActivity = context
                        break
                    }
                    context = context.baseContext
                }
                if (callerActivity != null) {
                    val caller = callerActivity.componentName
                    putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", caller)
                    putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", caller)
                }
                // The cast selects the CharSequence overload of putExtra instead of the String
                // one.
                putExtra(Intent.EXTRA_TEXT, body as CharSequence?)
                putExtra(Intent.EXTRA_SUBJECT, title)
                type = "text/plain"
            }
        val chooserTitle = activity.getString(R.string.system_sharing)
        // These lines reset the action and drop any stream, clip data and URI read grant, so the
        // chooser receives only the text extras.
        intent.action = Intent.ACTION_SEND
        intent.removeExtra(Intent.EXTRA_STREAM)
        intent.clipData = null
        intent.flags = intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
        activity.startActivity(Intent.createChooser(intent, chooserTitle))
    }
}
