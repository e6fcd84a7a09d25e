/*
 * Backs a publication details screen, exposing LiveData for one newspaper title: its latest
 * issues, supplements and regional editions, favorite state and auto-delivery subscription state.
 * init stores the screen arguments once and calls reload, which either starts from a known cid or
 * first picks one from the primary service's catalog. initWithCid wires RxBus events, bundle
 * purchases, hotzone updates and a service selector into a shared OrderHelper.Result, which holds
 * the subscription status that isSubscriptionNeeded and the subscription toggles read and change.
 * The newspaper info, then the first page of latest issues, then supplements and editions, then
 * bundle data load in sequence before latestIssuesFirstPage is published.
 */
package com.evsanor.dravino.android.publications.vm

import timber.log.Timber

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.DoublePermissionsRequestFix
import com.evsanor.dravino.android.core.Optional
import com.evsanor.dravino.android.core.OrderHelper
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.autodelivery.repository.AutoDeliverySubscriptionRepository
import com.evsanor.dravino.android.core.catalog.MastheadInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository
import com.evsanor.dravino.android.core.catalog.bundles.filterByCids
import com.evsanor.dravino.android.core.catalog.bundles.hasTitleInBundles
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.data
import com.evsanor.dravino.android.core.events.AutoDeliveryChanged
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.isNotLoadedAndNotLoading
import com.evsanor.dravino.android.core.net.CatalogService
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.calendar.vm.CalendarVM
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase
import com.evsanor.dravino.android.publications.model.FavoriteStatus
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.datetime.daysBetween
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

