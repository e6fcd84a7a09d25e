/*
 * Builds the list of payment options shown for a bundle purchase by combining three sources: the
 * bundle catalog from BundleRepository, the latest issues of each requested title, and the full
 * newspaper list for the current service. init stores the request once, loads the service
 * thumbnail URL, then starts loading and subscribes to catalog and service events that reload.
 * Each source's completion callback calls buildPaymentOptionsIfNeeded, which builds only once
 * every source is loaded or failed. Building matches bundles to in-app products, queries store
 * prices, then groups the bundles into item views, with each grouping step removing the bundles it
 * consumed. The result goes out through paymentOptionsLiveData, which reports Loading while the
 * parent's purchase flow is in progress.
 */
package com.evsanor.dravino.android.oem.paymentoptions.vm

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition


import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.isError
import com.evsanor.dravino.android.core.isLoadedOrError
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.events.CatalogReady
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.net.datasource.InAppDataSource
import com.evsanor.dravino.android.core.net.repository.IssueRepository
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.merge
import com.evsanor.dravino.android.iap.BillingServiceFacade
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.oem.paymentoptions.model.BundlePaymentOptionsItemView
import com.evsanor.dravino.android.paymentflow.PaymentDataDelegate
import com.evsanor.dravino.android.paymentflow.PaymentViewModel
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.rx.RxBus

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Action
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.schedulers.Schedulers

import java.util.Date

import com.android.billingclient.api.ProductDetails
import timber.log.Timber

/**
 * Most dependencies go straight to PaymentViewModel; only bundleRepository and paymentDataDelegate
 * are kept for this class's own use.
 */
