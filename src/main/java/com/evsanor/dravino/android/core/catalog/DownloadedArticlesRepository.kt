/*
 * Wraps the downloaded-articles database adapter. delete and getArticles pass straight through to
 * it, while fill fetches an issue layout from the primary service and stores each page's articles.
 * getArticles later reads those articles back from the adapter as a map keyed by string.
 */
package com.evsanor.dravino.android.core.catalog

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evsanor.dravino.android.core.catalog.trx.DownloadedArticlesDbAdapter
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.ArticleService
import com.evsanor.dravino.android.di.ServiceLocator
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
class DownloadedArticlesRepository(
    private val downloadedArticlesDbAdapter: DownloadedArticlesDbAdapter
) {
    fun delete(myLibraryItem: MyLibraryItem) {
        downloadedArticlesDbAdapter.deleteArticle(myLibraryItem)
    }

    fun fill(myLibraryItem: MyLibraryItem, layoutUrl: String) {
        // Any failure is caught here and only logged, so the caller gets no signal that nothing
        // was stored. This covers the network call and any JSON node that isn't the expected
        // object or array.
        runCatching {
            // The request is subscribed on the IO scheduler, but blockingGet still holds the
            // calling thread until a result or an error arrives.
            val element = ArticleService.getIssueArticles(
                ServiceLocator.instance.serviceManager.primaryService,
                layoutUrl
            ).subscribeOn(Schedulers.io()).blockingGet() as JsonElement?
            if (element != null) {
                val root = element.asJsonObject
                if (root.has("Pages") && !root.get("Pages").isJsonNull) {
                    val pages = root.get("Pages").asJsonArray
                    // Each page carries its own "Articles" array
                    for (page in pages) {
                        val pageObject = page.asJsonObject
                        if (pageObject.has("Articles") && !pageObject.get("Articles").isJsonNull) {
                            val articles: JsonArray = pageObject.asJsonObject.get("Articles").asJsonArray
                            // The adapter is called once per page, so an issue with three pages
                            // that hold articles gives three updateArticles calls for the same
                            // item.
                            downloadedArticlesDbAdapter.updateArticles(myLibraryItem, articles)
                        }
                    }
                }
            }
        }.onFailure { Timber.e(it) }
    }

    fun getArticles(myLibraryItem: MyLibraryItem): Map<String, JsonObject> {
        return downloadedArticlesDbAdapter.getArticles(myLibraryItem)
    }
}
