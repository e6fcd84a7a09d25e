/*
 * Holds the state behind an article pager: it mirrors the attached FlowAdapter's loaded articles
 * as LiveData and reports primary services added on the RxBus. It also finds article positions,
 * raises advertisement and lock flags, and sends analytics. Assigning a non-null flowAdapter seeds
 * the article list, adds an observer that re-reads the provider's loadedArticles after any adapter
 * change, and subscribes to ServiceAdded events. Position lookups depend on that list, so the
 * adapter has to be set before they are used. onCleared reports the article as closed, drops the
 * subscriptions and clears the adapter.
 */
package com.evsanor.dravino.android.reading.nativeflow.articlesview

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.IssueDataProvider
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.misc.Extensions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ArticlesViewModel(
    private val analyticsService: AnalyticsService,
    private val advertisementFramework: AdvertisementFramework
) : ViewModel() {

    /**
     * The list is always re-read as a whole from the adapter's provider, never patched item by
     * item, so every change notification publishes the provider's current loadedArticles.
     */
    private val _articles = MutableLiveData<List<Article>?>()
    val articles: LiveData<List<Article>?> = _articles
    private val _serviceChanged = MutableLiveData<Service>()
    val serviceChanged: LiveData<Service> = _serviceChanged
    private val _showAdvertisement = MutableLiveData<Boolean>()
    val showAdvertisement: LiveData<Boolean> = _showAdvertisement
    /**
     * Only set to true, and only when checkInitialArticlePosition cannot find its article in a
     * known list.
     */
    private val _lockArticleSwitch = MutableLiveData<Boolean>()
    val lockArticleSwitch: LiveData<Boolean> = _lockArticleSwitch

    // A null value is ignored; the current adapter is kept.
    var flowAdapter: FlowAdapter? = null
        set(value) {
            if (value != null) {
                field = value
                // Publishes the list at once, so observers see data before the adapter sends its
                // first notification.
                _articles.value = value.provider?.loadedArticles
                value.registerAdapterDataObserver(object : AdapterDataObserver() {
                    override fun onChanged() {
                        super.onChanged()
                        _articles.value = value.provider?.loadedArticles
                    }

                    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                        super.onItemRangeChanged(positionStart, itemCount)
                        _articles.value = value.provider?.loadedArticles
                    }

                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        _articles.value = value.provider?.loadedArticles
                    }

                    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                        super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                        _articles.value = value.provider?.loadedArticles
                    }

                    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                        super.onItemRangeRemoved(positionStart, itemCount)
                        _articles.value = value.provider?.loadedArticles
                    }

                    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                        super.onItemRangeChanged(positionStart, itemCount, payload)
                        _articles.value = value.provider?.loadedArticles
                    }
                })

                // Only services whose isPrimary is true get through, and they are delivered on the
                // main thread because the LiveData value is set directly.
                subscription.add(
                    RxBus.getDefault()
                        .observerFor(ServiceAdded::class.java)
                        .filter { it.service.isPrimary }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { serviceAdded: ServiceAdded -> _serviceChanged.value = serviceAdded.service })
            }
        }
    /**
     * Disposables added by the flowAdapter setter; onCleared clears them so that no RxBus callback
     * reaches a finished ViewModel.
     */
    private val subscription = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        analyticsService.articleClosed()
        subscription.clear()
        flowAdapter?.clear()
        flowAdapter = null
    }

    fun getArticleService(article: Article?): Service? {
        // Any missing link in the article, issue or library-item chain passes a null name to
        // getByNameOrDefault.
        return ServiceLocator.getInstance().serviceManager.getByNameOrDefault(article?.issue?.myLibraryItem?.serviceName)
    }

    fun checkInitialArticlePosition(article: Article): Int {
        val index = getArticlePosition(article)
        // A -1 means the list is known but does not contain the article. A null list gives 0
        // instead and leaves the switch unlocked.
        if (index == -1) _lockArticleSwitch.value = true
        return index
    }

    fun checkNeedMoreData(view: View, position: Int) {
        flowAdapter?.loadMoreIfNeeded(view, position)
    }

    fun getArticlePosition(article: Article): Int {
        // Articles are matched by longArticleId. For the list [A, B, C], looking up B gives 1,
        // looking up an absent D gives -1, and a null list gives 0.
        return articles.value?.indexOfFirst { it.longArticleId == article.longArticleId } ?: 0
    }

    fun articleChanged(currentArticleId: String) {
        // Nothing is reported or shown until the framework is initialized. The opening is recorded
        // before the framework is asked whether an ad is due, and the flag is only ever raised
        // here, never reset.
        if (advertisementFramework.isInitialized()) {
            val placement = BannerPlacement.ARTICLE
            advertisementFramework.articleOpened(placement, currentArticleId)

            if (advertisementFramework.needToShowAdvertisement(placement)) {
                _showAdvertisement.value = true
            }
        }
    }

    fun isPreviewHidden(mode: FlowMode): Boolean {
        // True only when the device is offline and the mode is TopNews or TextView; online, every
        // mode shows previews.
        return !NetworkConnectionManager.isNetworkAvailable() && Extensions.objOneOf(mode, FlowMode.TopNews, FlowMode.TextView)
    }

    fun trackAnalytics(event: String, direction: String, article: Article) {
        val previousArticle = articles.value?.let {
            // Uses indexOf, so the match is by equality. An article at index 2 yields the one at
            // index 1; the first article, an absent one, or a null list yields null.
            val index = it.indexOf(article)

            if (index > 0) {
                articles.value?.get(index - 1)
            } else null
        }

        analyticsService.storiesNavigation(
            event,
            direction,
            article,
            previousArticle,
            flowAdapter?.provider is IssueDataProvider
        )
    }
}
