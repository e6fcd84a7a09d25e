/*
 * Runs a swipeable article reader. init picks and adapts a DataProvider, records the starting
 * article and position, and forwards provider updates as State values. handleAction takes position
 * changes from the view, moves currentPosition and article, emits ArticlePositionUpdate, and asks
 * the provider for the next page near the end. The view model also counts reads for threshold
 * analytics, decides whether to return an interstitial ad on open or change, and passes
 * primary-service changes from RxBus on as effects. All Rx work shares one CompositeDisposable,
 * which onCleared clears; init must run before handleAction or trackAnalytics, because both read
 * the lateinit provider.
 */
package com.evsanor.dravino.android.flow.articles

import timber.log.Timber
import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.advertisement.BannerPosition
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository
import com.evsanor.dravino.android.core.translation.AutoTranslationType
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.articles.ArticleContract.Action
import com.evsanor.dravino.android.flow.articles.ArticleContract.Effect
import com.evsanor.dravino.android.flow.articles.ArticleContract.State
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.EmptyDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.IssueDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.OnlineFeedDataProviderFactory
import com.evsanor.dravino.android.reading.nativeflow.adapters.PreLoadedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.TextViewFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.utils.misc.Extensions
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import pdfdownload.PdfDocumentController

class ArticleFragmentViewModel(
    private val applicationConfiguration: AppConfiguration,
    private val serviceManager: ServiceManager,
    private val analyticsService: AnalyticsService,
    private val advertisementFramework: AdvertisementFramework,
    private val autoTranslationRepository: AutoTranslationRepository
    ) : BaseViewModel<Action, State, Effect>() {

    lateinit var article: Article
    var pdfController: PdfDocumentController? = null
    var service: Service? = null
    var currentPosition = 0

    lateinit var provider: DataProvider

    /**
     * Evaluated once, on first access after init sets provider; reassigning provider later does
     * not change which list this refers to.
     */
    private val loadedArticles by lazy { provider.loadedArticles }

    /**
     * Becomes true only when a timer fires, so calls made before that each start their own timer.
     */
    private var isArticleReadLogged = false

    private var subscription = CompositeDisposable()

    init {
        // Only primary-service announcements update service; they are delivered on the main
        // thread, so setEffect runs there.
        val disposable = RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .filter { it.service.isPrimary }  //Get only for primary service update
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                service = it.service
                setEffect(Effect.OnServiceChanged(it.service))
            }
        // Added to subscription so that onCleared stops this listener.
        subscription += disposable
    }

    var isLoading: Boolean = false

    private val advertisementRepository: AdsRepository
        get() = ServiceLocator.getInstance().adsRepository

    fun startTrackingReading() {
        if (isArticleReadLogged) return

        // An article counts as read only after 20 seconds; the timer lives in subscription, so
        // clearing the view model cancels a pending count.
        subscription += Completable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                val userSettings = ServiceLocator.getInstance().userSettings
                val articleReads = userSettings.increaseArticleReads()

                // The 30 check comes before the 10 check, so a single tick logs at most one event;
                // for example, 30 reads with neither flag set logs only the 30 event, and the next
                // read (31) logs the 10 event.
                when {
                    articleReads >= 30 && !userSettings.is30ArticleReadsLogged() -> {
                        analyticsService.PR_Threshold_30articlesFeed()
                        userSettings.set30ArticleReadsLogged()
                    }
                    articleReads >= 10 && !userSettings.is10ArticleReadsLogged() -> {
                        analyticsService.PR_Threshold_10articlesFeed()
                        userSettings.set10ArticleReadsLogged()
                    }
                    else -> {}
                }

                isArticleReadLogged = true
            }
    }

    private fun checkNeedMoreData(position: Int) {
        // Prefetches within three items of the end: with 20 articles loaded, positions 17 and up
        // trigger a load, unless a load is already running or the provider is at its end.
        if (position >= loadedArticles.size - 3 && !isLoading && !provider.isAtEnd) {
            isLoading = true
            // isLoading is reset on both success and error, so a failed page does not block later
            // prefetches.
            subscription.add(provider.dataNext.subscribe(
                {
                    isLoading = false
                },
                {
                    isLoading = false
                    Timber.e(it)
                }
            ))
        }
    }

    fun trackAnalytics(event: String, direction: String, article: Article) {
        // isShelfFull is true only for an issue-backed provider.
        val isShelfFull = provider is IssueDataProvider
        val index = loadedArticles.indexOf(article)
        // Null for the first item, and also when the article is not in the list, because indexOf
        // then returns -1.
        val previousArticle = if (index > 0) loadedArticles[index - 1] else null
        analyticsService.storiesNavigation(event, direction, article, previousArticle, isShelfFull)
    }

    fun init(provider: DataProvider?, article: Article, pdfDocumentController: PdfDocumentController?) {
        // Falls back to the shared online feed provider when the caller passes none.
        this.provider = provider ?: OnlineFeedDataProviderFactory.provider

        // A text-view feed is replaced by a PreLoadedDataProvider built from that feed's current
        // articles and data.
        if (this.provider is TextViewFeedDataProvider) {
            this.provider = PreLoadedDataProvider(loadedArticles, this.provider.loadedData)
        }

        // A missing issue, library item or service name reaches getByNameOrDefault as null.
        service = serviceManager.getByNameOrDefault(article.issue?.myLibraryItem?.serviceName)

        this.article = article
        // Matched by longArticleId; this is -1 when the article is not among the loaded ones.
        currentPosition = loadedArticles.indexOfFirst { it.longArticleId == article.longArticleId }
        pdfController = pdfDocumentController

        this.provider.setOnArticlesUpdateListener { setState(State.ArticleLoaded(it)) }
        setState(State.ArticleInit(loadedArticles))
        // An empty provider gets the opening article only after ArticleInit has been emitted with
        // its list.
        if (this.provider is EmptyDataProvider) {
            this.provider.addArticle(this.article)
        }
    }


    /**
     * The preview is hidden only when the device is offline and the mode is TopNews or TextView.
     */
    fun isPreviewHidden(mode: FlowMode) =
        !NetworkConnectionManager.isNetworkAvailable() && Extensions.objOneOf(mode, FlowMode.TopNews, FlowMode.TextView)

    fun articleChanged(currentArticleId: String): AdItem.InterstitialBannerAdItem? {
        // The article is reported before the check, so the show decision already counts this
        // article.
        if (advertisementFramework.isInitialized()) {
            val placement = BannerPlacement.ARTICLE
            advertisementFramework.articleOpened(placement, currentArticleId)
            if (advertisementFramework.needToShowAdvertisement(placement))
                // Null when the repository holds no interstitial for this placement.
                return advertisementRepository.getAdIfExists(placement, BannerPosition.INTERSTITIAL) as AdItem.InterstitialBannerAdItem?
        }
        return null
    }

    fun articleOpened(currentArticleId: String): AdItem.InterstitialBannerAdItem? {
        if (advertisementFramework.isInitialized()) {
            val placement = BannerPlacement.FIRST_ARTICLE
            // Decided before the open is reported, so the answer reflects the state before this
            // article counts.
            val shouldShow = advertisementFramework.needToShowAdvertisement(placement)

            advertisementFramework.articleOpened(placement, currentArticleId)

            if (shouldShow)
                return advertisementRepository.getAdIfExists(placement, BannerPosition.INTERSTITIAL) as AdItem.InterstitialBannerAdItem?
        }
        return null
    }

    fun getTranslation(dataProvider: DataProvider?, article: Article) =
        autoTranslationRepository.getAutoTranslation(
            article.mOriginalLanguageIso,
            AutoTranslationType.ARTICLE_DETAILS,
            dataProvider
        )

    /**
     * Reports the close, then clears subscription, which cancels the read timer, page loads and
     * the RxBus listener.
     */
    override fun onCleared() {
        super.onCleared()
        analyticsService.articleClosed()
        subscription.clear()
    }

    override fun createInitialState(): State {
        return State.Idle
    }

    override fun handleAction(event: Action) {
        when(event) {
            is Action.OnPositionUpdate -> {
                // An out-of-range position leaves currentPosition and article unchanged and emits
                // no state, but the prefetch check still runs.
                if (event.newPosition < loadedArticles.size) {
                    val previousPosition = currentPosition
                    currentPosition = event.newPosition
                    article = loadedArticles[currentPosition]
                    setState(State.ArticlePositionUpdate(previousPosition, currentPosition))
                }
                checkNeedMoreData(currentPosition)
            }
            else -> {}
        }
    }

    /**
     * Lets callers test the lateinit article without triggering an access exception.
     */
    val isArticleInitialized get() = this::article.isInitialized

    /** The article now shown, or null before init. */
    val currentArticle: Article? get() = if (isArticleInitialized) article else null

}