class BundlePaymentOptionsViewModel(
    private val bundleRepository: BundleRepository,
    resourcesManager: ResourcesManager,
    issueRepository: IssueRepository,
    billingService: BillingServiceFacade,
    appConfiguration: AppConfiguration,
    inAppDataSource: InAppDataSource,
    userSettings: UserSettings,
    private val paymentDataDelegate: PaymentDataDelegate,
    analyticsTracker: AnalyticsService
) : PaymentViewModel(
    issueRepository,
    billingService,
    appConfiguration,
    inAppDataSource,
    resourcesManager,
    userSettings,
    paymentDataDelegate,
    analyticsTracker
) {

    /**
     * Holds the init observers, the bus subscriptions and the SKU queries, so that onCleared can
     * dispose them together.
     */
    private val subscriptions = CompositeDisposable()
    /**
     * Holds a single subscription to getBundles. Each set call disposes the previous one, so
     * repeated catalog events do not stack subscribers.
     */
    private val bundlesSubscription = SerialDisposable()
    /**
     * Starts as Uninitialized, so canBuildPaymentOptions stays false until the newspaper load
     * reports loaded or error.
     */
    private var allNewspapers: Resource<List<Newspaper>>? = Resource.Uninitialized()
    /**
     * Keyed by title cid. The repository's current resource is stored first, then replaced by the
     * resource its callback delivers.
     */
    private var latestIssues: MutableMap<String, Resource<List<Newspaper>>?> = mutableMapOf()
    /**
     * Set once by init. A null value makes every getter below fall back to empty, null or false.
     */
    private var bundlePaymentOptions: BundlePaymentOptions? = null
    private val filteredNewspapers = FilteredNewspapersRepository()
    /**
     * The number of latest issues fetched per title comes from an integer resource.
     */
    private val latestIssuesRepository: LatestIssuesRepository = LatestIssuesRepository(
        resourcesManager.getInteger(R.integer.publications_latest_issues_count)
    )

    private val innerPaymentOptionsLiveData = MutableLiveData<Resource<List<BundlePaymentOptionsItemView<*>>>>()
    /**
     * Any Loading state from the builder, or a true isLoadingInProgress from the parent, is shown
     * as Loading. Otherwise the built state passes through unchanged.
     */
    val paymentOptionsLiveData: LiveData<Resource<List<BundlePaymentOptionsItemView<*>>>?> get() =
        innerPaymentOptionsLiveData
            .merge(isLoadingInProgress) { state, isInProgress -> if (state is Resource.Loading || isInProgress == true) Resource.Loading() else state }

    /**
     * Set to an empty string in init, then posted from the io thread once the primary service's
     * thumbnail URL resolves.
     */
    var thumbnailUrl = MutableLiveData<String>()

    /**
     * When cids is null, the requested issue's cid is used as the only title.
     * notAllowBuyingSingleIssue suppresses the single-issue rows, and showSingleIssueAsLatest is
     * forwarded to those rows.
     */
    data class BundlePaymentOptions(
        val getIssueResponse: GetIssuesResponse?,
        val cids: List<String>?,
        val notAllowBuyingSingleIssue: Boolean,
        val showSingleIssueAsLatest: Boolean
    )

    fun init(bundlePaymentOptions: BundlePaymentOptions) {
        // Later calls, for example from a recreated screen sharing this view model, are ignored,
        // so sources and subscriptions are set up only once.
        if (this.bundlePaymentOptions != null) return

        this.bundlePaymentOptions = bundlePaymentOptions

        innerPaymentOptionsLiveData.value = Resource.Uninitialized()
        thumbnailUrl.value = ""

        // The full load starts only after the thumbnail URL action finishes, on the main thread;
        // the observer is kept in subscriptions so onCleared disposes it.
        val initialLoadObserver = CallbackCompletableObserver({ e: Throwable -> Timber.d(e); loadIfNeeded() }, { loadIfNeeded() })
        initialLoad()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(initialLoadObserver)
        subscriptions.add(initialLoadObserver)

        subscriptions.add(
            RxBus.getDefault()
                .observerFor(CatalogUpdated::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A catalog change reloads titles and newspapers but does not call
                    // bundleRepository.loadIfNeeded or set the Loading state, unlike load.
                    ServiceLocator.getInstance().service?.let { service -> loadNewspapersAndLatestIssues(service) }
                }
        )

        subscriptions.add(
            RxBus.getDefault()
                .observerFor(CatalogReady::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    ServiceLocator.getInstance().service?.let { service -> loadNewspapersAndLatestIssues(service) }
                }
        )

        // The filter reads the init parameter, not the field. Events for a service named like the
        // requested issue's service are dropped, and with no issue response every event passes.
        subscriptions.add(
            RxBus.getDefault()
                .observerFor(ServiceAdded::class.java)
                .filter { e ->
                    // only react to services other than the one of the requested issue
                    bundlePaymentOptions.getIssueResponse?.service
                        ?.let { e.service.name != it.name }
                        ?: true
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    loadIfNeeded()
                }
        )

    }

    /**
     * Clearing subscriptions disposes the init observer, the bus listeners and any pending SKU
     * query, so no callback posts to the LiveData after the view model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        subscriptions.clear()
        bundlesSubscription.dispose()
        filteredNewspapers.clear()
        latestIssuesRepository.clear()
    }

    /**
     * Glide loads the bitmap at the size given by params and hands it to callback. onLoadCleared
     * does nothing because no view holds the bitmap here.
     */
    fun onImageRequested(activity: Activity, params: LoadIssueThumbnailParams, callback: (Bitmap) -> Unit) {
        val request = params.createRequest(activity)

        request
            .into(object : CustomTarget<Bitmap>(params.requestImageWidth, params.requestImageHeight) {
                override fun onResourceReady(bmp: Bitmap, transition: Transition<in Bitmap>?) {
                    callback(bmp)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    fun onTryAgainPressed() {
        // Replacing the value of an existing key does not change the map's structure, so updating
        // entries inside forEach does not break the iteration. Only errored titles are evicted
        // from the repository cache, so successful ones are reused.
        latestIssues.forEach {
            if (it.value.isError()) {
                latestIssuesRepository.clear(it.key)
                latestIssues[it.key] = Resource.Uninitialized()
            }
        }
        // The filtered cache is cleared only on error, so a successful newspaper load is not
        // repeated.
        if (allNewspapers is Resource.Error) {
            allNewspapers = Resource.Uninitialized()
            filteredNewspapers.clear()
        }
        loadIfNeeded()
    }

    /**
     * The Completable completes once the URL is posted, or at once when there is no primary
     * service. init starts loading from its completion and error callbacks alike.
     */
    private fun initialLoad(): Completable {
        val loadServiceThumbnailUrl = Action {
            ServiceLocator.getInstance().serviceManager.primaryService?.let { it1 ->
                val logoUrl = ClientConfigService
                    .getThumbnailUrl(it1)
                    .blockingGet()
                // postValue because this action runs on Schedulers.io(), not the main thread.
                thumbnailUrl.postValue(logoUrl)
            }
        }

        return Completable.fromAction(loadServiceThumbnailUrl)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Nothing loads while ServiceLocator has no service. The ServiceAdded listener calls this
     * again when one appears.
     */
    private fun loadIfNeeded() {
        ServiceLocator.getInstance().service
            ?.let { service -> load(service) }
    }

    /**
     * The Loading state is pushed only if some source is still in flight after the load calls
     * return.
     */
    private fun load(service: Service) {
        loadNewspapersAndLatestIssues(service)
        bundleRepository.loadIfNeeded()

        if (isLoading()) {
            innerPaymentOptionsLiveData.value = Resource.Loading()
        }
    }

    /**
     * A null resource counts as not loading, whatever isLoading returns for it. An empty
     * latestIssues map never makes this true.
     */
    private fun isLoading(): Boolean {
        return bundleRepository.getBundles().value is Resource.Loading ||
                (latestIssues.isNotEmpty() && latestIssues.values.any { it.isLoading() }) ||
                allNewspapers.isLoading()
    }

    /**
     * Each title's issues are requested per service and cid pair. Every source's callback retries
     * the build, so the build happens after whichever source finishes last.
     */
    private fun loadNewspapersAndLatestIssues(service: Service) {
        val filter = createEmptyFilter().apply {
            this.service = service
        }
        getCids().forEach { cid ->
            latestIssues[cid] = latestIssuesRepository.loadLatestIssuesIfNeeded(Pair(service, cid)) {
                latestIssues[cid] = it
                buildPaymentOptionsIfNeeded()
            }
        }

        bundlesSubscription.set(
            bundleRepository
                .getBundles()
                .subscribe({
                    buildPaymentOptionsIfNeeded()
                }) {
                    Timber.d(it)
                }
        )

        // Uses the same pattern as latestIssues: the current resource is stored now and replaced
        // when the filtered load reports back.
        allNewspapers = filteredNewspapers.loadForFilterIfNeeded(filter) {
            allNewspapers = it
            buildPaymentOptionsIfNeeded()
        }
    }

    private fun buildPaymentOptionsIfNeeded() {
        if (canBuildPaymentOptions()) {
            buildPaymentOptions()
        }
    }

    /**
     * An empty latestIssues map counts as ready. Otherwise every title must be loaded or failed,
     * so one failed title does not block the list.
     */
    private fun canBuildPaymentOptions(): Boolean {
        return bundleRepository.getBundles().value.isLoadedOrError() &&
                (latestIssues.isEmpty() || !latestIssues.values.any { !it.isLoadedOrError() }) &&
                allNewspapers.isLoadedOrError()
    }

    /**
     * The bundles are filtered against the requested issue's in-app products, prices are fetched
     * from the store for what remains, and the item views are posted.
     */
    private fun buildPaymentOptions() {
        val cids = getCids()
        // When getBundles().value is null, this falls back to an empty Loaded list.
        val bundles = bundleRepository.getBundles().value ?: Resource.Loaded(listOf<Bundle>())
        val issueResponse = bundlePaymentOptions?.getIssueResponse
        // Both lists hold IapProduct objects. Products with an internalBundleId are linked to
        // catalog bundles, and the rest are shown as standalone single-issue purchases.
        val internalBundleIds = issueResponse
            ?.iapProducts
            ?.filter { it.internalBundleId != null }
        val externalBundleIds = issueResponse
            ?.iapProducts
            ?.filter { it.internalBundleId == null }

        bundles.data()
            ?.filter {
                // A bundle matched by an internal product gets that product attached and is always
                // kept. The run branch applies only when no product matches, because the let block
                // returns a non-null Unit.
                var result = false

                internalBundleIds
                    ?.find { skuDetails -> skuDetails.internalBundleId == it.id }
                    ?.let { productDetails ->
                        it.iapProduct = productDetails
                        result = true
                    } ?: run {
                        if (!it.hideFromPaymentOptions) {
                            // With requested titles, a bundle is kept if it is flexible or priced
                            // and covers one of them. For example, with cids ["a"], a flexible
                            // bundle priced 0 that includes "a" is kept, while a priced bundle
                            // without "a" is dropped.
                            if (cids != emptyList<String>()) {
                                if (it.isFlexible || it.parsedBundlePrice > 0f) {
                                    if (it.includesCid(*cids.toTypedArray())) {
                                        result = true
                                    }
                                }
                            } else {
                                // With no title at all, only priced non-flexible bundles are
                                // offered.
                                if (!it.isFlexible && it.parsedBundlePrice > 0f) {
                                    result = true
                                }
                            }
                        }
                    }

                result
            }
            ?.let { subscriptionOptionsForQuerying ->
                val productIds = (externalBundleIds?.mapNotNull { it.sku } ?: emptyList<String>()) +
                        subscriptionOptionsForQuerying
                            .filter { it.iapProductSku != null }
                            .map { it.iapProductSku ?: "" }

                // The query covers the external products' skus plus the skus of kept bundles.
                // Bundles without a sku add nothing.
                if (productIds.isNotEmpty()) {
                    subscriptions.add(
                        paymentDataDelegate
                            .requestSkuInfo(productIds)
                            .subscribe(
                                { map ->
                                    issueResponse?.setIapData(map)

                                    // Only bundles whose sku appears in the returned map get a
                                    // store price, using the formatted price from getIapPrice.
                                    subscriptionOptionsForQuerying.forEach {
                                        val productSpecs = map[it.iapProductSku]
                                        if (productSpecs != null) {
                                            it.iapPrice = getIapPrice(productSpecs)
                                        }
                                    }

                                    // After pricing, bundles with no iapPrice are dropped, so a
                                    // kept bundle the store did not return is not shown.
                                    bundles.copyWith(buildItemViewList(
                                        subscriptionOptionsForQuerying.filter {
                                            !it.iapPrice.isNullOrEmpty()
                                        },
                                        externalBundleIds,
                                        issueResponse
                                    )).also {
                                        innerPaymentOptionsLiveData.postValue(it)
                                    }
                                },
                                { e ->
                                    Timber.d(e)
                                    // On failure the same filter runs with whatever iapPrice the
                                    // bundles already carry, so bundles never priced are dropped.
                                    bundles.copyWith(buildItemViewList(
                                        subscriptionOptionsForQuerying.filter {
                                            !it.iapPrice.isNullOrEmpty()
                                        },
                                        externalBundleIds,
                                        issueResponse
                                    )).also {
                                        innerPaymentOptionsLiveData.postValue(it)
                                    }
                                }
                            )
                    )
                } else {
                    // With nothing to query, every kept bundle is shown without the iapPrice
                    // filter.
                    bundles.copyWith(buildItemViewList(
                        subscriptionOptionsForQuerying,
                        externalBundleIds,
                        issueResponse
                    )).also {
                        // postValue can be called from any thread, so the same call works here and
                        // in the callbacks of the SKU query.
                        innerPaymentOptionsLiveData.postValue(it)
                    }
                }
            }
    }

    /**
     * The builder works on a mutable copy of the list. Each step removes the bundles it uses, so a
     * bundle appears in one row at most, and the step order decides which row claims it.
     */
    internal fun buildItemViewList(
        bundles: List<Bundle>,
        externalBundleIds: List<IapProduct>?,
        issueResponse: GetIssuesResponse?
    ): List<BundlePaymentOptionsItemView<*>> =
        bundles
            .toMutableList()
            .let { bundlesList ->
                // All you can READ!
                mutableListOf<BundlePaymentOptionsItemView<*>>().apply {
                    addAllYouCanReadItemView(bundlesList, this)

                    // External products, when present, each get their own row, and the flexible
                    // single-copy bundle is used only when there are none.
                    if (!isNotAllowingBuySingleIssue()) {
                        if (!externalBundleIds.isNullOrEmpty()) {
                            externalBundleIds.forEach {
                                addSingleIssueItemView(it, issueResponse, this)
                            }
                        } else {
                            addFlexibleSingleIssueItemView(bundlesList, this)
                        }
                    }

                    // Subscriptions for each title
                    getCids()
                        .forEach { addTitleSubscriptionItemView(it, bundlesList, this) }

                    // Remaining non-flexible bundles
                    addNonFlexibleBundles(bundlesList, this)

                    // Restore and privacy rows are appended only when at least one option row
                    // exists, so an empty result stays empty.
                    if (this.isNotEmpty()) {
                        add(BundlePaymentOptionsItemView.RestorePurchasesItemView())
                        add(BundlePaymentOptionsItemView.PrivacyPolicyItemView())
                    }
                }
            }

    private fun addAllYouCanReadItemView(
        allBundles: MutableList<Bundle>,
        resultList: MutableList<BundlePaymentOptionsItemView<*>>
    ) {
        val cids = getCids()
        val issueDate = getIssueDate()

        // Non-flexible unlimited bundles covering the issue date form one row, sorted by price
        // with the highest first. The row lists every newspaper, with the requested titles first.
        allBundles
            .filter { !it.isFlexible && it.isUnlimited && it.includesDate(getIssueDate()) }
            .also { unlimitedBundles ->
                unlimitedBundles
                    .sortedByDescending { it.parsedBundlePrice }
                    .takeIf { it.isNotEmpty() }?.also { preferredUnlimitedBundles ->
                        resultList.add(
                            BundlePaymentOptionsItemView.AllBundleItemView(
                                preferredUnlimitedBundles,
                                buildNewspaperList(
                                    allNewspapers?.data() ?: listOf(),
                                    cids = cids,
                                    issueDate = issueDate
                                )
                            )
                        )
                        allBundles.removeAll(preferredUnlimitedBundles)
                    }
            }
    }

    /**
     * The row flag defaults to false when no options are set.
     */
    private fun addSingleIssueItemView(
        singleIapProduct: IapProduct,
        issueResponse: GetIssuesResponse?,
        resultList: MutableList<BundlePaymentOptionsItemView<*>>
    ) {
        resultList.add(
            BundlePaymentOptionsItemView.SingleIssueItemView(
                singleIapProduct,
                issueResponse,
                needShowSingleIssueAsLatest() ?: false
            )
        )
    }

    private fun addFlexibleSingleIssueItemView(
        allBundles: MutableList<Bundle>,
        resultList: MutableList<BundlePaymentOptionsItemView<*>>
    ) {
        // Without an issue cid there is nothing to match a single-copy bundle against, so no row
        // is added.
        val issueCid = getIssueResponseCid() ?: return
        val issueDate = getIssueDate()

        allBundles
            .filter { it.isFlexible && it.isSingleCopy }
            .forEach { bundle ->
                bundle.newspapersBundleInfo
                    .firstOrNull { it.cid == issueCid }
                    ?.let { bundleInfo ->
                        val correctedBundleInfo = if (bundleInfo.issueDate != issueDate && issueDate != null) {
                            bundleInfo.cloneBundleInfo().also { it.issueDate = issueDate }
                        } else {
                            bundleInfo
                        }
                        resultList.add(
                            BundlePaymentOptionsItemView.FlexibleSingleIssueItemView(
                                correctedBundleInfo,
                                bundle,
                                needShowSingleIssueAsLatest() ?: false
                            )
                        )
                    } ?: return@forEach

                // The bundle came from allBundles, so remove succeeds and the method returns. At
                // most one flexible single-issue row is therefore added, taken from the first
                // bundle with info for the issue's cid.
                if (allBundles.remove(bundle)) return
            }
    }

    private fun addTitleSubscriptionItemView(
        cid: String,
        allBundles: MutableList<Bundle>,
        resultList: MutableList<BundlePaymentOptionsItemView<*>>
    ) {
        // A title with no loaded issues gets no subscription row, and its bundles stay available
        // for addNonFlexibleBundles.
        val issues = latestIssues[cid]?.data()
        if (issues.isNullOrEmpty()) return

        // A bundle qualifies if it covers the issue date and either is flexible but not
        // single-copy, or is non-flexible with exactly one cid. Its info entry must also be for
        // this cid or for "all".
        allBundles
            .filter { bundle ->
                bundle.includesDate(getIssueDate()) && ((bundle.isFlexible && !bundle.isSingleCopy) || (!bundle.isFlexible && bundle.bundleInfoCids.size == 1)) &&
                        bundle.newspapersBundleInfo
                            .any { it.cid == cid || it.cid == "all" }
            }
            .filter { bundle ->
                val bundleInfo = bundle
                    .newspapersBundleInfo
                    .find { it.cid == cid || it.cid == "all" }

                (bundleInfo?.price ?: 0f) > 0f ||
                        bundle.parsedBundlePrice > 0f
            }
            .mapNotNull { bundle ->
                bundle
                    .newspapersBundleInfo
                    .find { it.cid == cid || it.cid == "all" }
                    ?.apply {
                        // Non-flexible bundles without an info price take the bundle price
                        val localPrice = price
                        // This mutates the bundle info in place. For example, a non-flexible
                        // bundle priced 9.99 whose info price is 0 gets info price 9.99, which
                        // then decides its sort position.
                        if (!bundle.isFlexible && localPrice <= 0f) {
                            price = bundle.parsedBundlePrice
                        }
                    }
                    ?.let { bundleInfo -> bundle to bundleInfo }
                    .also { allBundles.remove(bundle) } // All bundles can be used only once
            }
            .sortedByDescending { (_, bp) -> bp.price }
            .also { bundlesWithInfo ->
                if (bundlesWithInfo.isNotEmpty()) {
                    // The row's newspaper list is the title's latest issues in their loaded order,
                    // without reordering or date changes.
                    resultList.add(
                        BundlePaymentOptionsItemView.TitleSubscriptionItemView(
                            bundlesWithInfo,
                            buildNewspaperList(
                                issues,
                                cids = null,
                                issueDate = null
                            )
                        )
                    )
                }
            }
    }

    /**
     * Non-flexible bundles still left that cover the issue date are grouped by their exact cid
     * list, giving one row per group. Each row shows the newspapers of the group's first bundle.
     */
    private fun addNonFlexibleBundles(
        allBundles: MutableList<Bundle>,
        resultList: MutableList<BundlePaymentOptionsItemView<*>>
    ) {
        val cids = getCids()
        val issueDate = getIssueDate()
        val nonFlexibleBundles = mutableListOf<BundlePaymentOptionsItemView.BundleItemView>()

        allBundles
            .filter { !it.isFlexible && it.includesDate(getIssueDate()) }
            .groupBy { bundle ->
                // use bundle cids as a group key
                bundle.bundleInfoCids.toList()
            }
            .entries
            .forEach { (_, bundles) ->
                nonFlexibleBundles.add(
                    BundlePaymentOptionsItemView.BundleItemView(
                        bundles.sortedByDescending { bundle -> bundle.parsedBundlePrice },
                        buildNewspaperList(bundles.first().newspapers, cids = cids, issueDate = issueDate)
                    )
                )
                // Removing the group keeps allBundles in line with what has been shown, although
                // no later step reads it.
                allBundles.removeAll(bundles)
            }

        if (nonFlexibleBundles.size > 1) {
            // Rows are ordered by the price of each group's firstItem, highest first.
            nonFlexibleBundles.sortByDescending { it.firstItem().parsedBundlePrice }
        }

        resultList.addAll(nonFlexibleBundles)
    }

    /**
     * Newspapers whose cid is requested move to the front in their original order. For example,
     * [x, a, y, b] with cids [a, b] gives [a, b, x, y].
     */
    private fun buildNewspaperList(
        newspapers: List<Newspaper>,
        cids: List<String>?,
        issueDate: Date?
    ): List<HubItem.Newspaper> {
        val result = mutableListOf<HubItem.Newspaper>()
        var selectedCount = 0
        newspapers.forEach { item ->
            var newspaper = item
            // move selected newspapers on top
            if (cids != null && cids.contains(newspaper.cid)) {
                // A selected newspaper whose issue date differs is cloned with latestIssueDate set
                // to the requested date, so the shared Newspaper is left unchanged.
                if (issueDate != null && newspaper.issueDate != issueDate) {
                    newspaper = (newspaper.clone() as Newspaper).apply { latestIssueDate = issueDate }
                }
                result.add(selectedCount, HubItem.Newspaper(newspaper))
                selectedCount++
            } else {
                result.add(HubItem.Newspaper(newspaper))
            }
        }
        return result
    }

    /**
     * Subscription products are priced from the first offer's first pricing phase. One-time
     * products fall back to the one-time offer price, and null is returned when neither exists.
     */
    private fun getIapPrice(productDetails: ProductDetails): String? {
        productDetails
            .subscriptionOfferDetails
            ?.first()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull()
            ?.formattedPrice
            ?.let { return it }

        return productDetails
            .oneTimePurchaseOfferDetails
            ?.formattedPrice
    }

    /**
     * An explicit cids list wins, even an empty one. Otherwise the issue's cid is the only title,
     * and there is none without an issue response.
     */
    private fun getCids() = if (bundlePaymentOptions?.cids == null) {
        getIssueResponseCid()
            ?.let { listOf(it) } ?: listOf()
    } else {
        bundlePaymentOptions?.cids.orEmpty()
    }

    private fun getIssueResponseCid() = bundlePaymentOptions?.getIssueResponse?.issueCid

    private fun isNotAllowingBuySingleIssue(): Boolean = bundlePaymentOptions?.notAllowBuyingSingleIssue ?: false

    private fun needShowSingleIssueAsLatest() = bundlePaymentOptions?.showSingleIssueAsLatest

    private fun getIssueDate() = bundlePaymentOptions?.getIssueResponse?.issueDate

}
