/*
 * Keeps the bundle state of the primary service as BehaviorSubjects of Resource. It holds the
 * bundle list, the user's purchased bundle products, purchase-and-bundle pairs, and the bundles of
 * an active trial. Construction subscribes to RxBus events and calls loadIfNeeded, which compares
 * the primary service with the stored one, starts network loads and rewires the combineLatest
 * streams that derive pairs and trial bundles. Bundles load in two stages: the list from
 * BundleService is published as Loading with data, newspapers are attached on the computation
 * scheduler, and only then is it Loaded. Async callbacks compare the subject's value with the one
 * captured at start, so results of superseded loads are dropped.
 */
package com.evsanor.dravino.android.core.catalog.bundles

import android.content.Context
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.createTopMagazinesFilter
import com.evsanor.dravino.android.core.catalog.createTopNewspapersFilter
import com.evsanor.dravino.android.core.catalog.sortedNewspapers
import com.evsanor.dravino.android.core.events.BundlePurchased
import com.evsanor.dravino.android.core.events.CatalogReady
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.getErrorMessage
import com.evsanor.dravino.android.core.getErrorTryAgain
import com.evsanor.dravino.android.core.isError
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.core.isNotLoadedAndNotLoading
import com.evsanor.dravino.android.core.isUninitialized
import com.evsanor.dravino.android.core.merge
import com.evsanor.dravino.android.core.net.BundleService
import com.evsanor.dravino.android.core.purchase.UserBundleProduct
import com.evsanor.dravino.android.core.purchase.haveAnyTitleInActiveBundles
import com.evsanor.dravino.android.core.repository.SubscriptionRepository
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toError
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class BundleRepository(private val context: Context, private val subscriptionRepository: SubscriptionRepository) {

    /**
     * Service the current data belongs to; null until loadIfNeeded finds a primary service and
     * again after clearData. Callbacks compare against it to drop output meant for another
     * service.
     */
    private var service: Service? = null
    /**
     * True while a newspaper-attach job runs; needLoadNewspapersForBundles checks it so catalog
     * events don't start a second job.
     */
    private var areBundleNewspapersLoading = false
    /**
     * Set when a catalog event arrives during an attach job; if that job reports not loaded, the
     * job is started once more.
     */
    private var hasDelayedLoadBundleNewspapersRequest = false
    /**
     * RxBus subscriptions, cleared only by clear(), so clearData keeps the repository listening
     * for a new primary service.
     */
    private val eventSubscriptions = CompositeDisposable()
    /**
     * Network and attach jobs, disposed by clearData.
     */
    private val subscriptions = CompositeDisposable()
    /**
     * Holds Loading with data between fetching the bundles and attaching their newspapers.
     */
    internal val bundles = BehaviorSubject.createDefault<Resource<List<Bundle>>>(Resource.Uninitialized())
    internal val purchasedBundleProducts =
        BehaviorSubject.createDefault<Resource<List<UserBundleProduct>>>(Resource.Uninitialized())
    /**
     * Declared var so setTrialBundles can swap the subject; the trial stream reads the field at
     * each emission.
     */
    internal var trialBundles =
        BehaviorSubject.createDefault<Resource<List<Bundle>>>(Resource.Uninitialized())
    /**
     * Fed only by the combineLatest stream built in updatePurchasedBundlesPairs.
     */
    private var purchasedBundlesPairs =
        BehaviorSubject.createDefault<Resource<List<Pair<UserBundleProduct, Bundle>>>>(Resource.Uninitialized())
    /**
     * Replaced on each rewire; the previous one is disposed first so only one trial stream writes
     * at a time.
     */
    private var trialBundleSubscription: Disposable? = null
    private var purchasedBundlesPairsSubscription: Disposable? = null

    init {
        // Event subscriptions are set up before the first load attempt.
        subscribeOnEvents()
        loadIfNeeded()
    }

    /**
     * Removes the cancelled product locally, only if the data still belongs to that service. With
     * no current value nothing is published; otherwise the current resource is republished through
     * copyWith with the filtered list.
     */
    private fun cancelBundle(service: Service, userProductId: Int) {
        if (this.service == service) {
            val products = purchasedBundleProducts.value?.data()
                ?.filter { it.userProductId != userProductId }
            purchasedBundleProducts.value?.let { purchasedBundleProducts.onNext(it.copyWith(products)) }
        }
    }

    private fun loadBundles(service: Service) {
        // A fresh load resets both flags, since any attach job still running will find a different
        // subject value and discard its result.
        areBundleNewspapersLoading = false
        hasDelayedLoadBundleNewspapersRequest = false
        bundles.onNext(Resource.Loading())
        // Captured after publishing Loading; each callback proceeds only while the subject still
        // holds this value, so a newer load or clearData wins.
        val resource = bundles.value
        subscriptions.add(
            getBundles(service)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ libraryBundles ->
                    if (resource == bundles.value) {
                        // Observers see the bundles before newspapers are attached; this value
                        // also becomes the reference that the attach job compares against.
                        bundles.onNext(Resource.Loading(libraryBundles))
                        loadNewspapersForBundles(service, libraryBundles)
                    }
                }, { error ->
                    if (resource == bundles.value) {
                        bundles.onNext(error.toError(context))
                    }
                })
        )
    }

    /**
     * Attaches newspapers to already fetched bundles and moves the subject to Loaded when that
     * succeeds; a false result leaves it Loading until a catalog event calls
     * loadNewspapersForBundlesIfNeeded.
     */
    private fun loadNewspapersForBundles(service: Service, loadedBundles: List<Bundle>) {
        val resource = bundles.value
        areBundleNewspapersLoading = true
        hasDelayedLoadBundleNewspapersRequest = false
        subscriptions.add(
            // Newspapers can only be attached while the service catalog has content
            Single.fromCallable { !CatalogManager.get(service).isEmpty() && loadNewspapersForBundlesSync(service, loadedBundles) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (resource == bundles.value) {
                        areBundleNewspapersLoading = false
                        if (it) {
                            bundles.onNext(Resource.Loaded(loadedBundles))
                        } else if (hasDelayedLoadBundleNewspapersRequest) {
                            // Reruns with the same bundles because a catalog event arrived while
                            // the previous attempt found nothing.
                            loadNewspapersForBundles(service, loadedBundles)
                        }
                    }
                }, { error ->
                    if (resource == bundles.value) {
                        areBundleNewspapersLoading = false
                        bundles.onNext(error.toError(context))
                    }
                })
        )
    }

    /**
     * Runs on catalog events; needs a primary service and bundle data, whether Loading or Loaded.
     */
    private fun loadNewspapersForBundlesIfNeeded() {
        ServiceLocator.getInstance().serviceManager.primaryService?.let { service ->
            bundles.value?.data()?.let { libraryBundles ->
                if (needLoadNewspapersForBundles()) {
                    loadNewspapersForBundles(service, libraryBundles)
                }
            }
        }
    }

    /**
     * Collects every cid into a map, so a cid shared by several bundles is requested once and the
     * same Newspaper object is added to each of them. Mutates the bundles in place, adding
     * newspapers and copying issue date, title and schedule into each bundleInfo. Runs on the
     * computation thread.
     */
    private fun loadNewspapersForBundlesSync(service: Service, bundles: List<Bundle>): Boolean {
        val newspapers = mutableMapOf<String, Newspaper?>()
        bundles.forEach { bundle -> bundle.bundleInfoCids.forEach { newspapers[it] = null } }
        // With no cids there is nothing to attach, so the bundles count as loaded.
        if (newspapers.isEmpty()) return true
        val filter = createEmptyFilter().apply {
            this.service = service
            cidList = newspapers.keys.toList()
        }
        // One provider query covers all cids; cids the catalog lacks keep a null entry and are
        // skipped below.
        ServiceLocator.getInstance().newspaperProvider.filter(filter).forEach { newspaper ->
            newspapers[newspaper.cid] = newspaper
        }
        bundles.forEach { bundle ->
            bundle.newspapersBundleInfo.forEach { bundleInfo ->
                newspapers[bundleInfo.cid]?.let { newspaper ->
                    bundle.newspapers.add(newspaper)
                    // Only non-null issue dates and titles overwrite the bundleInfo, while the
                    // schedule is copied even when null.
                    newspaper.issueDate?.let { bundleInfo.issueDate = it }
                    newspaper.title?.let { bundleInfo.name = it }
                    bundleInfo.issueSchedule = newspaper.schedulePeriod
                }
            }
        }
        // True whenever any cid was requested, even if the catalog found none of them.
        return newspapers.isNotEmpty()
    }

    /**
     * Uses the same instance it published as the reference, so a later load or reset makes this
     * result stale.
     */
    private fun loadPurchasedBundles(service: Service) {
        val resource = Resource.Loading<List<UserBundleProduct>>()
        purchasedBundleProducts.onNext(resource)
        subscriptions.add(BundleService.getUserBundleProduct(service)
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (resource == purchasedBundleProducts.value) {
                    purchasedBundleProducts.onNext(Resource.Loaded(it))
                }
            }, { error ->
                if (resource == purchasedBundleProducts.value) {
                    purchasedBundleProducts.onNext(error.toError(context))
                }
            })
        )
    }

    /**
     * Returns true when no bundle has newspapers yet, for example bundles A and B both empty; one
     * bundle with newspapers gives false. While a job runs it records a delayed request and
     * returns false.
     */
    private fun needLoadNewspapersForBundles(): Boolean {
        if (areBundleNewspapersLoading) {
            hasDelayedLoadBundleNewspapersRequest = true
            return false
        }
        // Without bundle data this yields true, though the only caller already requires data.
        return bundles.value?.data()?.none { it.newspapers.isNotEmpty() } ?: true
    }

    private fun subscribeOnEvents() {
        eventSubscriptions.add(RxBus.getDefault()
            .observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->
                if (event.service.isPrimary) {
                    // Only a primary service addition triggers loading.
                    loadIfNeeded()
                }
            })
        )
        eventSubscriptions.add(RxBus.getDefault()
            .observerFor(ServiceRemoved::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->
                if (service == event.service) {
                    // Removing the service the data belongs to resets all subjects.
                    clearData()
                }
            })
        )
        eventSubscriptions.add(RxBus.getDefault()
            .observerFor(BundlePurchased::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                service?.let {
                    // Resetting the products before loadIfNeeded makes the same-service check see
                    // them as not loaded, so a fresh purchase list is fetched.
                    purchasedBundleProducts.onNext(Resource.Uninitialized())
                    loadIfNeeded()
                }
            })
        )
        eventSubscriptions.add(RxBus.getDefault()
            .observerFor(CatalogUpdated::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Catalog changes may make newspapers available for bundles still stuck in
                // Loading.
                loadNewspapersForBundlesIfNeeded()
            })
        )
        eventSubscriptions.add(RxBus.getDefault()
            .observerFor(CatalogReady::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadNewspapersForBundlesIfNeeded()
            })
        )
    }

    /**
     * Rebuilds the pairs stream for a service. Uninitialized in either input takes precedence over
     * Loading, and Loading over Error. For example, bundles Loaded with products Loading gives
     * Loading.
     */
    private fun updatePurchasedBundlesPairs(service: Service) {
        purchasedBundlesPairsSubscription?.dispose()
        purchasedBundlesPairsSubscription = Observable.combineLatest(
            bundles,
            purchasedBundleProducts,
            BiFunction<Resource<List<Bundle>>, Resource<List<UserBundleProduct>>, Resource<List<Pair<UserBundleProduct, Bundle>>>> { bundles, products ->
                // Pairs every purchased product with its bundle once both resources are loaded
                when {
                    bundles.isUninitialized() || products.isUninitialized() -> Resource.Uninitialized()
                    bundles.isLoading() || products.isLoading() -> Resource.Loading()
                    bundles.isError() || products.isError() ->
                        Resource.Error(getErrorMessage(bundles, products), getErrorTryAgain(bundles, products))
                    // Products with no bundle of matching id are dropped: products with ids 3 and
                    // 9 against bundles with id 3 give one pair.
                    bundles.isLoaded() && products.isLoaded() ->
                        products.data()
                            ?.mapNotNull { product ->
                                bundles.data()
                                    ?.firstOrNull { it.idInt == product.bundleProduct.id }
                                    ?.let { Pair(product, it) }
                            }
                            ?.let { Resource.Loaded(it) }
                            ?: Resource.Uninitialized()
                    else -> Resource.Uninitialized()
                }
            }
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Emissions after the service changed or was cleared are ignored.
                if (this.service == service) {
                    purchasedBundlesPairs.onNext(it)
                }
            })
    }

    /**
     * Combines the subscription status and the bundles; merge yields a Resource of the pair whose
     * state decides whether trial bundles are computed.
     */
    private fun updateTrialBundleSubscription(service: Service) {
        trialBundleSubscription?.dispose()
        trialBundleSubscription = Observable.combineLatest(
            subscriptionRepository.loadSubscriptionIfNeeded(service),
            bundles,
            BiFunction<Resource<UserSubscriptionStatus>, Resource<List<Bundle>>, Resource<Pair<UserSubscriptionStatus, List<Bundle>>>> { subscription, bundles ->
                subscription.merge(bundles)
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pair ->
                val subscription = pair.data()?.first
                val loadedBundles = pair.data()?.second
                // Only bundles of the account's active trial are kept
                val bundles = if (pair.isLoaded() && subscription != null && subscription.hasActiveTrial() && loadedBundles != null) {
                    // Keeps bundles whose id appears among the account's bundle ids, so an active
                    // trial with no account bundles gives an empty list.
                    loadedBundles.filter { bundle ->
                        subscription.accountBundles.any { it.bundleId == bundle.id }
                    }
                } else {
                    listOf()
                }
                if (service == this.service) {
                    trialBundles.onNext(pair.copyWith(bundles))
                }
            })
    }

    /**
     * Cancels on the server, then removes the product locally on the main thread once that
     * completes; an error reaches the caller and changes nothing locally.
     */
    fun cancelBundle(userProductId: Int, service: Service): Completable {
        return BundleService.cancelBundle(service, userProductId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { cancelBundle(service, userProductId) }
    }

    fun clear() {
        // Event subscriptions are cleared after the data, so the repository stops reacting to
        // services entirely.
        clearData()
        eventSubscriptions.clear()
    }

    /**
     * Resets to the empty state: derived streams are disposed before the subjects are reset, so
     * they don't republish pairs or trial bundles from the old data.
     */
    fun clearData() {
        service = null
        trialBundleSubscription?.dispose()
        trialBundleSubscription = null
        purchasedBundlesPairsSubscription?.dispose()
        purchasedBundlesPairsSubscription = null
        // clear rather than dispose, so the composite accepts new jobs on the next load.
        subscriptions.clear()
        bundles.onNext(Resource.Uninitialized())
        purchasedBundleProducts.onNext(Resource.Uninitialized())
        trialBundles.onNext(Resource.Uninitialized())
        purchasedBundlesPairs.onNext(Resource.Uninitialized())
    }

    fun getBundles(): BehaviorSubject<Resource<List<Bundle>>> {
        return bundles
    }

    /**
     * Waits for the first bundle value that is not Loading, which includes the Loading-with-data
     * stage. A Loaded value reuses the cached list; Uninitialized or Error fetches directly
     * without touching the subject. The requested ids are kept and each bundle without newspapers
     * gets up to 15 rated titles.
     */
    fun getBundlesWithIssues(service: Service, bundleIds: List<String>): Single<List<Bundle>> {
        return bundles
            .toFlowable(BackpressureStrategy.LATEST)
            .filter { it !is Resource.Loading }
            .flatMapSingle {
                if (it is Resource.Loaded) {
                    // Cached bundles are the same objects the subject holds, so the additions
                    // below also show up there.
                    Single.just(it.data())
                } else {
                    getBundles(service)
                }
            }
            .map {
                val bundles = it.filter { bundle ->
                    bundleIds.contains(bundle.id)
                }
                bundles.forEach { bundle ->
                    // Bundles that already carry newspapers, such as cached loaded ones, are left as is.
                    if (bundle.newspapers.isNotEmpty()) return@forEach
                    // A bundle covering all cids takes the top rated titles of its content type;
                    // other content types get none.
                    if (bundle.hasAllCids()) {
                        when (bundle.contentType) {
                            Bundle.ContentType.Newspaper -> {
                                createTopNewspapersFilter(NewspaperFilter.SortType.Rate)
                            }
                            Bundle.ContentType.Magazine -> {
                                createTopMagazinesFilter(NewspaperFilter.SortType.Rate)
                            }
                            else -> null
                        }?.let { newspaperFilter ->
                            newspaperFilter.service = service
                            val newspapers = ServiceLocator.getInstance().newspaperProvider
                                .filter(newspaperFilter)
                                .sortedNewspapers()
                            // Sorted before truncation, so the 15 kept are the first of the sorted
                            // list.
                            bundle.newspapers.addAll(newspapers.take(15))
                        }
                    } else if (bundle.bundleInfoCids.isNotEmpty()) {
                        val newspaperFilter = createEmptyFilter()
                        newspaperFilter.sort = NewspaperFilter.SortType.Rate
                        newspaperFilter.service = service
                        newspaperFilter.cidList = bundle.bundleInfoCids
                        val newspapers = ServiceLocator.getInstance().newspaperProvider
                            .filter(newspaperFilter)
                            .sortedNewspapers()
                        bundle.newspapers.addAll(newspapers.take(15))
                    }
                }
                bundles
            }
            .first(emptyList())
    }

    fun getPurchasedBundleProducts(): BehaviorSubject<Resource<List<UserBundleProduct>>> {
        return purchasedBundleProducts
    }

    fun getPurchasedBundlesPairs(): BehaviorSubject<Resource<List<Pair<UserBundleProduct, Bundle>>>> {
        return purchasedBundlesPairs
    }

    fun getTrialBundles(): BehaviorSubject<Resource<List<Bundle>>> {
        return trialBundles
    }

    /**
     * Delegates to the purchase helper with the current bundle list, which may be null; false
     * while no purchased products are available.
     */
    fun haveAnyTitleInPurchasedActiveBundles(
        cids: List<String>,
        requireSubscription: Boolean
    ): Boolean {
        return purchasedBundleProducts.value?.data()?.haveAnyTitleInActiveBundles(
            cids,
            requireSubscription,
            bundles.value?.data()
        ) ?: false
    }

    fun haveAnyTitleInTrialActiveBundles(cids: List<String>, requireSubscription: Boolean): Boolean {
        // False while trial bundles hold no data.
        return trialBundles.value?.data()?.hasTitleInBundles(cids, requireSubscription) ?: false
    }

    /**
     * Reloads whatever belongs to another service or is neither loaded nor loading. Example: same
     * service with bundles Loaded and products in Error reloads only products and rewires the
     * pairs; a changed service reloads both and rewires pairs and trial. Nothing happens without a
     * primary service.
     */
    fun loadIfNeeded() {
        ServiceLocator.getInstance().serviceManager.primaryService?.let { service ->
            val needLoadBundles = service != this.service || bundles.value.isNotLoadedAndNotLoading()
            val needLoadPurchasedBundles = service != this.service ||
                    purchasedBundleProducts.value.isNotLoadedAndNotLoading()
            val serviceChanged = service != this.service
            // Stored before loading starts because the load callbacks and derived streams compare
            // against it.
            this.service = service
            if (needLoadBundles) {
                loadBundles(service)
            }
            if (needLoadPurchasedBundles) {
                loadPurchasedBundles(service)
            }
            if (needLoadBundles || needLoadPurchasedBundles) {
                updatePurchasedBundlesPairs(service)
            }
            if (serviceChanged) {
                updateTrialBundleSubscription(service)
            } else if (trialBundles.value.isNotLoadedAndNotLoading()) {
                // With an unchanged service the existing trial stream is kept, and the
                // subscription repository is only asked to load.
                subscriptionRepository.loadSubscriptionIfNeeded(service)
            }
        }
    }

    /**
     * Replaces the subject; the pairs stream reads the field at each emission, so later values go
     * to the new subject, and clearData resets it as well.
     */
    fun setPurchasedBundlesPairs(purchasedBundlesPairs: BehaviorSubject<Resource<List<Pair<UserBundleProduct, Bundle>>>>) {
        this.purchasedBundlesPairs = purchasedBundlesPairs
    }

    fun setTrialBundles(trialBundles: BehaviorSubject<Resource<List<Bundle>>>) {
        this.trialBundles = trialBundles
    }

    /**
     * Fetches the bundles from the network without touching any subject.
     */
    private fun getBundles(service: Service): Single<List<Bundle>> {
        return BundleService.getBundles(service)
    }
}
