/*
 * Backs the OEM home screen: it finds the primary service, loads its newspapers through a filter,
 * and publishes them with their issues as one Resource<PublicationData>. init starts everything,
 * and only its first call has any effect. load() runs on the io scheduler and then triggers
 * loadNewspapers. Results pass through updatePublicationLiveData, which takes one of two paths:
 * per-cid latest issues (loadLatestIssues) or one batched request for all cids
 * (loadMultipleIssues). Both paths write _innerPublicationLiveData, and publicationLiveData and
 * needShowOnboarding are mapped from it. RxBus events and the onboarding state machine trigger
 * reloads.
 */
package com.evsanor.dravino.android.oem.home.vm

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.evsanor.dravino.android.DoublePermissionsRequestFix
import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.auth.AuthorizationException
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.events.CatalogReady
import com.evsanor.dravino.android.core.events.CatalogRemoved
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.events.PublicationFavoriteChanged
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.hasData
import com.evsanor.dravino.android.core.isError
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.isLoadedOrError
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.setLoading
import com.evsanor.dravino.android.core.toLoading
import com.evsanor.dravino.android.home.model.PublicationData
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.collections.vm.CollectionsViewModel
import com.evsanor.dravino.android.oem.home.model.TitleWithChannelsRepository
import com.evsanor.dravino.android.oem.publications.vm.BaseNewspapersViewViewModel
import com.evsanor.dravino.android.permissions.Permission
import com.evsanor.dravino.android.publications.calendar.vm.CalendarVM
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import com.evsanor.dravino.android.publications.model.Type
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.model.PartialCollection
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfigLoaded
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import timber.log.Timber

