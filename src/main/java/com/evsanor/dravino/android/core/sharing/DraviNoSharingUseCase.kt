/*
 * Wraps the bookmark service's direct-link request for the UI. The Single is moved to the main
 * thread and composed with a progress dialog labelled with the creating-bookmark string. On
 * failure it shows an alert whose text comes from mapping the error message to a string resource.
 * doOnError only observes the failure, so the error still reaches the subscriber after the alert
 * is shown.
 */
package com.evsanor.dravino.android.core.sharing

import android.app.Activity

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.core.net.BookmarksService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet
import com.evsanor.dravino.android.view.rx.RxProgressDialog

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class DraviNoSharingUseCase: SharingUseCase {

    override fun createDirectLink(
        activity: Activity,
        service: Service,
        article: Article?,
        issue: Issue?,
        pageSet: PageSet?,
        pages: Set<Int>?): Single<String> {
        return BookmarksService.directLink(service, article, issue, pageSet, pages)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxProgressDialog(activity, R.string.creating_bookmark))
            .doOnError {
                val errorText = activity.getString(
                    BookmarkExceptionMessage.parseForResourceId(it.message))
                ServiceLocator.getInstance().userNotification
                    .createAlertDialog(activity, activity.getString(R.string.error_dialog_title), errorText)
                    .show()
            }
    }

}