class PublicationDetailsViewModel(
    private val bundleRepository: BundleRepository,
    private val resourcesManager: ResourcesManager,
    private val appConfiguration: AppConfiguration,
    private val showRequestNotificationPermissionUseCase: ShowRequestNotificationPermissionUseCase,
    private val serviceManager: ServiceManager,
) : ViewModel() {

    data class PublicationDetails(
        val cid: String?,
        val title: String?,
        val preferredServiceName: String?,
        val isSubscribeButtonEnabled: Boolean,
        val forceDownload: Boolean,
        val editionMode: Boolean,
        val date: String?,
    )

    /**
     * Set only by the first init call; later calls leave it unchanged.
     */
    private var publicationDetails: PublicationDetails? = null
    private val editionMode: Boolean get() = publicationDetails?.editionMode ?: false
    /**
     * Starts null because publicationDetails is still null at construction; init or
     * onCatalogLoaded fills it in.
     */
    internal var cid: String? = publicationDetails?.cid
    internal var baseUrl: String = ""
    internal var title: String? = publicationDetails?.title
    /**
     * Shared order state for the current cid and service. initResult replaces it, and
     * updateSubscriptionStatus, setSubscription and isSubscriptionNeeded read or change it.
     */
    private var result: OrderHelper.Result? = null
    /**
     * Written only by hotzoneObserver; while true, isSubscriptionNeeded returns false.
     */
    private var isHotSpotActive: Boolean = false
    internal var calendarViewModel: CalendarVM? = null
    /**
     * Parsed from PublicationDetails.date in init. It must be set before latestIssuesRepository is
     * first touched, because the lazy page size is computed from it.
     */
    internal var selectedDate: Date? = null
    /**
     * Registered with observeForever in initWithCid, so onCleared must remove it by hand.
     */
    private var selectedServiceObserver: Observer<Service>? = null

    val isLatestIssuesAutoDownloadHeaderPresent: Boolean = true
    val isLatestIssuesServiceSelectionHeaderPresent: Boolean = true

    internal val newspaper = MutableLiveData<Newspaper>()
    /**
     * Stays Uninitialized until the newspaper, its first page of issues, the additional newspapers
     * and the bundle data have all loaded; loadAdditionalData posts it last.
     */
    internal val latestIssuesFirstPage = MutableLiveData<Resource<List<Newspaper>>?>().apply {
        postValue(Resource.Uninitialized())
    }
    internal val actionLiveData = MutableLiveData<PublicationDetailsActionEvent>()
    internal val supplements = MutableLiveData<List<HubItem.Newspaper>>()
    internal val editions = MutableLiveData<List<HubItem.Newspaper>>()
    internal val isSubscriptionChecked = MutableLiveData<Boolean>()
    internal val isSubscriptionCheckProgressVisible = MutableLiveData<Boolean>()
    internal val isSubscriptionEnabledSuccessfully = MutableLiveData<Boolean>()
    internal val isSupplementsSubscriptionAsked = MutableLiveData<Boolean>()
    internal val isFavorite = MutableLiveData<FavoriteStatus>()
    internal val isFavoriteVisible = MutableLiveData<Boolean>(false)
    internal val alertMessage = MutableLiveData<String>()
    internal val onSubscriptionsUpdated = MutableLiveData<Boolean>()
    internal val selectedService = MutableLiveData<Service>()
    /**
     * Holds every long-lived Rx subscription of the screen; onCleared clears it.
     */
    private val subscription = CompositeDisposable()
    private val publicationFavoriteService = PublicationFavoriteService()
    /**
     * Kept separately so that onFavorite can cancel the previous request before starting a new
     * one.
     */
    private var favoriteSubscription: Disposable? = null
    private var newspaperProvider = ServiceLocator.getInstance().newspaperProvider

    /**
     * Holds only the current bundle wait; loadBundleRepository clears it before each new wait, so
     * only the latest callback can fire.
     */
    private val bundleRepositoryLoadDisposable = CompositeDisposable()
    /**
     * Becomes true once loadBundleRepository has completed; until then, emissions of
     * purchasedBundleProducts do not post onSubscriptionsUpdated.
     */
    internal val isBundleRepositoryLoaded = AtomicBoolean(false)
    private val publicationDetailsSupplementsSort = appConfiguration.oemParams.publicationDetailsSupplementsSort

    /**
     * Reacts only when the preferred online service is the primary one and the reported zone is
     * active with notifications enabled. It then re-reads the controller's lastStatus and requests
     * a subscription UI refresh.
     */
    private val hotzoneObserver = HotzoneController.HotzoneObserver { pair ->
        val preferredOnlineService = ServiceLocator.getInstance().serviceReachability.getPreferredOnlineService(null)
        if (preferredOnlineService != null && preferredOnlineService.isPrimary &&
            pair.first.isActive() && pair.first.notificationEnabled
        ) {
            val lastStatus = ServiceLocator.getInstance().hotzoneController.lastStatus
            isHotSpotActive = lastStatus.isActive() && lastStatus.notificationEnabled
            onSubscriptionsUpdated.postValue(true)
        }
    }

    /**
     * Default number of issues requested per page of latest issues.
     */
    private val latestIssuesPageSize = 31

    private val latestIssuesRepository by lazy {
        // Widens the page so that it reaches back to the selected date. For example, if
        // daysBetween yields 40, the page size is max(31, 42) = 42; any result of 29 or less keeps
        // 31. Without a selectedDate, the size is 31.
        val maxPageSize = selectedDate?.let { max(latestIssuesPageSize, Date().daysBetween(it) + 2) } ?: latestIssuesPageSize
        LatestIssuesRepository(maxPageSize)
    }

    /**
     * Fed from latestIssuesSubject in initWithCid and always set on the main thread.
     */
    internal val latestIssues: MutableLiveData<Resource<List<Newspaper>>?> = MutableLiveData<Resource<List<Newspaper>>?>().apply {
        postValue(Resource.Uninitialized())
    }
    /**
     * Assigned in initWithCid only when a service is found, and subscribed to a few lines later in
     * the same method.
     */
    private lateinit var latestIssuesSubject: Subject<Resource<List<Newspaper>>>

    /**
     * When true, loadAdditionalNewspapers returns empty lists, so no supplements or regional
     * editions are shown.
     */
    private val isSupplementsTabDisabled = appConfiguration.oemParams.singleTitleMode &&
            appConfiguration.oemParams.newsFeedApi != AppConfiguration.NewsFeedAPIMode.None

    fun getActionLiveData(): MutableLiveData<PublicationDetailsActionEvent> {
        return actionLiveData
    }

    fun getAlertMessage(): MutableLiveData<String> {
        return alertMessage
    }

    fun getBaseUrl(): String {
        return baseUrl
    }

    fun getCalendarViewModel(): CalendarVM? {
        return calendarViewModel
    }

    fun getCid(): String? {
        return cid
    }

    fun getEditions(): MutableLiveData<List<HubItem.Newspaper>> {
        return editions
    }

    fun getForceDownload(): Boolean {
        return publicationDetails?.forceDownload ?: false
    }

    fun getLatestIssues(): MutableLiveData<Resource<List<Newspaper>>?> {
        return latestIssues
    }

    fun getLatestIssuesFirstPage(): MutableLiveData<Resource<List<Newspaper>>?> {
        return latestIssuesFirstPage
    }

    fun getNewspaper(): MutableLiveData<Newspaper> {
        return newspaper
    }

    fun getOnSubscriptionsUpdated(): MutableLiveData<Boolean> {
        return onSubscriptionsUpdated
    }

    fun getPreferredService(): Service? =
        serviceManager.getByName(publicationDetails?.preferredServiceName)

    fun getResult(): OrderHelper.Result? {
        return result
    }

    fun getSelectedDate(): Date? {
        return selectedDate
    }

    fun getSelectedService(): MutableLiveData<Service> {
        return selectedService
    }

    /**
     * Returns the bundles whose titles include the current cid. Returns null when cid is null or
     * the bundle resource holds no list.
     */
    fun getSkusForCid(): List<Bundle>? {
        return cid?.let { appCid ->
            (bundleRepository.bundles.value.data() as? List<Bundle>?)
                ?.filterByCids(listOf(appCid))
        }
    }

    fun getSupplements(): MutableLiveData<List<HubItem.Newspaper>> {
        return supplements
    }

    fun getTitle(): String? {
        return title
    }

    /**
     * Only the first call stores the arguments, parses the date and triggers reload. The
     * notification permission check runs on every call.
     */
    fun init(publicationDetails: PublicationDetails) {
        if (this.publicationDetails == null) {
            this.publicationDetails = publicationDetails
            cid = publicationDetails.cid
            title = publicationDetails.title
            try {
                // Slashes and dashes are stripped first, so input in the form YYYY-MM-DD or
                // YYYY/MM/DD becomes the eight digits that yyyyMMdd expects. A null date becomes
                // an empty string, whose parse failure is logged, and selectedDate then stays
                // null.
                val format: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
                selectedDate = format.parse(publicationDetails.date?.replace("/", "")?.replace("-", "") ?: "")
            } catch (e: Throwable) {
                Timber.e(e)
            }
            reload()
            isFavoriteVisible.postValue(appConfiguration.features.isFavouriteEnabled)
        }
        // Requests the runtime notification permission only on Android 13 and newer. The shared
        // flag records that a request was already made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && showRequestNotificationPermissionUseCase()) {
            actionLiveData.postValue(PublicationDetailsActionEvent.RequestNotificationPermission())
            DoublePermissionsRequestFix.permissionsWasRequested = true
        }
    }

    fun isFavorite(): MutableLiveData<FavoriteStatus> {
        return isFavorite
    }

    fun isFavoriteVisible(): MutableLiveData<Boolean> {
        return isFavoriteVisible
    }

    val isSubscribeButtonEnabled: Boolean
        get() = publicationDetails?.isSubscribeButtonEnabled ?: false

    fun isSubscriptionCheckProgressVisible(): MutableLiveData<Boolean> {
        return isSubscriptionCheckProgressVisible
    }

    fun isSubscriptionChecked(): MutableLiveData<Boolean> {
        return isSubscriptionChecked
    }

    fun isSubscriptionEnabledSuccessfully(): MutableLiveData<Boolean> {
        return isSubscriptionEnabledSuccessfully
    }

    /**
     * Returns true only when every way of reading without buying is ruled out: a free app or
     * publication, an active hotzone, a trial, remaining issue credits, a bundle covering the
     * title, an unlimited plan, or a configured web subscription URL. If any one of these holds,
     * no purchase is asked for.
     */
    fun isSubscriptionNeeded(): Boolean {
        val result = result
        val status = result?.status

        val isFreeApp = appConfiguration.oemParams.isFreeApp
        val isFreePublication =         newspaper.value?.isFree == true
        val isActiveTrial =             status?.hasActiveTrial() == true
        val isBalanceInIssuesAvailable = status?.let { it.balanceInIssues && it.remainigCredits > 0 } == true

        // For a supplement, the parent cid is put first, so supplement B of parent A gives [A, B].
        // A bundle that covers either title then counts.
        val appPublications = ArrayList<String>().apply {
            cid?.let { add(it) }
            val paper = newspaper.value
            if (paper?.isSupplement == true) {
                paper.parentCid?.let { parentCid ->
                    add(0, parentCid)
                }
            }
        }
        // Matches the account's bundle statuses against the loaded bundle list by id and checks
        // whether any matched bundle contains one of the titles. A missing status or unloaded
        // bundles count as false.
        val isAnyBundlesPurchasedWithCurrentTitle = status?.accountBundles?.any { bundleStatus ->
            bundleRepository.bundles.value?.data()
                ?.filter { bundle -> bundle.id == bundleStatus.bundleId }
                ?.hasTitleInBundles(appPublications, true)
                ?: false
        } ?: false
        val isAnyPurchasedSkuBundleContainCid = bundleRepository.haveAnyTitleInPurchasedActiveBundles(appPublications, true) ||
                bundleRepository.haveAnyTitleInTrialActiveBundles(appPublications, true) ||
                isAnyBundlesPurchasedWithCurrentTitle
        val isUnlimitedSubscription = status?.isUnlimited == true
        val isNonFreeWebSiteAccessible = appConfiguration.oemParams.webUpdateSubscriptionUrl.isNotEmpty()

        return !isFreeApp && !isHotSpotActive && !isFreePublication && !isActiveTrial && !isBalanceInIssuesAvailable &&
                !isAnyPurchasedSkuBundleContainCid && !isUnlimitedSubscription && !isNonFreeWebSiteAccessible
    }

    fun isSupplementsSubscriptionAsked(): MutableLiveData<Boolean> {
        return isSupplementsSubscriptionAsked
    }

    /**
     * Asks the repository for all latest issues of the current service and cid. It does nothing if
     * either is missing.
     */
    fun loadMoreDates() {
        val service = getService()
        service?.let { appService ->
            cid?.let { appCid ->
                latestIssuesRepository.loadAllLatestIssues(appService to appCid)
            }
        }
    }

    /**
     * Undoes everything that initWithCid and the loads registered: the forever observer, the Rx
     * subscriptions, the hotzone observer, the issues repository, the favorite request and the
     * bundle wait.
     */
    override fun onCleared() {
        super.onCleared()
        selectedServiceObserver?.let { selectedService.removeObserver(it) }
        subscription.clear()
        if (ServiceLocator.getInstance().appConfiguration.features.isHotspotsEnable) {
            ServiceLocator.getInstance().hotzoneController.onUnregisterObserver()
        }
        latestIssuesRepository.clear()
        favoriteSubscription?.dispose()
        bundleRepositoryLoadDisposable.clear()
    }

    /**
     * Optimistic toggle: the new favorite state is shown at once with the confirmed flag false.
     * The server is then updated, and on error the flag is flipped back and an alert is posted.
     */
    fun onFavorite() {
        // Cancels any favorite request still in flight before the new toggle is sent.
        favoriteSubscription?.dispose()
        val paper = newspaper.value ?: return
        paper.setIsFavorite(!paper.isFavorite)
        isFavorite.postValue(FavoriteStatus(paper.isFavorite, paper.title ?: "", false))

        favoriteSubscription = publicationFavoriteService.setFavorite(
            result?.service,
            paper,
            paper.isFavorite
        )
            .subscribeOn(Schedulers.computation())
            .doOnError {
                paper.setIsFavorite(!paper.isFavorite)
                isFavorite().postValue(FavoriteStatus(paper.isFavorite, paper.title ?: "", false))
                getAlertMessage().postValue(resourcesManager.getString(R.string.error_contacting_server))
            }
            .doOnComplete {
                // Reposts the same state with the confirmed flag true once the server accepted it.
                isFavorite.postValue(FavoriteStatus(paper.isFavorite, paper.title ?: "", true))
            }
            .subscribeEmpty()
    }

    /**
     * With a known cid, wiring starts directly; otherwise loadCatalog first finds a cid and then
     * calls initWithCid itself.
     */
    fun reload() {
        cid?.let { appCid ->
            initWithCid(appCid)
        } ?: loadCatalog()
    }

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun setCalendarViewModel(calendarViewModel: CalendarVM?) {
        this.calendarViewModel = calendarViewModel
    }

    fun setCid(cid: String?) {
        this.cid = cid
    }

    fun setResult(result: OrderHelper.Result?) {
        this.result = result
    }

    fun setSelectedDate(selectedDate: Date?) {
        this.selectedDate = selectedDate
    }

    /**
     * Flips auto-delivery at once in the shared result and shows progress, then asks the
     * repository to apply it. The listener either confirms or rolls back.
     */
    fun setSubscription(value: Boolean) {
        val haveSupplements = supplements.value?.isNotEmpty() ?: false
        isSubscriptionCheckProgressVisible.postValue(true)
        // If there is no result yet, nothing is sent.
        result?.run {
            isSubscription = value
            updateSubscriptionChecked()
            AutoDeliverySubscriptionRepository.manageSubscriptions(
                cid,
                !value && haveSupplements,
                isSubscription,
                false,
                service,
                object : AutoDeliverySubscriptionRepository.OnSubscriptionProcessedListener {
                    override fun onSubscriptionProcessed() {
                        isSubscriptionCheckProgressVisible().postValue(false)
                        // Enabling a title that has supplements first asks whether to subscribe to
                        // them too. Enabling one without supplements reports success straight
                        // away. Disabling only hides the progress.
                        if (value) {
                            if (haveSupplements) {
                                isSupplementsSubscriptionAsked().postValue(true)
                            } else {
                                isSubscriptionEnabledSuccessfully().postValue(true)
                            }
                        }
                    }

                    override fun onError(message: String?) {
                        isSubscriptionCheckProgressVisible().postValue(false)
                        // Rolls the optimistic change back, so the checkbox shows the previous
                        // state again.
                        isSubscription = !value
                        updateSubscriptionChecked()
                        alertMessage.postValue(message ?: "")
                    }
                }
            )
        }
    }

    /**
     * Declining supplements still reports success, so the dialog flow finishes the same way as
     * after a successful supplements subscription.
     */
    fun setSupplementsSubscription(value: Boolean) {
        if (value) {
            result?.run {
                AutoDeliverySubscriptionRepository.manageSubscriptions(
                    cid,
                    false,
                    true,
                    true,
                    service,
                    object : AutoDeliverySubscriptionRepository.OnSubscriptionProcessedListener {
                        override fun onError(message: String?) {
                            alertMessage.postValue(message ?: "")
                        }

                        override fun onSubscriptionProcessed() {
                            isSubscriptionEnabledSuccessfully().postValue(true)
                        }
                    }
                )
            }
        } else {
            isSubscriptionEnabledSuccessfully.postValue(true)
        }
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    /**
     * Rebuilds the shared result for the cid. The service is the one picked in the UI, or else the
     * preferred or primary service. A cached subscription status on the service is reused;
     * otherwise the status is fetched synchronously.
     */
    private fun initResult(cid: String) {
        result = OrderHelper.Result().apply {
            this.cid = cid
            service = selectedService.value ?: this@PublicationDetailsViewModel.getService()

            status = if (service.subscriptionStatus == null) {
                SubscriptionService.getSubscriptionStatus(service)
            } else {
                service.subscriptionStatus
            }
            // Auto-delivery counts as on when the repository holds an entry for this cid and
            // service.
            isSubscription = AutoDeliverySubscriptionRepository.getByCid(
                this.cid,
                service
            ) != null
        }
    }

    /**
     * Wires the screen to one cid: it sets up the calendar, the issues stream and event listeners,
     * loads config and newspaper info, and builds the initial result. Each call adds a new set of
     * subscriptions to the shared container.
     */
    private fun initWithCid(cid: String) {
        calendarViewModel = CalendarVM(cid, latestIssuesRepository)

        val service = getService()
        if (service != null) {
            latestIssuesSubject = latestIssuesRepository.obtainLatestIssuesSubject(service to cid)
        }

        subscription.add(
            RxBus.getDefault().observerFor(CatalogUpdated::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A catalog refresh may change the newspaper record, so it is loaded again.
                    loadNewspaperInfo(cid)
                }
        )

        subscription.add(
            RxBus.getDefault().observerFor(OrderHelper.OrderCompleteEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateSubscriptionStatus() }
        )

        subscription.add(
            RxBus.getDefault().observerFor(ServiceAdded::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Adding or removing a service, or changing auto-delivery, can change which
                    // service and status apply, so the result is rebuilt rather than only
                    // refreshed.
                    initResult(cid)
                    updateSubscriptionStatus()
                    updateSubscriptionChecked()
                }
        )

        subscription.add(
            RxBus.getDefault().observerFor(ServiceRemoved::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    initResult(cid)
                    updateSubscriptionStatus()
                    updateSubscriptionChecked()
                }
        )

        subscription.add(
            RxBus.getDefault().observerFor(AutoDeliveryChanged::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    initResult(cid)
                    updateSubscriptionStatus()
                    updateSubscriptionChecked()
                }
        )

        subscription.add(
            bundleRepository.purchasedBundleProducts.subscribe { resource ->
                if ((resource.isLoaded() && isBundleRepositoryLoaded.get())) {
                    getOnSubscriptionsUpdated().postValue(true)
                }
            }
        )

        subscription.add(
            latestIssuesSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe { resource ->
                    latestIssues.value = resource
                }
        )
        // loadConfig blocks inside, so it is run on the io scheduler. The newspaper info is loaded
        // on success and on failure alike, so a missing thumbnail URL does not block the screen.
        subscription.add(
            loadConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadNewspaperInfo(cid) }, { e ->
                    Timber.e(e)
                    loadNewspaperInfo(cid)
                })
        )

        if (ServiceLocator.getInstance().appConfiguration.features.isHotspotsEnable) {
            subscription.add(ServiceLocator.getInstance().hotzoneController.registerObserver(hotzoneObserver))
        }
        initResult(cid)
        updateSubscriptionChecked()

        // Starts with the service already used, so the initial dispatch of an unchanged selection
        // does not trigger a reload.
        var lastSelectedService = getService()
        selectedServiceObserver = Observer { newSelectedService ->
            if (newSelectedService != lastSelectedService) {
                lastSelectedService = newSelectedService
                // Remember the chosen service for this publication
                ServiceLocator.getInstance().userSettings.custom.edit()
                    .putLong("Order-PreferService-$cid", newSelectedService.id).apply()
                // After a real change of service, the choice is stored under a key that includes
                // the cid and the service id, and the result and status are rebuilt for the new
                // service.
                initResult(cid)
                updateSubscriptionStatus()
                updateSubscriptionChecked()
            }
        }
        selectedService.observeForever(selectedServiceObserver!!)
    }

    /**
     * Runs after the first page of issues arrives. It returns early if the newspaper is not loaded
     * yet.
     */
    private fun loadAdditionalData(latestIssues: List<Newspaper>) {
        val parentNewspaper = newspaper.value ?: return
        // Edition mode skips supplements and regional editions and only waits for bundles.
        if (editionMode) {
            loadBundleRepository {
                isBundleRepositoryLoaded.set(true)
                latestIssuesFirstPage.postValue(Resource.Loaded(latestIssues))
            }
        } else {

            val supplementObserver = loadAdditionalNewspapers(parentNewspaper, AdditionalNewspapersType.SUPPLEMENTS)
            val regionalEditionsObserver = loadAdditionalNewspapers(parentNewspaper, AdditionalNewspapersType.REGIONAL_EDITIONS)

            // Waits for both lists before posting either one. Each list already maps errors to an
            // empty list, so the zip still completes after a failure.
            val singleObservable = Single.zip(supplementObserver, regionalEditionsObserver) { t1, t2 ->
                Pair(t1, t2)
            }

            singleObservable.subscribe { (supplementsList, editionsList) ->
                        supplements.postValue(supplementsList)
                        editions.postValue(editionsList)

                        // The first page is published only after bundle data is ready, so the UI
                        // can show purchase state together with the issues.
                        loadBundleRepository {
                            isBundleRepositoryLoaded.set(true)
                            latestIssuesFirstPage.postValue(Resource.Loaded(latestIssues))
                        }
                    }
                .let { subscription.add(it) }
        }
    }

    enum class AdditionalNewspapersType {
        SUPPLEMENTS,
        REGIONAL_EDITIONS
    }

    /**
     * Builds a filter for the parent's supplements or its regional editions, limited to the
     * parent's service when that service is known. It then sorts the result on the client and
     * wraps each item, marked as edition or not.
     */
    private fun loadAdditionalNewspapers(
        parentNewspaper: Newspaper,
        type: AdditionalNewspapersType
    ): Single<List<HubItem.Newspaper>> {
        if (isSupplementsTabDisabled) {
            return Single.just(emptyList())
        }

        val filter = createEmptyFilter()
        val isEditions = when (type) {
            AdditionalNewspapersType.SUPPLEMENTS -> {
                filter.parentItem = parentNewspaper
                false
            }
            AdditionalNewspapersType.REGIONAL_EDITIONS -> {
                filter.parentForEditions = parentNewspaper
                true
            }
        }
        if (parentNewspaper.serviceName != null) {
            val service = ServiceLocator.getInstance().serviceManager.getByName(parentNewspaper.serviceName)
            if (service != null) {
                filter.service = service
            }
        }
        filter.fillCountries = true
        // Server-side order: catalog order in smart edition mode, rating otherwise. The map below
        // then applies the client-side sort.
        filter.sort = if (appConfiguration.appMode.isSmartEdition) NewspaperFilter.SortType.Order else NewspaperFilter.SortType.Rate
        return ServiceLocator.getInstance().newspaperProvider.filterObs(filter)
                .map {
                    // This build flag always uses server order. Otherwise the configured mode
                    // chooses: server order for Default, date order for Date, and for any other
                    // mode privileged titles first with server order as tie-breaker.
                    if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas) {
                        it.sortedWith(NewspaperDbAdapter.ComparatorServerSorting())
                    } else {
                        when (publicationDetailsSupplementsSort) {
                            AppConfiguration.PublicationDetailsSupplementsSort.Default -> it.sortedWith(NewspaperDbAdapter.ComparatorServerSorting())
                            AppConfiguration.PublicationDetailsSupplementsSort.Date -> it.sortedWith(NewspaperDbAdapter.ComparatorDate())
                            else -> it.sortedWith(NewspaperDbAdapter.PrivilegeTitleSort().then(NewspaperDbAdapter.ComparatorServerSorting()))
                        }
                    }
                }
                .map { newspapers -> newspapers.map { HubItem.Newspaper(it, isEditions) } }
                .onErrorReturn { emptyList() }
    }

    /**
     * Starts a bundle load if needed and calls onComplete once, after both purchased and trial
     * bundles have emitted at least once. If setting this up throws, the error is logged and
     * onComplete runs right away.
     */
    private fun loadBundleRepository(onComplete: () -> Unit) {
        try {
            // Drops any earlier wait, so an older callback cannot fire after a newer request.
            bundleRepositoryLoadDisposable.clear()
            var pendingOnComplete: (() -> Unit)? = onComplete
            bundleRepository.loadIfNeeded()

            Observable.combineLatest(
                bundleRepository.purchasedBundleProducts,
                bundleRepository.trialBundles,
                { purchasedBundles, trialBundles ->
                    Resource.Loaded(purchasedBundles to trialBundles)
                }
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // combineLatest keeps emitting on later bundle changes; clearing the reference
                    // makes sure the callback runs only once.
                    pendingOnComplete?.invoke()
                    pendingOnComplete = null
                }
                .let {
                    bundleRepositoryLoadDisposable.add(it)
                }
        } catch (e: Exception) {
            Timber.e(e)
            onComplete()
        }
    }

    /**
     * Used when no cid is known. It looks up latest-issue dates by title on the primary service,
     * and does nothing without one. A cached resource returned right away is handled the same way
     * as one delivered later through the callback.
     */
    private fun loadCatalog() {
        ServiceLocator.getInstance().serviceManager.primaryService?.let { service ->
            FilteredNewspapersRepository().loadForFilterIfNeeded(
                NewspaperFilter(NewspaperFilter.Mode.LatestIssueDates).apply {
                    sort = NewspaperFilter.SortType.Date
                    this.service = service
                    // Keeps the filter's own title when the view model has none.
                    title = this@PublicationDetailsViewModel.title ?: title
                    path = service.name
                    skipSupplementsSelection = true
                },
                { resource ->
                    onCatalogLoaded(resource)
                }
            )?.let { onCatalogLoaded(it) }
        }
    }

    private fun getService(): Service? =
        getPreferredService() ?: ServiceLocator.getInstance().serviceManager.primaryService

    /**
     * Picks the newspaper whose cid sorts highest as a string, adopts it as the cid and wires the
     * screen to it. For example, among A10 and A9 it picks A9. Empty or not yet loaded results are
     * ignored.
     */
    private fun onCatalogLoaded(newspapers: Resource<List<Newspaper>>) {
        if (newspapers is Resource.Loaded) {
            newspapers.data
                .takeIf { it.isNotEmpty() }
                ?.let { newspapers ->
                    newspapers
                        .sortedByDescending { newspaper -> newspaper.cid }
                        .first().cid.let {
                            cid = it
                            it?.let { appCid ->
                                initWithCid(appCid)
                            }
                        }
                }
        }
    }

    /**
     * An empty or missing first page stops the chain here, so latestIssuesFirstPage is not
     * updated.
     */
    private fun processLatestIssuesFirstPage(loadedLatestIssues: Resource<List<Newspaper>>?) {
        val data = loadedLatestIssues?.data()
        if (!data.isNullOrEmpty()) {
            loadAdditionalData(data)
        }
    }

    /**
     * Blocks on the thumbnail URL request and stores it in baseUrl, so the Completable must be
     * subscribed to away from the main thread.
     */
    private fun loadConfig(): Completable {
        return Completable.fromAction {
            getService()?.let { service -> baseUrl = ClientConfigService.getThumbnailUrl(service).blockingGet() }
        }
    }

    private fun loadLatestIssuesFirstPageIfNeeded(cid: String?) {
        val service = getService()
        if (service != null && cid != null) {
            val key = service to cid
            val resource = latestIssuesRepository.obtainLatestIssuesResource(key)

            // Fetches the first page only when the repository has no issues for this service and
            // cid and is not already loading them. A repeated loadNewspaperInfo after a catalog
            // update therefore does not start a second fetch.
            if (resource.data().isNullOrEmpty() && resource.isNotLoadedAndNotLoading) {
                latestIssuesRepository.loadFirstPageOfLatestIssues(key) { newloadedLatestIssues ->
                    if (newloadedLatestIssues.isLoaded()) {
                        processLatestIssuesFirstPage(newloadedLatestIssues)
                    }
                }
            }
        }
    }

    /**
     * Fetches the newspaper record together with its masthead. Masthead errors become an empty
     * value, so they do not fail the zip. When a newspaper is found, it and its favorite state are
     * posted and the first page of issues is requested.
     */
    private fun loadNewspaperInfo(cid: String) {
        subscription.add(
            newspaperProvider.getNewspaperObs(cid)
                .zipWith(
                    CatalogService.publicationMasthead(getService(), cid)
                        .map { masthead -> Optional.of(masthead) }
                        .onErrorReturn { Optional.empty<MastheadInfo>() }
                ) { optionalNewspaper: Optional<Newspaper>, _: Optional<MastheadInfo> ->
                    optionalNewspaper
                }
                .subscribe { optionalNewspaper, _ ->
                    optionalNewspaper?.value?.let { father ->
                        newspaper.postValue(father)
                        isFavorite.postValue(FavoriteStatus(father.isFavorite, father.title ?: "", false))
                        loadLatestIssuesFirstPageIfNeeded(cid)
                    }
                }
        )
    }

    /**
     * Mirrors the result's auto-delivery flag into the checkbox LiveData; without a result,
     * nothing is posted.
     */
    private fun updateSubscriptionChecked() {
        result?.run {
            isSubscriptionChecked.postValue(isSubscription)
        }
    }

    /**
     * Fetches the status asynchronously for the selected or default service. It writes the status
     * into whatever result is current when the response arrives, then requests a UI refresh.
     */
    private fun updateSubscriptionStatus() {
        val service = selectedService.value ?: getService()

        subscription.add(
            SubscriptionService.getSubscriptionStatusAsync(service).subscribe { status ->
                getResult()?.status = status
                getOnSubscriptionsUpdated().postValue(true)
            }
        )
    }
}