class OemHomeViewModel(
    private val resourcesManager: ResourcesManager,
    private val showRequestNotificationPermissionUseCase: ShowRequestNotificationPermissionUseCase,
    private val userSettings: UserSettings,
    private val appConfiguration: AppConfiguration,
    private val newspaperProvider: NewspaperDbAdapter,
    private val serviceManager: ServiceManager
) : BaseNewspapersViewViewModel() {
    /**
     * Set once in init. True when the screen reopens without a feed or when the news feed API is
     * None. It selects the per-cid latest-issues path in updatePublicationLiveData. Before init it
     * is null, which the == true check treats as false.
     */
    private var loadLatestIssuesForEachPublication: Boolean? = null
    /**
     * Kept apart from the base subscription so onboarding can drop its own listeners without
     * disposing the bus subscriptions made in init.
     */
    private val favoriteSubscription = CompositeDisposable()
    /**
     * Moves from None to Opened in onEditPressed, then to Closed in onOnboardingFinished, and back
     * to None three seconds later.
     */
    private var onboardingState: OnboardingState = OnboardingState.None
    /**
     * Chooses the Favorites filter mode in getFilter when the screen is not single-title.
     */
    private var onboardingSupported =
        appConfiguration.onboardingSettings.isOnboardingSupported
    private val filteredNewspaperRepository = FilteredNewspapersRepository()
    /**
     * The count passed to the repository comes from an integer resource.
     */
    private val latestIssuesRepository = LatestIssuesRepository(
        resourcesManager.getInteger(R.integer.publications_latest_issues_count)
    )
    private val publicationDetailsSupplementsSort =
        appConfiguration.oemParams.publicationDetailsSupplementsSort
    /**
     * Built and preloaded at construction time, before load() has checked for a primary service,
     * so preloadCollections may receive null here.
     */
    private var collectionsViewModel: CollectionsViewModel = CollectionsViewModel(resourcesManager, appConfiguration).apply {
        init("", null, null)
        preloadCollections(serviceManager.primaryService, null)
    }
    /**
     * Filled by loadPrimaryService and copied into every PublicationData that
     * updatePublicationLiveData builds.
     */
    private var thumbnailUrl: String? = null
    /**
     * Null means init has not run yet, and init uses that as its run-once guard.
     * publicationLiveData treats null like true.
     */
    private var reopeningWithoutFeed: Boolean? = null
    /**
     * Starts as true and is recomputed in loadPrimaryService. It drives the filter mode, the
     * HubItem flags and both mapped LiveData getters.
     */
    private var isSingleTitle: Boolean = true
    /**
     * True when the first oem_home hub item has Type.All. Publication data is then published as
     * Loaded without requesting any issues.
     */
    private val showPublicationsOnly =
        PubHubConfiguration.oem_home.items.firstOrNull()?.type == Type.All

    /**
     * Single source of state for the screen. Every write uses .value, so writes happen on the main
     * thread; the Rx paths that write it observe on the main thread.
     */
    private val _innerPublicationLiveData = MutableLiveData<Resource<PublicationData>>()


    private val titleWithChannelsRepository =
        TitleWithChannelsRepository(resourcesManager)

    /**
     * Only written in PublicationsRSSFeed mode; see loadChannels.
     */
    val titlesWithChannels = MutableLiveData<Resource<List<String>>>()

    val actionLiveData = MutableLiveData<OemHomeActionEvent>()
    var lastSelectedCollection: Collection? = null
    val haveMultiplePublications = MutableLiveData<Boolean>()
    var calendarViewModel: CalendarVM? = null
    /**
     * Posts the size of the loaded collection, or null when the loaded resource carries no data.
     */
    val collectionsAmount = MutableLiveData<Int?>()

    // Retries after a second while the primary service is not available yet
    fun load(): Completable {
        // loadPrimaryService makes blocking calls, so it is subscribed on io. A missing primary
        // service surfaces as AuthorizationException, and only that error is retried.
        return Completable.fromAction(::loadPrimaryService)
            .subscribeOn(Schedulers.io())
            .retryWhen { errors ->
                errors.flatMapCompletable { error ->
                    if (error is AuthorizationException) {
                        Flowable.timer(1000, TimeUnit.MILLISECONDS)
                            .flatMapCompletable { load() }
                    } else {
                        // Any other error ends the chain and reaches the error handler in init,
                        // which only logs it.
                        Completable.error(error)
                    }
                }.toFlowable<Any>()
            }
    }

    /**
     * Throws AuthorizationException when there is no primary service, which is what load() retries
     * on. It blocks while fetching the thumbnail URL. isSingleTitle becomes true if the config
     * forces single-title mode or if the service has exactly one newspaper. For example, a count
     * of 1 gives true, while 0 or 2 give false unless the config forces it.
     */
    private fun loadPrimaryService() {
        val primaryService =
            serviceManager.primaryService ?: throw AuthorizationException("Service is null")

        CatalogManager.get(primaryService)

        thumbnailUrl = ClientConfigService.getThumbnailUrl(primaryService).blockingGet()
        isSingleTitle = appConfiguration.oemParams.singleTitleMode ||
                newspaperProvider.getNewspapersCount(listOf(primaryService)) == 1
    }

    /**
     * Does nothing unless the news feed API is PublicationsRSSFeed. The LiveData shows loading
     * first, and the repository callback then posts the cids. postValue accepts calls from any
     * thread.
     */
    private fun loadChannels() {
        if (newsFeedApi() == AppConfiguration.NewsFeedAPIMode.PublicationsRSSFeed)
            titlesWithChannels.setLoading()
                .let {
                    titleWithChannelsRepository.loadCids { cids ->
                        titlesWithChannels.postValue(cids)
                    }
                }
    }

    private fun reloadChannels() {
        // The repository data is cleared first so loadChannels starts from nothing.
        titleWithChannelsRepository.clearData()
        loadChannels()
    }

    fun reloadCollections() {
        collectionsViewModel.reloadCollections()
    }

    /**
     * Does nothing without a primary service. loadForFilterIfNeeded can report through its
     * callback, return a resource directly, or both. A non-null return is handled at once, and
     * both routes go through the Resource overload of updatePublicationLiveData.
     */
    private fun loadNewspapers() {
        val primaryService = serviceManager.primaryService ?: return
        val filter = getFilter(primaryService)
        filteredNewspaperRepository
            .loadForFilterIfNeeded(filter) { resource ->
                updatePublicationLiveData(resource, filter)
            }?.let { resource ->
                updatePublicationLiveData(resource, filter)
            }
    }

    /**
     * Only applies when onboarding is supported. It keeps the first newspaper of each cid in list
     * order, but falls back to the full list when deduplication leaves one item or none. For
     * example, cids [A, A, B] give [A, B], but [A, A, A] returns all three.
     */
    private fun filterMultipleIssues(newspapers: List<Newspaper>): List<Newspaper> {
        return if (appConfiguration.onboardingSettings.isOnboardingSupported) {
            val uniqueCids = HashSet<String>()
            val issues = ArrayList<Newspaper>()
            for (newspaper in newspapers) {
                if (uniqueCids.add(newspaper.cid)) {
                    issues.add(newspaper)
                }
            }
            if (issues.size > 1) {
                issues
            } else {
                newspapers
            }
        } else {
            newspapers
        }
    }

    /**
     * onFirstLoad runs when nothing has been published yet, or when the published data has an
     * empty newspaper list. So going from empty to non-empty counts as a first load again.
     */
    private fun onLoaded(newspapers: List<Newspaper>, filter: NewspaperFilter) {
        val value = _innerPublicationLiveData.value
        if (value?.hasData() == true) {
            if (value.data()?.newspapers?.isEmpty() == true) {
                onFirstLoad(newspapers)
            }
        } else {
            onFirstLoad(newspapers)
        }
        updatePublicationLiveData(newspapers, filter)
    }

    /**
     * The calendar view model is replaced only when the first newspaper's cid differs from the
     * current calendar's cid. Collection counting is wired up only for feed modes other than
     * PublicationsRSSFeed and None, and it posts the size whenever the collections resource is
     * loaded.
     */
    private fun onFirstLoad(newspapers: List<Newspaper>) {
        haveMultiplePublications.postValue(newspapers.size > 1)
        newspapers.firstOrNull()?.let {
            val cid = calendarViewModel?.cid
            if (cid != it.cid)
                calendarViewModel = CalendarVM(it.cid, latestIssuesRepository)
        }
        if (newsFeedApi() != AppConfiguration.NewsFeedAPIMode.PublicationsRSSFeed &&
            newsFeedApi() != AppConfiguration.NewsFeedAPIMode.None
        ) {
            collectionsViewModel.collectionsLiveData.observeForever {
                if (it.isLoaded) {
                    val data: PartialCollection<*>? = it.data()
                    collectionsAmount.postValue(data?.size)
                }
            }
        }
    }

    /**
     * Makes one request for every publication. The key is the primary service plus the current
     * cids joined by commas; for example, cids a and b give "a,b". A Loaded or Error resource
     * returned synchronously is handled at once, and other states wait for the callback.
     */
    private fun loadMultipleIssues() {
        val primaryService = serviceManager.primaryService ?: return
        val data = _innerPublicationLiveData.value?.data()
        val cids = (data?.newspapers ?: emptyList()).joinToString(",") { it.newspaper.cid }
        val latestIssuesKey = Pair(primaryService, cids)
        latestIssuesRepository.loadLatestIssuesIfNeeded(latestIssuesKey) { resource ->
            onMultipleIssuesLoaded(resource)
        }.let { resource ->
            if (resource?.isLoadedOrError == true) {
                onMultipleIssuesLoaded(resource)
            }
        }
    }

    /**
     * Mutates the issues of the currently published data object in place, then republishes it
     * through result.copyWith. The HubItem flag is false only when the screen is single-title and
     * has at most one newspaper. For example, single-title with 2 newspapers gives true. When the
     * result has no data, the issues are left unchanged.
     */
    private fun onMultipleIssuesLoaded(result: Resource<List<Newspaper>>) {
        val value = _innerPublicationLiveData.value
        val data = value?.data()
        val newspapers = result.data()

        newspapers?.let {
            val newspapersCount = data?.newspapers?.size ?: 0
            val haveMultipleNewspapers = newspapersCount > 1
            data?.issues = filterMultipleIssues(it).map {
                HubItem.Newspaper(
                    it,
                    !isSingleTitle || haveMultipleNewspapers
                )
            }
        }

        _innerPublicationLiveData.value = result.copyWith(data)
    }

    @Synchronized
    private fun onLoadedLatestIssues(
        latestIssuesData: Resource<List<Newspaper>>,
        latestIssuesKey: Pair<Service, String>
    ) {

        val primaryService = serviceManager.primaryService ?: return
        if (latestIssuesKey.first != primaryService) return
        if (latestIssuesData is Resource.Error) {
            _innerPublicationLiveData.value =
                Resource.Error("", true)
        }

        if (latestIssuesData is Resource.Loaded) {
            val data = _innerPublicationLiveData.value?.data()
            if (data != null) {
                // The key's second element is a single cid here, because loadLatestIssues builds
                // one key per cid.
                data.latestIssues[latestIssuesKey.second] =
                    latestIssuesData.data.map { HubItem.Newspaper(it, false) }
                var loaded = true
                data.newspapers.forEach {
                    loaded = loaded && data.latestIssues[it.newspaper.cid] != null
                }
                if (loaded) {
                    _innerPublicationLiveData.value = Resource.Loaded(data)
                }
            } else {
                _innerPublicationLiveData.value =
                    Resource.Error("", true)
            }
        }
    }

    /**
     * The comparators are applied after the primary order, so server sorting breaks ties in the
     * Date and privilege-title cases.
     */
    private fun sortNewspapers(newspapers: List<Newspaper>): List<Newspaper> {
        return when (publicationDetailsSupplementsSort) {
            AppConfiguration.PublicationDetailsSupplementsSort.Default ->
                newspapers.sortedWith(NewspaperDbAdapter.ComparatorServerSorting())
            // The first newspaper keeps its place, the rest are sorted by date
            AppConfiguration.PublicationDetailsSupplementsSort.Date ->
                newspapers.take(1) + newspapers.drop(1).sortedWith(
                    NewspaperDbAdapter.ComparatorDate().then(NewspaperDbAdapter.ComparatorServerSorting())
                )
            else ->
                newspapers.sortedWith(
                    NewspaperDbAdapter.PrivilegeTitleSort().then(NewspaperDbAdapter.ComparatorServerSorting())
                )
        }
    }

    /**
     * Builds PublicationData on the computation scheduler and chooses the next step on the main
     * thread. There are four outcomes: per-publication mode loads latest issues; an empty list is
     * Loaded; publications-only mode is Loaded; anything else loads the batched issues. The
     * disposable is added to the base subscription.
     */
    private fun updatePublicationLiveData(newspapers: List<Newspaper>, filter: NewspaperFilter) {
        Single.fromCallable {
            val publicationData = PublicationData()
            publicationData.isSingleTitle = isSingleTitle
            publicationData.thumbnailUrl = thumbnailUrl
            publicationData.newspapers = sortNewspapers(newspapers).map {
                HubItem.Newspaper(it, !isSingleTitle)
            }
            publicationData.filter = filter
            publicationData
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (loadLatestIssuesForEachPublication == true) {
                    // Loading is set with the new data first because loadLatestIssues reads the
                    // newspaper cids back from this value.
                    _innerPublicationLiveData.value = Resource.Loading(it)
                    loadLatestIssues()
                } else {
                    if (it.newspapers.isEmpty()) {
                        _innerPublicationLiveData.value = Resource.Loaded(it)
                    } else {
                        if (showPublicationsOnly) _innerPublicationLiveData.value =
                            Resource.Loaded(it)
                        else {
                            // As above, loadMultipleIssues builds its key from the newspapers set
                            // here.
                            _innerPublicationLiveData.value = Resource.Loading(it)
                            loadMultipleIssues()
                        }
                    }
                }
            }
            .let { subscription.add(it) }
    }

    /**
     * Issues one request per cid. With no cids it publishes the current data as Loaded, or nothing
     * if there is no data. The first synchronous Error stops the loop, so later cids are not
     * requested.
     */
    private fun loadLatestIssues() {
        val primaryService = serviceManager.primaryService ?: return
        val data = _innerPublicationLiveData.value?.data()
        val cids =
            data?.newspapers?.map { it.newspaper.cid } ?: emptyList()
        if (cids.isEmpty()) {
            _innerPublicationLiveData.value?.data()?.let { data ->
                _innerPublicationLiveData.value = Resource.Loaded(data)
            }
            return
        }
        for (cid in cids) {
            val latestIssuesKey = Pair(primaryService, cid)
            when (val latestIssues = latestIssuesRepository.loadLatestIssuesIfNeeded(latestIssuesKey) { resource ->
                onLoadedLatestIssues(resource, latestIssuesKey)
            }) {
                is Resource.Error -> {
                    onLoadedLatestIssues(latestIssues, latestIssuesKey)
                    return
                }
                is Resource.Loaded -> {
                    onLoadedLatestIssues(latestIssues, latestIssuesKey)
                }
                // Loading or not yet asked: the callback above reports the result.
                else -> Unit
            }
        }
    }

    /**
     * Newspaper data goes to onLoaded. Without data, Loading keeps the previously published data
     * through toLoading, and Error becomes a generic retryable Error with an empty message. Other
     * states change nothing.
     */
    private fun updatePublicationLiveData(
        resource: Resource<List<Newspaper>>,
        filter: NewspaperFilter
    ) {
        resource.data()?.let { newspapers ->
            onLoaded(newspapers, filter)
        } ?: run {
            if (resource is Resource.Loading)
                _innerPublicationLiveData.value =
                    _innerPublicationLiveData.value.toLoading()
            else if (resource is Resource.Error)
                _innerPublicationLiveData.value =
                    Resource.Error("", true)
        }
    }

    /**
     * The title falls back to a placeholder string when the label resource is empty. Supplements
     * are shown only when the first oem_home item's cidFilter is CidFilter.All, and a missing item
     * hides them. The mode is checked in priority order: single-title, then onboarding (Favorites,
     * sorted by Order only when the feed API is None), then All.
     */
    private fun getFilter(service: Service): NewspaperFilter {
        var title = resourcesManager.getString(R.string.newspaper_details_label)
        if (title.isEmpty()) {
            title = resourcesManager.getString(R.string.newspaper_details_label_placeholder)
        }
        val defaultSection = PubHubConfiguration.oem_home.items.firstOrNull()
        val showSupplement = defaultSection?.cidFilter  is CidFilter.All
        return if (isSingleTitle) {
            NewspaperFilter(NewspaperFilter.Mode.LatestIssueDates).apply {
                sort = NewspaperFilter.SortType.Date
            }
        } else if (onboardingSupported) {
            NewspaperFilter(NewspaperFilter.Mode.Favorites).apply {
                sort = when (appConfiguration.oemParams.newsFeedApi) {
                    AppConfiguration.NewsFeedAPIMode.None -> NewspaperFilter.SortType.Order
                    else -> NewspaperFilter.SortType.Date
                }
            }
        } else {
            NewspaperFilter(NewspaperFilter.Mode.All).apply {
                sort = NewspaperFilter.SortType.Order
            }
        }.apply {
            this.service = service
            this.title = title
            this.path = service.name
            this.skipSupplements = !showSupplement
            this.skipSupplementsSelection = !showSupplement
        }
    }

    /**
     * Reads the configuration on every call; nothing is cached.
     */
    fun newsFeedApi(): AppConfiguration.NewsFeedAPIMode =  appConfiguration.oemParams.newsFeedApi

    /**
     * Reflects only the config flag, unlike isSingleTitle, which also counts newspapers.
     */
    val isSingleTitleMode: Boolean
        get() = appConfiguration.oemParams.singleTitleMode

    /**
     * Only the first call takes effect, and later calls with a different flag are ignored. The
     * order is: set state to Uninitialized, emit a permission request (even an empty one),
     * subscribe to bus events, run load() and then loadNewspapers, and finally load channels.
     */
    fun init(reopeningWithoutFeed: Boolean) {
        if (this.reopeningWithoutFeed == null) {
            this.reopeningWithoutFeed = reopeningWithoutFeed
            this.loadLatestIssuesForEachPublication =
                reopeningWithoutFeed || appConfiguration.oemParams.newsFeedApi == AppConfiguration.NewsFeedAPIMode.None
            _innerPublicationLiveData.value = Resource.Uninitialized()
            // Insertion order is kept, so location comes before push when both are requested.
            val permissions = LinkedHashSet<Permission>()
            if (appConfiguration.features.isHotspotsEnable) {
                if (userSettings.needToShowRequestGeofencing()) {
                    permissions.add(Permission.LOCATION)
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The push permission is considered only from Android 13 (TIRAMISU) on.
                if (showRequestNotificationPermissionUseCase()) {
                    permissions.add(Permission.PUSH)
                    DoublePermissionsRequestFix.permissionsWasRequested = true
                }
            }
            actionLiveData.value = OemHomeActionEvent.RequestPermissions(permissions)
            // Catalog events reload newspapers. ServiceAdded is handled like a favorite change.
            // ServiceRemoved shows loading, and a loaded smart-flow config asks for a feed reload.
            subscription.run {
                add(
                    RxBus.getDefault().observerFor(CatalogReady::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { loadNewspapers() }
                )
                add(
                    RxBus.getDefault().observerFor(CatalogRemoved::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { loadNewspapers() }
                )
                add(
                    RxBus.getDefault().observerFor(CatalogUpdated::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { loadNewspapers() }
                )
                add(
                    RxBus.getDefault().observerFor(ServiceAdded::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { onFavoritesChanged() }
                )
                add(
                    RxBus.getDefault().observerFor(ServiceRemoved::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { _innerPublicationLiveData.setLoading() }
                )
                add(
                    RxBus.getDefault().observerFor(SmartFlowConfigLoaded::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { setReloadFeedAction() }
                )
                add(
                    RxBus.getDefault().observerFor(PublicationFavoriteChanged::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Favorite changes are ignored here only while onboarding is Opened.
                            if (onboardingState != OnboardingState.Opened) {
                                onFavoritesChanged()
                            }
                        }
                )
            }
            // Errors other than the retried authorization failure are only logged, so the screen
            // keeps its Uninitialized state.
            load()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { loadNewspapers() },
                    {
                        Timber.e(it)
                    }
                )
                .let { subscription.add(it) }
            loadChannels()
        }
    }

    /**
     * The filtered repository's state is dropped before reloading newspapers, and the screen is
     * then told to reload its feed.
     */
    private fun onFavoritesChanged() {
        filteredNewspaperRepository.clear()
        loadNewspapers()
        setReloadFeedAction()

    }

    private fun setReloadFeedAction() {
        actionLiveData.value = OemHomeActionEvent.ReloadFeed()
    }

    private fun setOpenOnboardingAction() {
        actionLiveData.value = OemHomeActionEvent.OpenOnboarding()
    }

    /**
     * Releases the repositories and the calendar view model before the base class cleanup.
     */
    override fun onCleared() {
        favoriteSubscription.clear()
        titleWithChannelsRepository.clear()
        filteredNewspaperRepository.clear()
        latestIssuesRepository.clear()
        calendarViewModel?.clear()
        super.onCleared()
    }

    /**
     * This view model builds no thumbnail view models, so any call throws.
     */
    override fun buildThumbnailViewVM(
        newspaper: NewspaperIssueDescription,
        subscription: CompositeDisposable
    ): ThumbnailViewVM {
        throw Exception("Not Needed")
    }

    /**
     * Cached latest issues are cleared so the next load requests them again. Newspapers, feed and
     * channels are all reloaded.
     */
    fun onTryAgainPressed() {
        latestIssuesRepository.clear()
        loadNewspapers()
        setReloadFeedAction()
        reloadChannels()
    }

    /**
     * Each access creates a new mapped LiveData. The mapping is skipped only when the screen is
     * single-title and reopeningWithoutFeed is exactly false. Otherwise, anything that is not
     * Loaded, or is Loaded with all three lists empty, becomes a connection Error if the source is
     * an error, and plain Loading if not. So an empty Loaded result shows as Loading here, and
     * needShowOnboarding reports it when the screen is not single-title.
     */
    val publicationLiveData: LiveData<Resource<PublicationData>>
        get() = _innerPublicationLiveData.map {
            if (!isSingleTitle || reopeningWithoutFeed != false) {
                if (it !is Resource.Loaded ||
                    (it.data.issues.isEmpty() &&
                            it.data.latestIssues.isEmpty() &&
                            it.data.newspapers.isEmpty())
                ) {
                    if (it.isError) {
                        Resource.Error(
                            resourcesManager.getString(R.string.error_connection),
                            true
                        )
                    } else {
                        Resource.Loading()
                    }
                } else
                    it
            } else
                it
        }

    /**
     * A snapshot of the current value, empty when nothing has been published.
     */
    val newspapers: List<HubItem.Newspaper>
        get() = _innerPublicationLiveData.value?.data()?.newspapers ?: emptyList()

    /**
     * Emits OpenOnboarding and marks the state Opened. It then replaces the favorite listener with
     * a throttled one that passes the first event per second and reacts only after onboarding has
     * Closed.
     */
    fun onEditPressed() {
        setOpenOnboardingAction()
        onboardingState = OnboardingState.Opened
        favoriteSubscription.clear()
        RxBus.getDefault().observerFor(PublicationFavoriteChanged::class.java)
            .throttleFirst(1, TimeUnit.SECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (onboardingState == OnboardingState.Closed) {
                    onFavoritesChanged()
                }
            }.let { favoriteSubscription.add(it) }
    }

    /**
     * Reloads right away. The delayed reset also clears favoriteSubscription, which disposes this
     * timer and the throttled listener added in onEditPressed.
     */
    fun onOnboardingFinished() {
        onboardingState = OnboardingState.Closed
        // Favorite changes still arriving shortly after onboarding are handled before resetting the state
        Completable.complete()
            .delay(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onboardingState = OnboardingState.None
                favoriteSubscription.clear()
            }.let { favoriteSubscription.add(it) }
        onFavoritesChanged()
    }

    /**
     * The resource keeps its state and carries true only when the screen is not single-title and
     * is Loaded with no issues, no latest issues and no newspapers.
     */
    val needShowOnboarding: LiveData<Resource<Boolean>>
        get() = _innerPublicationLiveData.map {
            it.copyWith(
                !isSingleTitle && it is Resource.Loaded &&
                        it.data.issues.isEmpty() &&
                        it.data.latestIssues.isEmpty() &&
                        it.data.newspapers.isEmpty()
            )
        }

    /**
     * Delegates to the collections view model created at construction time.
     */
    val collectionsLiveData
        get() = collectionsViewModel.collectionsLiveData

    /**
     * The main-thread favorite handler in init ignores events only in Opened. The throttled
     * listener from onEditPressed reacts only in Closed.
     */
    enum class OnboardingState {
        None,
        Opened,
        Closed
    }
}
