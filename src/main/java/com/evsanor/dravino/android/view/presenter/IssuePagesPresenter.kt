/*
 * Delivers an issue's pages to an IssuePagesView. If the library catalog already holds the item,
 * the view gets it at once. Otherwise the issue info is fetched, one thumbnail URL is built per
 * page, and the URLs are passed on with the right-to-left flag. Requests are added to
 * compositeDisposable, so unsubscribe() cancels any that are still pending.
 */
package com.evsanor.dravino.android.view.presenter

import android.text.TextUtils
import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.ThumbnailUrl
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.net.IssueService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.view.presenter.view.IssuePagesView
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class IssuePagesPresenter(private val issuePagesView: IssuePagesView) : SubscribablePresenter() {

    private val thumbnailUrl = ThumbnailUrl()

    private fun processResult(jsonElement: JsonElement, issueId: String) {
        val jsonObject = jsonElement.asJsonObject
        val pages = jsonObject["Pages"].asInt

        val service = ServiceLocator.getInstance().service
        // blockingGet waits on the current thread for the configured thumbnail URL; without a
        // service the URL stays null.
        val thumbnail = if (service != null) ClientConfigService.getThumbnailUrl(service).blockingGet() else null
        // A null or empty URL returns early, so the view never gets dataReady for this issue.
        val url = if (TextUtils.isEmpty(thumbnail)) {
            // Something is wrong here. No item/page preview URLs.
            return
        } else thumbnail!!

        val urls = arrayListOf<String>()
        // Pages counts from 1; for example Pages = 3 yields URLs for pages 1, 2 and 3, while 0
        // yields an empty list that is still delivered.
        for (page in 1..pages) {
            // issueId needs at least 12 characters, or substring throws; "abcd12345678" splits
            // into "abcd" and "12345678".
            val parameters = ThumbnailUrl.Parameters(
                issueId.substring(0, 4),
                page,
                null,
                issueId.substring(4, 12),
                jsonObject["Layout"].asJsonObject["LayoutVersion"].asInt,
                null,
                ImageSizeResolver.findNearestByWidth(GlobalConfiguration.getDimensionSize(140)),
                null,
                null
            )
            urls += thumbnailUrl.create(url, parameters)
        }

        issuePagesView.dataReady(IssuePagesView.WebIssueData(urls,
            jsonElement.asJsonObject["Newspaper"].asJsonObject["IsRightToLeft"].asBoolean))
    }

    fun loadIssue(issueId: String) {
        val item = ServiceLocator.getInstance().myLibraryCatalog.findItem(issueId)
        if (item != null) {
            issuePagesView.dataReady(item)
        } else {
            // There is no observeOn, so dataReady here runs on whatever thread delivers the
            // result, unlike the catalog path, which runs on the caller's thread.
            compositeDisposable.add(IssueService.getIssueInfo(ServiceLocator.getInstance().serviceManager.primaryService, issueId)
                .subscribeOn(Schedulers.io())
                .subscribe({ processResult(it!!, issueId) }, Functions.ERROR_CONSUMER)
            )
        }
    }
}
