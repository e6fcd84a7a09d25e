/*
 * Wraps another DataProvider and keeps a copy of its raw JSON, stored under cacheFileName through
 * ArticlesDbAdapter, which it serves when no network is available. On construction it registers as
 * the inner provider's raw-data listener, so every batch that provider reports is written by
 * updateArticles. Online, getData, onDataReady, reset and viewType go straight to the inner
 * provider. Offline, getData reads the stored articles and converts them with the inner provider's
 * convertToFlowObjects, and the isCacheLoaded flag set by that load lets isAtEnd finish the
 * stream.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import timber.log.Timber
import com.google.gson.JsonArray
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.trx.ArticlesDbAdapter
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class CacheDataProvider<T : DataProvider>(private val provider: T, private val cacheFileName: String) :
    DataProvider(provider.service) {

    private val articlesDBAdapter: ArticlesDbAdapter =
        ArticlesDbAdapter(ServiceLocator.getInstance().databaseHelper)

    private var isCacheLoaded: Boolean = false

    init {
        // Without this registration nothing would ever reach the cache.
        provider.setOnRawDataReady(::onRawDataReady)
    }

    override fun setService(service: Service?) {
        super.setService(service)
        // Keeps the wrapped provider on the same service as the wrapper.
        innerProvider.setService(service)
    }

    val innerProvider: T
        get() = provider

    override fun getViewType(): String {
        return provider.viewType
    }

    // Offline, the stream ends once the cached articles have been delivered
    override fun isAtEnd(): Boolean {
        return (!NetworkConnectionManager.isNetworkAvailable() && isCacheLoaded) || provider.isAtEnd()
    }

    override fun getData(): Observable<List<FlowBlock>> {
        return if (!NetworkConnectionManager.isNetworkAvailable()) {
            loadDataFromCache()
        } else {
            provider.data
        }
    }

    override fun onDataReady(data: List<FlowBlock>?): Observable<List<FlowBlock>> {
        return provider.onDataReady(data)
    }

    override fun onRawDataReady(dataArray: JsonArray?, direction: Int, dataType: Int) {
        // direction and dataType are ignored, and a failed write is only logged, so that batch is
        // not cached.
        try {
            cache(dataArray)
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    override fun removeArticle(article: Article?): Boolean {
        if (article == null) return false

        // The delete runs on the io scheduler without being awaited, so true means only that it
        // was scheduled, not that a row was removed.
        Single.fromCallable { articlesDBAdapter.deleteArticle(cacheFileName, article.longArticleId) }
            .subscribeOn(Schedulers.io())
            .subscribeEmpty()

        return true
    }

    override fun reset() {
        provider.reset()
    }

    // Cached articles converted to blocks; a failure yields an empty list
    private fun loadDataFromCache(): Observable<List<FlowBlock>> {
        return provider.convertToFlowObjects(loadFromCache())
            .doAfterSuccess { isCacheLoaded = true }
            .onErrorReturn { emptyList() }
            .toObservable()
    }

    private fun loadFromCache(): Single<JsonArray> {
        return Single.fromCallable { articlesDBAdapter.getArticles(cacheFileName) }
    }

    fun cache(jsonArray: JsonArray?) {
        // A null batch leaves the existing cached articles unchanged.
        if (jsonArray == null) return
        articlesDBAdapter.updateArticles(cacheFileName, jsonArray)
    }
}
