/*
 * Builds the list of sections for the publications hub screen and publishes it through
 * sectionsFlow, while one-shot UI actions go out through the viewEffect channel. rebuildSections
 * picks a PubHubConfiguration, then calls one add…Section builder per configured item. Each
 * builder reads what its repository has cached and starts a load if needed, passing
 * rebuildSections as the callback. So a screen fills in over several rebuilds as data arrives.
 * RxBus events, hotzone status changes, pull-to-refresh and the puzzle, card and co-branding flows
 * also trigger rebuilds. init must run first, because it subscribes to those sources and does the
 * first load.
 */
package com.evsanor.dravino.android.publications.vm

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.DoublePermissionsRequestFix
import com.evsanor.dravino.android.banners.BannerEligibilityResponse
import com.evsanor.dravino.android.banners.BoolEligibilityResponse
import com.evsanor.dravino.android.banners.OnboardingFinishedBannerPresenter
import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.advertisement.BannerPosition
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.catalog.createCategoryFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.createFeaturedByFilter
import com.evsanor.dravino.android.core.catalog.createLinkedServiceFilter
import com.evsanor.dravino.android.core.catalog.createMyDownloadedFilter
import com.evsanor.dravino.android.core.catalog.createMyPublicationFilter
import com.evsanor.dravino.android.core.catalog.createPuzzlesFilter
import com.evsanor.dravino.android.core.catalog.createRecentlyReadFilter
import com.evsanor.dravino.android.core.catalog.createRecommendedFilter
import com.evsanor.dravino.android.core.catalog.createTodayEditionsFilter
import com.evsanor.dravino.android.core.catalog.createTopMagazinesFilter
import com.evsanor.dravino.android.core.catalog.createTopNewspapersFilter
import com.evsanor.dravino.android.core.catalog.sortCategories
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.events.CatalogReady
import com.evsanor.dravino.android.core.events.CatalogRemoved
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.events.MyPublicationsChangedEvent
import com.evsanor.dravino.android.core.events.OnboardingFinishedEvent
import com.evsanor.dravino.android.core.events.PublicationListChanged
import com.evsanor.dravino.android.core.events.ResourceUrlUpdated
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.events.TrialEligibilityStatusChangedEvent
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.core.puzzles.model.GameWebItem
import com.evsanor.dravino.android.core.puzzles.model.PuzzleCarousel
import com.evsanor.dravino.android.core.puzzles.model.issueIds
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.subscription.TrialEligibilityDelegate
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.deeplinking.DeepLinking
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.localstore.LocalStoreMainRepository
import com.evsanor.dravino.android.permissions.Permission
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.events.FilterEvent
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.HubItemView.FeaturedPublications
import com.evsanor.dravino.android.publications.model.HubItemView.PublicationsGrid
import com.evsanor.dravino.android.publications.model.HubItemView.PublicationsHeader
import com.evsanor.dravino.android.publications.model.HubItemView.PublicationsSection
import com.evsanor.dravino.android.publications.model.HubItemView.TextHeader
import com.evsanor.dravino.android.publications.model.Mode
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import com.evsanor.dravino.android.publications.model.Section
import com.evsanor.dravino.android.publications.model.Type
import com.evsanor.dravino.android.publications.model.toNewspaperFilterSortType
import com.evsanor.dravino.android.publications.repository.BrazeRepository
import com.evsanor.dravino.android.publications.repository.CategoriesRepository
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfigLoaded
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.settings.repository.HotzoneRepository
import com.evsanor.dravino.android.utils.extensions.mapResult
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.utils.misc.TimeUtils
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import io.reactivex.Completable
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber


/**
 * Takes its collaborators through the constructor, but fetches three banner presenters from the
 * ServiceLocator singleton. It keeps its own category, filtered-newspaper and latest-issue
 * repositories. State such as the caches, flags and filter lists lives in mutable fields, which
 * the main thread and io workers both read and write.
 */
class PublicationsHubViewModel(
    private val appConfig: AppConfiguration,
    private val booksRepository: BooksRepository,
    private val resourcesManager: ResourcesManager,
    private val permissionHelperWrapper: PermissionHelperWrapper,
    private val brazeRepository: BrazeRepository,
    private val deepLinking: DeepLinking,
    private val showRequestNotificationPermissionUseCase: ShowRequestNotificationPermissionUseCase,
    private val trialEligibilityDelegate: TrialEligibilityDelegate,
    private val hotzoneRepository: HotzoneRepository,
    private val getCoBrandingUseCases: GetCoBrandingUseCases,
    private val userSettings: UserSettings,
    private val featuredContentRepository: FeaturedContentRepository,
    private val puzzlesRepository: PuzzlesRepository,
    private val serviceManager: ServiceManager,
    private val serviceReachability: ServiceReachability,
    private val hotzoneController: HotzoneController,
    private val analyticsTracker: AnalyticsService,
    private val newspaperProvider: NewspaperDbAdapter,
    private val adsRepository: AdsRepository
) : ViewModel(), BasePublicationsFilterableViewModel {

    companion object {
        /**
         * Serves as the page size for the first featured-books fetch, and as the test for showing
         * a loader tile: when exactly this many books come back, a further page is assumed.
         */
        const val BOOKS_ITEM_LIMIT = 20
    }

    /**
     * The screen observes this for filter navigation requests; this class does not set it.
     */
    override val filterEvent = MutableLiveData<FilterEvent?>()

    /**
     * Carries the categories, countries, languages and top-level filter buttons to the filter UI.
     * loadCategories posts it, and buildLocalFiltersData updates its buttons.
     */
    override val filterLiveData = MutableLiveData<BasePublicationsFilterableViewModel.FilterData>()
    /**
     * A buffered channel keeps undelivered effects in order, so an effect sent while an earlier
     * one is still pending waits behind it. Through receiveAsFlow each effect reaches a single
     * collector.
     */
    private val _viewEffect = Channel<ViewEffect>(Channel.BUFFERED)
    val viewEffect = _viewEffect.receiveAsFlow()

    /**
     * Created here rather than injected, so its cache lives as long as this ViewModel and is
     * cleared in onCleared.
     */
    private val categoriesRepository = CategoriesRepository()

    /**
     * Caches newspaper lists keyed by NewspaperFilter. Builders look results up by the same filter
     * they passed to loadForFilterIfNeeded.
     */
    private val filteredNewspapers = FilteredNewspapersRepository(hotzoneController)
    private val actionBannerPresenterInterface = ServiceLocator.getInstance().bannerPresenterInterface
    private val trialBannerPresenter = ServiceLocator.getInstance().trialBannerPresenter
    private val openOnboardingBannerPresenter = ServiceLocator.getInstance().openOnboardingBannerPresenter
    /**
     * Read once at construction and passed into every publication row built later.
     */
    private val presentIssueAsExemplar = appConfig.catalogSettings.presentIssueAsExemplar

    /**
     * Receives non-active hotzone statuses from the hotzone observer. Its distinctUntilChanged
     * subscriber resets the sections only when the status differs from the previous one.
     */
    private val hotspotStatusSubject = PublishSubject.create<Any>()

    /**
     * Holds every Rx subscription made here, so onCleared can dispose them all together.
     */
    private val subscription = CompositeDisposable()

    /**
     * When set, rebuildSections puts a HotspotBanner first in the list.
     */
    private var showHotspotBanner: Boolean = false

    /**
     * Stays Uninitialized until loadCategories or buildLocalFiltersData finds at least one filter
     * button.
     */
    private var localStoreFilters: Resource<LocalStoreFilters> = Resource.Uninitialized()

    /**
     * Null means the configuration has not been fetched yet. A stored Result can hold a failure,
     * and that failure also counts as cached, so no co-branding section appears until the hotzone
     * observer sets this back to null.
     */
    private var cachedCoBrandingConfiguration: Result<CoBrandingConfigurationItem>? = null
    /**
     * Same caching rule as the co-branding field. Pull-to-refresh and hotzone status changes also
     * set it back to null.
     */
    private var cachedNotificationTitles: Result<NotificationTitlesItem>? = null

    /**
     * Starts as Loading. rebuildSections, applyLoadedDocuments and closeBanner replace it whole; a
     * ServiceRemoved event sets it to Uninitialized.
     */
    internal val sectionsFlow = MutableStateFlow<Resource<List<HubItemView<*>>>>(Resource.Loading())

    internal val showOnboardingFinishedBanner: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Guards against showing the onboarding-finished banner twice. It is cleared only in
     * onCloseOnboardingFinishedBanner.
     */
    private var isShowingOnboardingFinishedBanner = false

    internal val shouldRequestPermissionForGiftBanner: MutableLiveData<Boolean> = MutableLiveData()

    internal val swipeRefreshing = MutableLiveData<Boolean>()

    /**
     * These lists are refilled in place by each loadCategories call and then handed to
     * filterLiveData.
     */
    private val countries = mutableListOf<Country>()
    private val languages = mutableListOf<Language>()

    private var unlimitedAccount: Boolean = false
    /**
     * Set by init. Together with the smart-edition and catalog flags, it picks the hub
     * configuration.
     */
    private var isHome = false
    internal var thumbnailUrl = null as String?

    private var unlimitedMode = false

    /**
     * The number of latest issues shown per publication comes from an integer resource.
     */
    private val latestIssues = LatestIssuesRepository(resourcesManager.getInteger(R.integer.publications_latest_issues_count))
    /**
     * Keeps the last non-empty recommended row, so the section stays on screen while a reload is
     * in progress.
     */
    private var featuredPublications: HubItemView.FeaturedPublications? = null

    /**
     * Holds the game page to open. Loaded means the UI should open it, and onGameClickHandled sets
     * it back to Uninitialized.
     */
    private val _gameWebItem = MutableStateFlow<Resource<GameWebItem>>(Resource.Uninitialized())
    val gameWebItem = _gameWebItem.asStateFlow()
    /**
     * Written by initPuzzles and fetchGameStates, and read by addPuzzlesSection during each
     * rebuild.
     */
    private val _puzzleCarousel = MutableStateFlow<Resource<PuzzleCarousel>>(Resource.Uninitialized())

    /**
     * addBanners puts these cards ahead of the generated banners in the banner row.
     */
    private var brazeCards = listOf<HubItem.BrazeBanner>()

    /**
     * True only when onboarding is supported and the catalog navigation entry is disabled.
     */
    val isShowEditButton = appConfig.onboardingSettings.isOnboardingSupported && !appConfig.navigationOptions.isCatalogEnabled
    init {
        // LocalStoreMainRepository is a singleton. It gets this ViewModel's books repository
        // before any filter buttons are computed.
        LocalStoreMainRepository.getInstance().setBooksRepository(booksRepository)
    }

    /**
     * With a null or Cid/Main cidFilter, supplements are skipped; only CidFilter.All keeps them.
     * The section's loading state is returned as is.
     */
    private fun addAllItemsSections(sections: MutableList<HubItemView<*>>, section: Section): Boolean {
        val filter = createEmptyFilter().apply {
            skipSupplements = section.cidFilter !is CidFilter.All
            sort = section.sort.toNewspaperFilterSortType()
        }

        return addPublicationSection(sections, filter, section)
    }

    /**
     * Adds banner rows only when userSettings.isShowingBannersOnHomeScreen is false. If the
     * action-banner presenter wants a banner, both eligibility answers are resolved first.
     * Otherwise banners are built with no eligibility data.
     */
    private fun MutableList<HubItemView<*>>.addBanners() {
        if (!userSettings.isShowingBannersOnHomeScreen) {
            actionBannerPresenterInterface?.let { presenter ->
                if(presenter.needShowBanner()) {
                    // Until eligibility is loaded, a banner-less default is used and sections are rebuilt once it is known
                    val trialBannerEligibilityResponse = trialBannerPresenter?.getEligibilityResponse()
                    // Starts as ineligible, so banners are built right away; runWhenEligible then
                    // triggers another rebuild with the real answer.
                    var trialBannerEligibility: BannerEligibilityResponse = BoolEligibilityResponse(false)
                    if (trialBannerEligibilityResponse is Resource.Loaded<*>) {
                        trialBannerEligibility = trialBannerEligibilityResponse.data as BannerEligibilityResponse
                    } else {
                        trialBannerPresenter?.runWhenEligible { rebuildSections() }
                    }

                    val openOnboardingEligibilityResponse = openOnboardingBannerPresenter?.getEligibilityResponse()
                    var openOnboardingEligibility: BannerEligibilityResponse = BoolEligibilityResponse(false)
                    if (openOnboardingEligibilityResponse is Resource.Loaded<*>) {
                        openOnboardingEligibility = openOnboardingEligibilityResponse.data as BannerEligibilityResponse
                    } else {
                        openOnboardingBannerPresenter?.runWhenEligible { rebuildSections() }
                    }

                    // The return skips the fallback call below, so banners are added once per
                    // rebuild.
                    addBanners(this, trialBannerEligibility, openOnboardingEligibility)
                    return
                }
            }
            addBanners(this, null, null)
        }
    }



    /**
     * Starts the featured-books load and shows whatever is cached. It always returns false, so a
     * pending books load never blocks the sections after it.
     */
    private fun addBooksSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        val filter = createBooksFilter()

        booksRepository.loadFeatureBooksIfNeeded(BOOKS_ITEM_LIMIT) {
            Timber.tag("PublicationsHub").d("rebuildSections books")
            rebuildSections()
        }

        val booksResult = booksRepository.featuredBooks.data()
        val loadedBooks = booksResult?.booksOrEmpty.orEmpty().map { HubItem.SingleBook(it) }
        // Example: 20 books loaded with the limit at 20 gives a trailing Loader tile; 19 books
        // gives none, and 0 books adds no section.
        val showLoader = loadedBooks.isNotEmpty() && loadedBooks.size == BOOKS_ITEM_LIMIT

        if (loadedBooks.isNotEmpty()) {
            sections += HubItemView.PublicationsHeader(
                filter = HubItem.NewspaperFilter(filter),
                title = filter.title,
                needShowSeeAll = config.seeAll,
                new = config.new,
                standout = config.standout,
            )

            // This token is later passed to loadMoreBooks to fetch the next page.
            val continuationToken = booksRepository.featuredBooks.data()?.continuationToken
            sections += HubItemView.Books(
                books = if (showLoader) loadedBooks + HubItem.Loader else loadedBooks,
                filter = filter,
                continuationToken = continuationToken,
                standout = config.standout,
            )
        }

        return false
    }

    /**
     * The categories row appears only once categories exist. The title header is optional. It
     * reports loading while the category repository is loading, which stops the rebuild at this
     * section.
     */
    private fun addCategoriesButtons(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        val categories = categoriesRepository.categories.data()

        categoriesRepository.loadCategoriesIfNeeded { rebuildSections() }

        if (!categories.isNullOrEmpty()) {
            if (config.show_title) {
                sections += HubItemView.TextHeader(
                    HubItem.Text(resourcesManager.getString(R.string.categories))
                )
            }

            sections += HubItemView.Categories(
                categories.sortCategories(config.sort.toNewspaperFilterSortType()).map { HubItem.Category(it) }
            )
        }

        // Loading is reported even when cached categories were already added, so later sections
        // wait for the refresh.
        return categoriesRepository.categories.isLoading
    }

    /**
     * Adds one publication section per category, sorted by the section's sort. A sub-config sort
     * applies inside each category if present. With a CidFilter.Cid, only the category whose
     * displayName equals that cid is shown.
     */
    private fun addCategoriesSections(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        val categories = categoriesRepository.categories.data()

        categoriesRepository.loadCategoriesIfNeeded { rebuildSections() }
        var useCaseIsLoading = categoriesRepository.categories is Resource.Loading

        if (!categories.isNullOrEmpty()) {
            val sortType = config.sort.toNewspaperFilterSortType()
            val subSortType = config.subConfig?.sort?.toNewspaperFilterSortType() ?: sortType
            categories.sortCategories(sortType).forEach { category ->
                if (config.cidFilter is CidFilter.Cid && config.cidFilter?.asCid()?.cid != category.displayName) {
                    return@forEach
                }

                val filter = createCategoryFilter(
                    category = category,
                    sort = subSortType
                ).apply {
                    skipSupplements = config.cidFilter !is CidFilter.All
                    skipSupplementsSelection = config.cidFilter !is CidFilter.All
                }

                val stopRender = addPublicationSection(sections, filter, config)
                // Each category's result replaces the earlier value. The return value reflects the
                // category repository state only while no category section has been built.
                useCaseIsLoading = stopRender

                // Stops at the first category that is still loading, so later categories and
                // sections wait for the next rebuild.
                if (stopRender) return stopRender
            }
        }

        return useCaseIsLoading
    }

    /**
     * On the first call with no cache, it starts an IO coroutine that stores each emitted
     * configuration and rebuilds. The section is added on a later rebuild, and only if the stored
     * Result succeeded.
     */
    private fun addCoBrandingSection(
        sections: MutableList<HubItemView<*>>,
    ): Boolean {
        val cachedConfiguration = cachedCoBrandingConfiguration
        if (cachedConfiguration != null) {
            cachedConfiguration.getOrNull()
                ?.let { HubItemView.CoBranding(it) }
                ?.run { sections.add(this) }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                getCoBrandingUseCases.getCoBrandingConfiguration()
                    .mapResult { CoBrandingConfigurationItem.fromEntity(it) }
                    .collectLatest {
                        cachedCoBrandingConfiguration = it
                        rebuildSections()
                    }
            }
        }

        return false
    }

    /**
     * Shows the local-store filter buttons once loaded. The non-null assertion holds because the
     * branch is only entered when items is non-empty.
     */
    private fun addCommonFilterButtons(sections: MutableList<HubItemView<*>>): Boolean {
        val filters = localStoreFilters.data()

        if (filters?.items.isNullOrEmpty().not()) {
            sections += HubItemView.Filters(
                filters!!.items.map { HubItem.Filter(it) }
            )
        }

        return localStoreFilters.isLoading
    }

    /**
     * Lists downloaded publications for the preferred service, using the section's sort.
     */
    private fun addDownloadSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        val sortType = config.sort.toNewspaperFilterSortType()
        return addPublicationSection(sections, createMyDownloadedFilter(sortType), config)
    }

    /**
     * Shown only with a preferred service that is either offline or has an active hotspot. On the
     * first pass it launches the title and featured-content loads and adds nothing. Once titles
     * are cached, it adds a header and a carousel row. Always returns false.
     */
    private fun addFeaturedByHotSpotSection(sections: MutableList<HubItemView<*>>): Boolean {
        val service = service ?: return false
        if (!isHotspotActive() && !service.isOffline) return false

        val token: String?
        val title: String
        val cachedTitles = cachedNotificationTitles
        if (cachedTitles != null) {
            title = cachedTitles.getOrNull()?.featuredCarouselTitle.orEmpty()
            token = cachedNotificationTitles?.getOrNull()?.sponsorBy
        } else {
            // Stores the notification titles, then for each title emission subscribes to the
            // hotspot featured publications. A rebuild runs on each emission, and flatMapLatest
            // drops the previous inner flow when new titles arrive.
            viewModelScope.launch(Dispatchers.IO) {
                getCoBrandingUseCases
                    .getNotificationTitles()
                    .mapResult { NotificationTitlesItem.fromEntity(it) }
                    .onEach { cachedNotificationTitles = it }
                    .flatMapLatest {
                        featuredContentRepository.getHotSpotFeaturedPublications(onCompletion = {})
                            .onEach { rebuildSections() }
                    }
                    .collect()
            }

            return false
        }

        // The name feeds the "see all" filter: the documents string when offline, else the sponsor
        // token.
        val name = when {
            service.isOffline -> resourcesManager.getString(R.string.documents)
            else -> token.orEmpty()
        }
        // Only publication entries contribute catalog ids to the filter; documents and other
        // entries are dropped here. The row itself still shows all entries.
        val catalogIds = featuredContentRepository.getFeaturedHotSpotPublications().data()
            .orEmpty()
            .filterIsInstance<FeaturedContentEntity.Publication>()
            .map { it.cid.orEmpty() }

        val currentFilter = createFeaturedByFilter(name, catalogIds)

        val content = getFeaturedContentByFilter()

        // Nothing is added once loading has finished with no content. While loading, a placeholder
        // row is still shown.
        if (!featuredContentRepository.getFeaturedHotSpotPublications().isLoading && content.isEmpty()) return false

        // Example: a carousel title "Local picks" gives that heading with an empty subtitle; no
        // title on an offline service gives the documents heading; otherwise the featured_by
        // heading, with the sponsor token as subtitle.
        val titleText = when {
            title.isNotEmpty() -> title
            service.isOffline -> resourcesManager.getString(R.string.documents)
            else -> resourcesManager.getString(R.string.featured_by)
        }
        val subtitleText = if (title.isNotEmpty() || service.isOffline) {
            ""
        } else {
            token.orEmpty()
        }

        val header = HubItemView.FeaturedPublicationsHeader(
            filter = HubItem.NewspaperFilter(currentFilter),
            featuredTitle = titleText,
            title = subtitleText,
            needShowSeeAll = true,
        )

        sections += header

        if (featuredContentRepository.getFeaturedHotSpotPublications().isLoading) {
            // While loading, a single Empty entry stands in for the carousel.
            val featuredData = HubItem.FeaturedContent(FeaturedContentEntity.Empty)
            val featuredImages = HubItemView.FeaturedContentRow(
                featuredContentList = listOf(featuredData),
                haveIssues = presentIssueAsExemplar,
                filter = currentFilter
            )
            sections.add(featuredImages)
        } else {
            val featuredImages = HubItemView.FeaturedContentRow(
                featuredContentList = content,
                haveIssues = presentIssueAsExemplar,
                filter = currentFilter
            )
            sections.add(featuredImages)
        }

        return false
    }



    /**
     * Loads recommended publications for the preferred service. It keeps the last non-empty result
     * in featuredPublications and clears it only when a finished load comes back empty. It reports
     * loading only when nothing is available to show yet.
     */
    private fun addFeaturedSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        var resource: Resource<List<Newspaper>>? = null
        val service = service

        if (service != null) {
            val filter = createRecommendedFilter().apply {
                this.service = service
            }
            resource = filteredNewspapers.loadForFilterIfNeeded(filter) { rebuildSections() }

            val featuredItems = getHubNewspapersByFilter(filter)

            if (featuredItems.isNotEmpty()) {
                featuredPublications = FeaturedPublications(featuredItems, presentIssueAsExemplar, filter)
            } else if (resource.isLoaded) {
                featuredPublications = null
            }

            featuredPublications?.let {
                if (config.show_title) {
                    sections.add(PublicationsHeader(
                        HubItem.NewspaperFilter(filter),
                        filter.title,
                        config.seeAll,
                        config.new,
                        config.standout
                    ))
                }
                sections.add(it)
            }
        }
        // Example: while a reload is running with an earlier row kept, this returns false and the
        // rebuild continues; on the first load with nothing kept, it returns true.
        return resource.isLoading && featuredPublications == null
    }

    /**
     * A missing cidFilter is treated as All. Cid shows one publication's latest issues; All and
     * Main list issues for the newspapers loaded for this section config.
     */
    private fun addLatestIssuesSections(sections: MutableList<HubItemView<*>>, config: Section): Boolean =
        when (val cidFilter = config.cidFilter ?: CidFilter.All) {
            is CidFilter.Cid -> {
                addPublicationSectionByCid(sections, cidFilter.cid, config)
            }
            is CidFilter.All,
            is CidFilter.Main -> {
                addPublicationsForNewspapers(sections, config)
            }
        }

    /**
     * Adds a section for each non-primary, online service, each with its own filter. It returns
     * true at the first one still loading, so later services wait for the next rebuild.
     */
    private fun addLinkedServicesSections(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        services
            .filter { !it.isPrimary && !it.isOffline }
            .forEach {
                val filter = createLinkedServiceFilter(it, config.sort.toNewspaperFilterSortType())
                filter.skipSupplements = config.cidFilter !is CidFilter.All
                filter.skipSupplementsSelection = config.cidFilter !is CidFilter.All

                val loading = addPublicationSection(sections, filter, config, listOf(it))

                if (loading) {
                    return true
                }
            }
        return false
    }

    /**
     * In offline mode with a primary service, only that service is used; otherwise every
     * non-offline service. The services list is used only for the combined layout. The
     * per-publication layout goes through the preferred service.
     */
    private fun addMyPublicationSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        val filter = createMyPublicationFilter(config.sort.toNewspaperFilterSortType())
        val primaryService = serviceManager.primaryService

        val services = if (serviceReachability.isOfflineAvailable() && primaryService != null) {
            listOf(primaryService)
        } else {
            serviceManager.services
                .filter { !it.isOffline }
        }

        return if (config.isCombined) {
            addPublicationSection(sections, filter, config, services)
        } else {
            addPublicationsForFavoriteNewspapers(sections, filter, config)
        }
    }

    /**
     * Shared builder for filter-based rows. It sets the services on the filter, starts or reuses
     * the cached load, and adds an optional header plus a grid or horizontal row. By default
     * services is the preferred service alone; with no preferred service nothing is added.
     */
    private fun addPublicationSection(
        sections: MutableList<HubItemView<*>>,
        filter: NewspaperFilter,
        config: Section,
        services: List<Service>? = service?.let { listOf(it) }
    ): Boolean {
        var resource: Resource<List<Newspaper>>? = null

        if (services != null) {
            filter.services = services
            resource = filteredNewspapers.loadForFilterIfNeeded(filter) { rebuildSections() }
            val items = getHubNewspapersByFilter(filter)

            if (items.isNotEmpty()) {

                if (config.show_title) {
                    val columnCount = resourcesManager
                        .getInteger(R.integer.publications_column_count)
                    // The header's see-all flag is set when the catalog lists publications as an
                    // archive, or when see-all is enabled and items exceed the column count plus
                    // one. Example: 3 columns, seeAll true, 5 items gives 5 > 4, so true; 4 items
                    // gives false.
                    val isAsArchive = appConfig.catalogSettings.publicationListAsArchive || (config.seeAll && items.size > columnCount + 1)
                    sections.add(PublicationsHeader(
                        HubItem.NewspaperFilter(filter),
                        resolveTitle(config, filter.title),
                        isAsArchive,
                        config.new,
                        config.standout
                    ))
                }

                if (config.mode == Mode.Grid) {
                    sections.add(PublicationsGrid(
                        items,
                        presentIssueAsExemplar,
                        filter
                    ))
                } else {
                    sections.add(PublicationsSection(
                        items,
                        presentIssueAsExemplar,
                        filter
                    ))
                }
            }
        }
        return resource.isLoading
    }

    /**
     * Shows the latest issues of one publication for a service, loaded under the key (service,
     * cid). The first issue supplies the title and filter. Returns false without a service, so a
     * missing service does not block the rebuild.
     */
    private fun addPublicationSectionByCid(
        sections: MutableList<HubItemView<*>>,
        cid: String,
        config: Section,
        service: Service? = this.service
    ): Boolean {
        if (service == null) {
            return false
        }

        var resource = latestIssues.loadLatestIssuesIfNeeded(service to cid) { rebuildSections() }
        val newspapers = resource?.data() ?: listOf()

        if (newspapers.isNotEmpty()) {
            val item = newspapers.first()
            val filter = createEmptyFilter().apply {
                item.title?.let { this.title = it }
                this.cid = cid
            }

            if (config.show_title) {
                // See-all on the header is enabled only when there is more than one issue; a
                // single issue gets a header with it disabled.
                if (config.seeAll) {
                    sections.add(
                        PublicationsHeader(
                            HubItem.NewspaperFilter(filter),
                            item.title.orEmpty(),
                            newspapers.size != 1,
                            config.new,
                            config.standout
                        )
                    )
                } else {
                    sections.add(TextHeader(HubItem.Text(item.title.orEmpty())))
                }
            }

            // Each item gets true as its second argument when the section has no title.
            val items = newspapers.map { HubItem.Newspaper(it, !config.show_title) }

            if (config.mode == Mode.Grid) {
                sections.add(
                    PublicationsGrid(
                        items,
                        presentIssueAsExemplar,
                        filter
                    )
                )
            } else {
                sections.add(
                    PublicationsSection(
                        items,
                        presentIssueAsExemplar,
                        filter
                    )
                )
            }
        }
        return resource.isLoading
    }

    /**
     * Groups several publications into one section. Their latest issues are loaded under a key
     * that joins their cids with commas. Example: cids "A" and "B" load under (service, "A,B").
     */
    private fun addPublicationSectionForMultipleCids(
        sections: MutableList<HubItemView<*>>,
        cids: List<Newspaper>,
        config: Section,
        service: Service? = this.service
    ): Boolean  {
        if (service == null) {
            return false
        }

        val newspaperKey = cids.joinToString(separator = ",") { it.cid.orEmpty() }
        val key = service to newspaperKey
        val resource = latestIssues.loadLatestIssuesIfNeeded(key) { rebuildSections() }
        var newspapers = resource?.data() ?: listOf()

        if (newspapers.isNotEmpty()) {
            val filter = createEmptyFilter().apply {
                val cids = cids.map { it.cid }
                this.cidList = cids
                // Uses the configured title, or the other_issues string when none is set.
                this.title = config.title
                    ?: resourcesManager.getString(R.string.other_issues)
            }

            if (config.show_title) {
                sections.add(
                    PublicationsHeader(
                        HubItem.NewspaperFilter(filter),
                        filter.title,
                        config.seeAll,
                        config.new,
                        config.standout
                    )
                )
            }

            val items = newspapers.map { HubItem.Newspaper(it, !config.show_title) }

            if (config.mode == Mode.Grid) {
                sections.add(
                    PublicationsGrid(
                        items,
                        presentIssueAsExemplar,
                        filter
                    )
                )
            } else {
                sections.add(
                    PublicationsSection(
                        items,
                        presentIssueAsExemplar,
                        filter
                    )
                )
            }
        }
        return resource.isLoading
    }

    /**
     * Lists the user's publications for the given service. Unlike the other builders, a missing
     * service returns true, which stops the rebuild at this section. The publications are then
     * shown combined or one section per publication.
     */
    private fun addPublicationsForFavoriteNewspapers(
        sections: MutableList<HubItemView<*>>,
        filter: NewspaperFilter,
        config: Section,
        service: Service? = this.service
    ): Boolean {
        if (service == null) {
            return true
        }

        filter.service = service
        val resource = filteredNewspapers.loadForFilterIfNeeded(filter) { rebuildSections() }

        // A Cid filter can list several cids separated by commas. Example: "A,B" keeps only
        // publications whose cid is A or B.
        val cidFilter = config.cidFilter?.asCid()?.cid
        val newspapers = when {
            cidFilter != null -> resource?.data()
                .orEmpty().filter { cidFilter.split(",").contains(it.cid) }
            else -> resource?.data() ?: listOf()
        }
        val addSection = if (newspapers.isNotEmpty()) {
            //group all sections in one
            if (config.isCombined && newspapers.size > 1) {
                addPublicationSectionForMultipleCids(sections, newspapers, config, service)
            } else {
                // add section for each newspaper
                newspapers.map {
                    // map runs every builder before any checks the results, so every publication's
                    // section is added even after one reports loading.
                    addPublicationSectionByCid(sections, it.cid, config, service)
                }.any { it }
            }
        } else {
            false
        }
        // Loading is reported while either the publication list or any per-publication issue list
        // is still loading.
        return resource.isLoading || addSection
    }

    /**
     * Loads the newspapers chosen for this section config under the key (service, config). It
     * shows them combined when there are several and the config is combined, otherwise one section
     * per newspaper. A missing service returns true and stops the rebuild.
     */
    private fun addPublicationsForNewspapers(
        sections: MutableList<HubItemView<*>>,
        config: Section,
        service: Service? = this.service
    ): Boolean {
        if (service == null) return true
        val resource = latestIssues.loadNewspapersIfNeeded(
            service to config
        ) { rebuildSections() }
        val newspapers = resource?.data() ?: listOf()

        val addSection = if (newspapers.isNotEmpty()) {
            if (config.isCombined && newspapers.size > 1) {
                addPublicationSectionForMultipleCids(sections, newspapers, config, service)
            } else {
                newspapers.map {
                    addPublicationSectionByCid(sections, it.cid, config, service)
                }.any { it }
            }
        } else {
            false
        }
        return resource.isLoading || addSection
    }



    /**
     * Uses the recently-read filter without applying the section's sort.
     */
    private fun addRecentlyReadSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        return addPublicationSection(sections, createRecentlyReadFilter(), config)
    }

    /**
     * Builds one tile per game title from the cached carousel. Each tile's status comes from the
     * state of the title's first issue. Returns false even while the carousel is missing, so
     * puzzles never block later sections.
     */
    private fun addPuzzlesSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        val puzzleCarousel = _puzzleCarousel.value.data() ?: return false

        val titles = puzzleCarousel.gameTitles.map { titleDto ->
            val issues = puzzleCarousel.titleIssues[titleDto.id]
            // For a title without issues, the id is null and toString gives "null", which is then
            // used as the lookup key.
            val firstIssueId = issues?.firstOrNull()?.id.toString()
            val status = puzzleCarousel.issueStates?.get(firstIssueId)?.status

            HubItem.Puzzle(titleDto, issues, status)
        }

        if (titles.isNotEmpty()) {

            sections +=
                HubItemView.PublicationsHeader(
                    HubItem.NewspaperFilter(createPuzzlesFilter()),
                    puzzleCarousel.displayName,
                    config.seeAll,
                    config.new,
                    config.standout,
                    resourcesManager.getString(R.string.puzzles_carousel_description)
                )
            sections += HubItemView.Puzzles(titles)
        }

        return false
    }

    /**
     * Same shape as addCategoriesSections, but uses today's-editions filters per category.
     * Categories are again limited to the one matching a CidFilter.Cid display name.
     */
    private fun addTodayEditionsSections(
        sections: MutableList<HubItemView<*>>,
        config: Section
    ): Boolean {
        val categories = categoriesRepository.categories.data()
        categoriesRepository.loadCategoriesIfNeeded { rebuildSections() }
        var stopSectionLoading = categoriesRepository.categories is Resource.Loading

        if (!categories.isNullOrEmpty()) {
            val sortKey = config.sort.toNewspaperFilterSortType()
            val subSortKey = config.subConfig?.sort?.toNewspaperFilterSortType() ?: sortKey
            val sortedCategories = categories.sortCategories(sortKey)
            for (category in sortedCategories) {
                if (config.cidFilter is CidFilter.Cid && config.cidFilter?.asCid()?.cid != category.displayName) continue
                val filter =
                    createTodayEditionsFilter(category, subSortKey).apply {
                        skipSupplements = config.cidFilter !is CidFilter.All
                        skipSupplementsSelection = config.cidFilter !is CidFilter.All
                    }

                // Each category's result overwrites the flag. The first category still loading
                // ends the method and the rebuild.
                stopSectionLoading = addPublicationSection(sections, filter, config)

                if (stopSectionLoading) {
                    return stopSectionLoading
                }
            }
        }
        return stopSectionLoading
    }

    private fun addTopMagazinesSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        return addPublicationSection(
            sections,
            createTopMagazinesFilter(config.sort.toNewspaperFilterSortType()),
            config
        )
    }

    private fun addTopNewspapersSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        return addPublicationSection(
            sections,
            createTopNewspapersFilter(config.sort.toNewspaperFilterSortType()),
            config
        )
    }

    /**
     * Recomputes the filter buttons for the stored filter after evicting its cached buttons. This
     * lets a change in book availability or unlimited mode show up. It does nothing until filters
     * were loaded once, and posts only when filterLiveData already holds data.
     */
    fun buildLocalFiltersData(isBooksAvailable: Boolean) {
        localStoreFilters.data()?.let {
            setUnlimitedMode()
            val localStoreRepo = LocalStoreMainRepository.getInstance()

            localStoreRepo.evict(it.newspaperFilter)

            val filters = localStoreRepo.getFilterButtons(unlimitedMode, it.newspaperFilter, isBooksAvailable, appConfig.features.isPuzzlesEnabled) ?: emptyList()
            if (filters.isNotEmpty()) {
                localStoreFilters = Resource.Loaded(LocalStoreFilters(it.newspaperFilter, filters))
                // Posts a copy of the current filter data with only the top-level buttons
                // replaced.
                filterLiveData.value?.let { filterLiveData.postValue(it.copy(topLevelFilters = filters)) }
            }
        }
    }

    /**
     * Wraps every cached hotspot entry, publications and documents alike, and returns an empty
     * list before any data is cached.
     */
    private fun getFeaturedContentByFilter() = featuredContentRepository.getFeaturedHotSpotPublications().data()?.map {
        HubItem.FeaturedContent(it)
    } ?: emptyList()

    /**
     * Returns the list cached in filteredNewspapers under this filter, or empty while nothing is
     * cached for it.
     */
    private fun getHubNewspapersByFilter(favoritesFilter: NewspaperFilter): List<HubItem.Newspaper> = filteredNewspapers.newspapers[favoritesFilter]?.data()
        ?.map {
            HubItem.Newspaper(it)
        } ?: emptyList()

    private val mainHandler: Handler
        get() = HandlerHolder.getHandler()

    /**
     * The preferred service, read fresh from serviceManager on each access. Most builders treat
     * null as nothing to show.
     */
    val service: Service?
        get() = serviceManager.preferredService

    private fun hasFineLocationPermission(): Boolean = permissionHelperWrapper.hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Starts listening for content cards and rebuilds on every emission of cardsFlow for as long
     * as viewModelScope lives.
     */
    private fun initBrazeCards() {
        brazeRepository.startListening()
        viewModelScope.launch {
            brazeRepository.cardsFlow.collect { rebuildSections() }
        }
    }

    private fun initBrazeCardsIfNeeded() {
        // Cards are skipped when the feature is off or when offline mode is available.
        if (!appConfig.features.isBrazeCardsEnabled || serviceReachability.isOfflineAvailable()) return
        initBrazeCards()
    }

    /**
     * The coroutine exits at once when puzzles are disabled. Otherwise it collects for the
     * ViewModel's lifetime and rebuilds only on Loaded values, so loading and error states just
     * update the stored value.
     */
    private fun initPuzzles() {
        viewModelScope.launch {
            if (appConfig.features.isPuzzlesEnabled) {
                // Keeps the latest carousel for the puzzles section and redraws once it is loaded
                puzzlesRepository.puzzleCarouselFlow.collect {
                    _puzzleCarousel.value = it
                    if (it is Resource.Loaded) {
                        rebuildSections()
                    }
                }
            }
        }
    }

    /**
     * Active only when hotzone support is enabled and the last known status reports active.
     */
    private fun isHotspotActive() = hotzoneController.isEnabled && hotzoneController.lastStatus.isActive()



    /**
     * Central rebuild. It runs the builders in configuration order and stops at the first one that
     * reports loading. Then it adds the hotspot banner, banner rows and ads, and publishes Loaded,
     * Loading or an error. Sections built before the stop are still published, and missing ones
     * follow on a later rebuild.
     */
    private fun rebuildSections() {
        val sectionsList = ArrayList<HubItemView<*>>()

        shouldRequestPermissionForGiftBanner.postValue(null)

        val smartEdition = appConfig.appMode.isSmartEdition
        // Smart edition, catalog enabled and not home gives oem_explorer; smart edition, catalog
        // disabled or home gives oem_home; anything else gives default. processFilterArgs repeats
        // this choice.
        val config = if (smartEdition && appConfig.navigationOptions.isCatalogEnabled && !isHome) PubHubConfiguration.oem_explorer
        else if (smartEdition && (!appConfig.navigationOptions.isCatalogEnabled || isHome)) PubHubConfiguration.oem_home
        else PubHubConfiguration.default

        // A section that reports true is still loading and stops the build
        var isLoading = false
        for (context in config.items) {
            val sectionLoading = when (context.type) {
                Type.All -> addAllItemsSections(sectionsList, context)
                Type.HotSpot -> addFeaturedByHotSpotSection(sectionsList)
                Type.CommonFilterButtons -> addCommonFilterButtons(sectionsList)
                Type.RecentlyRead -> addRecentlyReadSection(sectionsList, context)
                Type.CoBrandingBanner -> addCoBrandingSection(sectionsList)
                Type.Recommended -> addFeaturedSection(sectionsList, context)
                Type.LinkedServices -> addLinkedServicesSections(sectionsList, context)
                Type.TopMagazines -> addTopMagazinesSection(sectionsList, context)
                Type.TopNewspapers ->   addTopNewspapersSection(sectionsList, context)
                Type.LatestIssues -> addLatestIssuesSections(sectionsList, context)
                Type.TodayEditions -> addTodayEditionsSections(sectionsList, context)
                Type.Categories -> addCategoriesSections(sectionsList, context)
                Type.CategoryButtons -> addCategoriesButtons(sectionsList, context)
                Type.MyDownloaded -> addDownloadSection(sectionsList, context)
                Type.MyPublications -> addMyPublicationSection(sectionsList, context)
                Type.Puzzles -> addPuzzlesSection(sectionsList, context)
                Type.Books -> addBooksSection(sectionsList, context)
                else -> false
            }
            if (sectionLoading) {
                isLoading = true
                break
            }
        }
        // The emptiness check runs before the hotspot banner is added. A list holding only that
        // banner is still published as Loading or as the error.
        val itmsIsEmpty = sectionsList.isEmpty()

        if (showHotspotBanner) {
            sectionsList.add(0, HubItemView.HotspotBanner())
        }

        val data: Resource<List<HubItemView<*>>> = when {
            itmsIsEmpty.not() -> {
                // Banner rows go in before the top ad, so the top ad's insertion at index 0 shifts
                // them down by one.
                sectionsList.addBanners()
                if (!appConfig.appBuild.isKyoskoymas) {
                    (adsRepository.getAdIfExists(
                        BannerPlacement.EXPLORE,
                        BannerPosition.TOP
                    ) as AdItem.BannerAdItem?)?.let {
                        sectionsList.add(0, HubItemView.AdBanner(it))
                    }

                    adsRepository.getInlineAdsIfExists<AdItem.InlineBannerAdItem>(
                        BannerPlacement.EXPLORE
                    ).forEachIndexed { index, ads ->
                        (ads as AdItem.InlineBannerAdItem).apply {
                            // Inline ads are inserted one after another into the growing list at
                            // index plus twice inlinePosition, capped at the last index. Example:
                            // the second ad (index 1) with inlinePosition 3 targets 7; in a 6-item
                            // list it goes to index 5.
                            val position =
                                (index + this.inlinePosition * 2).coerceAtMost(sectionsList.lastIndex)
                            sectionsList.add(
                                position,
                                HubItemView.AdBanner(this)
                            )
                        }
                    }
                }
                Resource.Loaded(sectionsList)
            }
            isLoading -> {
                Resource.Loading()
            }
            else -> {
                // Reached when no builder added anything and none was loading, so an empty
                // configuration also shows this error.
                Resource.Error(resourcesManager.getString(R.string.error_contacting_server), false)
            }
        }
        sectionsFlow.value = data
    }

    /**
     * Clears the books and puzzle caches before rebuilding, so those sections start their loads
     * again.
     */
    private fun resetSections() {
        booksRepository.clear()
        puzzlesRepository.clear()
        rebuildSections()
    }

    /**
     * Logs a tap on a sponsored document only if it is already in the featured cache. A
     * non-numeric position string makes toInt throw, which the catch in processFilterArgs logs.
     */
    private fun reportDocumentClick(argument: Int, welcomeMessagePosition: String) {
        val document = featuredContentRepository.getCachedDocumentById(argument)
        if (document != null) {
            analyticsTracker.PR_SponsorPDF_tap_WelcomeMessage(
                welcomeMessagePosition.toInt(),
                document.title,
            )
        }
    }

    /**
     * A resource key wins over a plain title. A "PR.Android." prefix is dropped before the lookup,
     * so "PR.Android.latest" looks up "latest". If the key is set but no resource is found (id 0),
     * the default title is returned even when a plain title exists.
     */
    private fun resolveTitle(item: Section, defaultTitle: String): String {

        val titleId = item.title_res_key
        val title = item.title
        if (!titleId.isNullOrEmpty()) {
            val titleKey =
                if (titleId.startsWith("PR.Android.")) titleId.removePrefix("PR.Android.") else titleId
            val resourceId = resourcesManager.getResourceId("string", titleKey)
            if (resourceId != 0) return resourcesManager.getString(resourceId)
        } else if (!title.isNullOrEmpty()) {
            return title
        }
        return defaultTitle
    }

    // region Common private logic

    private fun sendEffect(effect: ViewEffect) {
        // Launches a coroutine so that a full buffer suspends that coroutine instead of blocking
        // the caller.
        viewModelScope.launch { _viewEffect.send(effect) }
    }

    private fun openDocument(
        documentId: Int,
    ) {
        // Sends one effect per emitted result: the document on success, an error dialog with the
        // failure message otherwise. collectLatest cancels handling of an older emission when a
        // newer one arrives.
        viewModelScope.launch {
            featuredContentRepository.getDocument(documentId).collectLatest { loadedDocument ->
                loadedDocument.fold(onFailure = {
                        // A document that can't be fetched is reported in a dialog.
                            sendEffect(
                                ViewEffect.ShowOpenErrorFeaturedContentDialog(
                                    it.message.orEmpty()
                                )
                            )
                    }, onSuccess = {
                        sendEffect(
                            ViewEffect.OpenDocument(it)
                        )
                    })
            }
        }
    }

    /**
     * Runs synchronously and blocks, which is why its callers run it on the io scheduler. It
     * reloads categories, the country and language lists, the unlimited flags and the filter
     * buttons, then posts everything to filterLiveData. Books for the banner are loaded last, and
     * only when books are available.
     */
    private fun loadCategories(
        loadBooks: Boolean
    ) {
        categoriesRepository.loadSync()
        val filter = createEmptyFilter()
        // Countries and languages are limited to the preferred service only when that service is
        // offline; otherwise the filter covers all services.
        service?.let {
            if (it.isOffline)
                filter.service = it
        }
        countries.clear()
        countries.addAll(newspaperProvider.getCountries(filter))

        languages.clear()
        languages.addAll(newspaperProvider.getLanguages(filter))

        // Both flags start from false on every load; one unlimited subscription is enough to set
        // both.
        unlimitedMode = false
        unlimitedAccount = false
        services.forEach {
            val subscriptionStatus =
                it.subscriptionStatus ?: SubscriptionService.getSubscriptionStatus(it)
            if (subscriptionStatus != null && subscriptionStatus.isUnlimited) {
                unlimitedMode = true
                unlimitedAccount = true
            }
        }
        // An active hotspot also turns on unlimited mode, after the subscription checks above.
        setUnlimitedMode()

        val filters =
            LocalStoreMainRepository.getInstance().getFilterButtons(
                unlimitedMode,
                filter,
                loadBooks,
                appConfig.features.isPuzzlesEnabled
            ).orEmpty()
        // Stored filters are replaced only when the new list is non-empty. filterLiveData still
        // gets the list, even if empty.
        if (filters.isNotEmpty()) {
            localStoreFilters = Resource.Loaded(LocalStoreFilters(filter, filters))
        }

        filterLiveData.postValue(
            BasePublicationsFilterableViewModel.FilterData(
                categoriesRepository.categories.data().orEmpty(),
                countries,
                languages,
                null,
                filters
            )
        )
        if (loadBooks) {
            booksRepository.loadBooksForBannerSync()
        }
    }

    /**
     * Can only set the flag, never clear it; callers that need a fresh value reset it beforehand.
     */
    private fun setUnlimitedMode() {
        if (isHotspotActive())
            unlimitedMode = true
    }

    private fun showOnboardingFinishedBannerIfNeeded() {
        // Once shown, the flag stays set until the banner is closed, so later calls do not post
        // the banner again or log another Presented event.
        if (!isShowingOnboardingFinishedBanner &&
            OnboardingFinishedBannerPresenter.needShowBanner("DESTINATION_SCREEN_LOCAL_STORE")
        ) {
            isShowingOnboardingFinishedBanner = true
            showOnboardingFinishedBanner.postValue(true)
            analyticsTracker.PR_Banner(
                AnalyticsTracker.BannerType.PersonalizationCompleted,
                AnalyticsTracker.BannerAction.Presented,
                AnalyticsTracker.BannerContext.Publications
            )
        }
    }

    // endregion Common private logic



    private fun subscribeOnEvents() {
        // On catalog ready it checks book availability, then on the io chain clears every cached
        // filter button set and refreshes the thumbnail URL by blocking on the config call. After
        // reloading categories it rebuilds on the main thread.
        subscription.add(RxBus.getDefault().observerFor(CatalogReady::class.java)
            .flatMapSingle {
                booksRepository.isBooksAvailable()
            }
            .subscribeOn(Schedulers.io())
            .doOnNext { isBooksAvailable ->
                LocalStoreMainRepository.getInstance().evictAll()
                service?.let { service ->
                    thumbnailUrl = ClientConfigService.getThumbnailUrl(service).blockingGet()
                }
                loadCategories(isBooksAvailable)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            })

        subscription.add(RxBus.getDefault().observerFor(CatalogRemoved::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            })

        // The filtered-newspaper cache is reset first, so the rebuild starts fresh loads instead
        // of showing stale lists.
        subscription.add(RxBus.getDefault().observerFor(CatalogUpdated::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                filteredNewspapers.resetCache()
            }
            .subscribe {
                rebuildSections()
            })

        // ServiceAdded has a second subscriber below that calls resetSections, so each such event
        // leads to both rebuilds.
        subscription.add(RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            })

        subscription.add(RxBus.getDefault().observerFor(ServiceRemoved::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Removing a service clears the screen state instead of rebuilding it.
                sectionsFlow.value = Resource.Uninitialized()
            })

        // The initial load of categories and filter buttons runs on io; the sections are rebuilt
        // on main once it completes.
        subscription.add(load()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            })

        subscription.add(RxBus.getDefault().observerFor(TrialEligibilityStatusChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            })

        // Only shows the banner; the section list is not rebuilt for this event.
        subscription.add(RxBus.getDefault().observerFor(OnboardingFinishedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                showOnboardingFinishedBannerIfNeeded()
            })

        subscription.add(RxBus.getDefault().observerFor(MyPublicationsChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            })

        // The books-availability result is not used; the flatMap only makes the rebuild wait until
        // the check emits. The check runs on the io scheduler, and rebuildSections runs on the
        // main thread.
        subscription.add(RxBus.getDefault().observerFor(PublicationListChanged::class.java)
            .observeOn(Schedulers.io())
            .flatMap { booksRepository.isBooksAvailable().toFlowable() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            })

        subscription.add(RxBus.getDefault().observerFor(SmartFlowConfigLoaded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                rebuildSections()
            })

        // Only URL updates of the book catalog service pass; other resource updates are ignored.
        subscription.add(RxBus.getDefault().observerFor(ResourceUrlUpdated::class.java)
            .filter { BookCatalogServiceFilter(it) }
            .doOnNext { booksRepository.loadBooksForBannerSync() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                Timber.tag("BOOK").i("ResourceUrlUpdated | subscribe")
                booksRepository.clear()
                rebuildSections()
            })

        // For each hotzone update, the raw status goes to the UI at once. The rest runs on the
        // main handler: for smart editions with hotspots enabled, a non-active status sets the
        // hotspot banner and goes into the status subject. The co-branding and title caches are
        // dropped on every update.
        subscription.add(hotzoneController.registerObserver { pair ->
            val item = pair.first
            sendEffect(
                ViewEffect.HotzoneStatusChanged(item)
            )

            mainHandler.post {
                if (appConfig.appMode.isSmartEdition &&
                    appConfig.features.isHotspotsEnable &&
                    item.status != StatusItem.StatusValue.ACTIVE
                ) {
                    showHotspotBanner = true
                    hotspotStatusSubject.onNext(
                        item.status
                    )
                }

                cachedCoBrandingConfiguration = null
                cachedNotificationTitles = null
            }
        })

        subscription.add(RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                resetSections()
            }
        )

        // Only a status different from the previous one gets through distinctUntilChanged. It
        // recomputes the banner flag, drops both co-branding caches and resets the sections, so
        // those load again.
        subscription.add(
            hotspotStatusSubject
                .distinctUntilChanged()
                .subscribe {
                    showHotspotBanner =
                        appConfig.appMode.isSmartEdition &&
                                appConfig.features.isHotspotsEnable &&
                                it != StatusItem.StatusValue.ACTIVE

                    cachedCoBrandingConfiguration = null
                    cachedNotificationTitles = null
                    resetSections()
                }
        )

    }



    /**
     * Asks whether the bundle is already purchased for the preferred service and opens the product
     * either way. A failed check opens it with false after logging.
     */
    fun checkForProductPurchase(productId: String) {
        subscription += SubscriptionService.isBundlePurchased(service, productId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    sendEffect(ViewEffect.OpenProduct(productId, it))
                }, {
                    sendEffect(ViewEffect.OpenProduct(productId, false))
                    Timber.e(it)
                })
    }

    /**
     * Emits OpenFreeTrial with trial and premium eligibility for the primary service. A failed
     * check sends no effect.
     */
    fun checkForTrialEligible() {
        subscription += trialEligibilityDelegate
            .isTrialEligible(
                serviceManager.primaryService)
            .subscribe({
                sendEffect(
                    ViewEffect.OpenFreeTrial(
                        it.isTrialEligible,
                        it.isPremiumAvailable)
                )
            },{
                // todo how to process the error?
            })
    }

    /**
     * Counterpart of the startBillingConnection call in init.
     */
    fun endBillingConnection(){
        trialEligibilityDelegate.endBillingConnection()
    }

    val categoriesImageUrl: String?
        get() = categoriesRepository.categoriesImageUrl

    val services: List<Service>
        get() = serviceManager.services

    /**
     * Does nothing when the title has no category. Otherwise it fetches the sign-in token, builds
     * the game URL and publishes a GameWebItem. Locale.US keeps the numbers in ASCII digits.
     * Example: category 12 and issue 345 give base +
     * "12/g/345?tzone=…&locale=en-CA&signInToken=…".
     */
    fun constructGameWebviewUrl(gameTitle: GameTitleDto, gameIssue: GameIssueDto) {
        // the game page is addressed by the title's first category
        val categoryId = gameTitle.categories?.firstOrNull()?.id ?: return
        viewModelScope.launch {
            val token = puzzlesRepository.getToken()
            // Set to Loading only after the token arrives, so the UI goes from Uninitialized
            // through Loading to Loaded within one call.
            _gameWebItem.value = Resource.Loading()
            val url = String.format(
                Locale.US,
                ResourceUrl.GAME_PLAY_SERVICE.gameBaseUrl + "%d/g/%d?tzone=%d&locale=en-CA&signInToken=%s",
                categoryId,
                gameIssue.id,
                TimeUtils.getTimezoneOffset(),
                token
            )
            val date = gameIssue.getDate(resourcesManager.getString(R.string.date_format_2), Locale.getDefault())
            val item = GameWebItem(
                url,
                date,
                gameTitle.displayName ?: "",
                gameIssue.id,
                gameTitle.categories?.firstOrNull()?.id ?: 0,
                gameTitle.slug ?: ""
            )
            _gameWebItem.value = Resource.Loaded(item)
        }
    }

    /**
     * Needs a loaded carousel. It fetches the user's state for all carousel issue ids, stores them
     * in a copy of the carousel and rebuilds, so puzzle tiles show their status.
     */
    fun fetchGameStates() {
        viewModelScope.launch {
            val puzzleCarousel = _puzzleCarousel.value.data() ?: return@launch
            val gameStatus = puzzlesRepository.getUsersGameStatus(puzzleCarousel.issueIds)
            _puzzleCarousel.value = Resource.Loaded(puzzleCarousel.copy(issueStates = gameStatus))
            rebuildSections()
        }
    }



    /**
     * Logs the card click as the subscription starts, parses the link on io and sends OpenDeepLink
     * with the parsed value. Parse errors are only logged.
     */
    fun handleDeepLink(id: String, url: String) {
        subscription += deepLinking.parseDeepLinkCommand(Uri.parse(url))
            .doOnSubscribe { brazeRepository.logCardClick(id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { sendEffect(ViewEffect.OpenDeepLink(url, it.value)) },
                { Timber.e(it) },
            )
    }

    /**
     * Each call subscribes to every event source again and starts new collectors, so one call per
     * instance is expected. The first load also starts here, through subscribeOnEvents.
     */
    fun init(isHome: Boolean) {
        this.isHome = isHome

        subscribeOnEvents()
        initBrazeCardsIfNeeded()
        initPuzzles()

        // Request permissions
        val permissions = mutableSetOf<Permission>()
        // Location is requested only with hotspots enabled and when user settings still ask for
        // geofencing.
        if (appConfig.features.isHotspotsEnable && userSettings.needToShowRequestGeofencing()) {
            permissions.add(Permission.LOCATION)
        }

        // Notification permission exists only from Android 13 (TIRAMISU). The shared flag records
        // that permissions were requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && showRequestNotificationPermissionUseCase()) {
            permissions.add(Permission.PUSH)
            DoublePermissionsRequestFix.permissionsWasRequested = true
        }
        // Sent even when the set is empty; the receiver decides what an empty request means.
        sendEffect(ViewEffect.RequestPermissions(permissions))
        trialEligibilityDelegate.startBillingConnection()
        // Each network change resends the last hotzone status to the UI.
        subscription += NetworkConnectionManager.subscribe {
            sendEffect(ViewEffect.HotzoneStatusChanged(hotzoneController.lastStatus))
        }
    }

    /**
     * Checks book availability, then refreshes the thumbnail and loads categories. The Completable
     * does nothing until subscribed, as in subscribeOnEvents and onPullRefresh.
     */
    fun load() =
        booksRepository
            .isBooksAvailable()
            .flatMapCompletable { loadCategoriesWithThumbnail(it) }

    // Refreshes the thumbnail URL when a service is set, then loads the categories with the same
    // books flag. Without a service the thumbnail URL keeps its earlier value.
    private fun loadCategoriesWithThumbnail(isBooksAvailable: Boolean) = Completable.fromAction {
        service?.let { thumbnailUrl = ClientConfigService.getThumbnailUrl(it).blockingGet() }
        loadCategories(isBooksAvailable)
    }

    /**
     * Only works while sections are Loaded. The list is captured at call time, and the fetched
     * page is merged into that list, which then replaces whatever sectionsFlow holds when the page
     * arrives.
     */
    fun loadMoreBooks(continuationToken: String?) {
        val value = sectionsFlow.value
        if (value is Resource.Loaded) {
            val data = value.data
            booksRepository.getBooks(
                createBooksFilter(filter = NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.FEATURED)),
                continuationToken,
                PAGE_SIZE
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { loadedSection -> applyLoadedDocuments(data, loadedSection) },
                    { Timber.e(it) }
                )
                .also {
                    subscription.add(it)
                }
        }
    }

    /**
     * Disposes every Rx subscription before clearing the repository caches. Coroutines end with
     * viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        subscription.dispose()
        filteredNewspapers.clear()
        latestIssues.clear()
        categoriesRepository.clear()
        featuredContentRepository.clearCache()
        booksRepository.clear()
        puzzlesRepository.clear()
    }

    /**
     * Runs on the main handler and only when sections are Loaded; otherwise the close is ignored.
     */
    fun onCloseBanner() {
        mainHandler.post {
            val sections = sectionsFlow.value
            if (sections is Resource.Loaded) closeBanner(sections.data)
        }
    }

    // Appends a loaded page of featured books to the books row (the loader tile stays last while
    // a further page remains) and publishes the sections again.
    private fun applyLoadedDocuments(sections: List<HubItemView<*>>, page: BookPagedResult) {
        // Only the Books row changes: the old loader is removed, the new books are appended and a
        // loader is added back if a token remains. Example: 20 books plus a loader and a 20-book
        // page with a token give 40 books plus a loader; with a null token, 40 books and no
        // loader.
        sectionsFlow.value = Resource.Loaded(sections.map { section ->
            if (section !is HubItemView.Books) section
            else HubItemView.Books(
                section.items.filter { it != HubItem.Loader } + page.booksOrEmpty.map { HubItem.SingleBook(it) } +
                    listOfNotNull(HubItem.Loader.takeIf { page.continuationToken != null }),
                section.filter, page.continuationToken, section.standout
            )
        })
    }

    // Publishes the sections without the banner row.
    private fun closeBanner(sections: List<HubItemView<*>>) {
        // Only BannerSection rows are removed; the next rebuild can add them back.
        sectionsFlow.value = Resource.Loaded(sections.filter { it !is HubItemView.BannerSection })
    }

    /**
     * Clears the guard so the banner can be shown again on a later OnboardingFinishedEvent, then
     * removes the banner rows.
     */
    fun onCloseOnboardingFinishedBanner() {
        isShowingOnboardingFinishedBanner = false
        showOnboardingFinishedBanner.postValue(false)
        onCloseBanner()
    }

    fun onGameClickHandled() {
        // Stops the screen from opening the same game again when it observes the value anew.
        _gameWebItem.value = Resource.Uninitialized()
    }

    fun onLocationPermissionGiven() {
        // Clears the location-fencing opt-out only when the hotzone controller's fencing check
        // passes.
        if (hotzoneController.checkLocationFencing()) {
            hotzoneRepository.setLocationFencingOptout(false, false)
        }
    }

    /**
     * Ignored while a refresh is showing. The spinner flag is set synchronously via postValue
     * only.
     */
    fun onPullRefresh() {
        if (swipeRefreshing.value == true) return

        swipeRefreshing.postValue(true)

        // Runs in order: every cache reset below finishes first, then load() runs. The spinner is
        // turned off when both complete, or when either of them fails.
        subscription.add(
            Completable.concatArray(
                Completable.fromObservable(
                    Observable.fromIterable(serviceReachability.getOnlineServices())
                        .flatMap { service ->
                            Observable.create<Unit> {
                                filteredNewspapers.resetCache()
                                featuredContentRepository.clearCache()
                                cachedNotificationTitles = null
                                latestIssues.clear()
                                val catalogInfo = CatalogManager.get(service, true)
                                // Give a catalog update that is already running time to finish
                                if (catalogInfo.isUpdating) {
                                    try {
                                        Thread.sleep(10000)
                                    } catch (ex: Exception) {
                                        Timber.e(ex)
                                    }
                                }
                                it.onComplete()
                            }.subscribeOn(Schedulers.io())
                        }
                ),
                Completable.fromAction { load().blockingAwait() }
            )
                .subscribeOn(Schedulers.io())
                .hide()
                .subscribe(
                    { swipeRefreshing.postValue(false) },
                    {
                        Timber.e(it)
                        swipeRefreshing.postValue(false)
                    }
                )
        )
    }




    /**
     * Runs on the Default dispatcher. It reads the navigation arguments, removing each key it
     * finds so the same bundle is not handled twice. It builds a chain of filters from them, then
     * sends navigation effects. Any exception is logged and ends processing.
     */
    fun processFilterArgs(args: Bundle, magazinesString: String, newspapersString: String) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val pubHubConfiguration =
                    when {
                    appConfig.appMode.isSmartEdition && appConfig.navigationOptions.isCatalogEnabled && !isHome -> {
                        PubHubConfiguration.oem_explorer
                    }
                    appConfig.appMode.isSmartEdition && (!appConfig.navigationOptions.isCatalogEnabled || isHome) -> {
                        PubHubConfiguration.oem_home
                    }
                    else -> {
                        PubHubConfiguration.default
                    }
                }

                val issueCid = args.getString("issue_cid")?.let {
                    args.remove("issue_cid")
                    return@let it
                }
                val countryCode = args.getString("countrycode")?.let {
                    args.remove("countrycode")
                    return@let it
                }
                val region = args.getString("region")?.let {
                    args.remove("region")
                    return@let it
                }
                val languageCode = args.getString("language_iso_code")?.let {
                    args.remove("language_iso_code")
                    return@let it
                }
                val category = args.getString("category")?.let {
                    args.remove("category")
                    return@let it
                }
                val publicationType = args.getString("publication_type")?.let {
                    args.remove("publication_type")
                    return@let it
                }
                val searchText = args.getString("search_text")?.let {
                    args.remove("search_text")
                    return@let it
                }
                // The parcel is cast to NewspaperFilter; any other Parcelable type becomes null,
                // but is still removed from the bundle.
                val filter = args.getParcelable<Parcelable>("filter")?.let {
                    args.remove("filter")
                    return@let it
                } as? NewspaperFilter
                val sequence = args.getStringArray("sequence")?.let {
                    args.remove("sequence")
                    return@let it
                }
                val documentId = args.getString("document_id")?.let {
                    args.remove("document_id")
                    return@let it
                }
                val mode = args.getSerializable("mode")?.let {
                    args.remove("mode")
                    return@let it
                } as? NewspaperFilter.Mode?

                val filters = mutableListOf<NewspaperFilter>()
                // When exactly one newspaper exists across the online services, it is loaded here.
                // This lets the method fall back to opening its order view when the arguments
                // produce no filter.
                val onlineServices = serviceReachability.getOnlineServices(true)
                var allNewspapers: List<Newspaper>? = null
                if (onlineServices.isNotEmpty()) {
                    val allNewspapersCount = newspaperProvider.getNewspapersCount(onlineServices)
                    if (allNewspapersCount == 1) {
                        var filter = createEmptyFilter().apply {
                            // Supplements are skipped unless the first configured section uses
                            // CidFilter.All.
                            skipSupplements = !(pubHubConfiguration.items.firstOrNull()?.cidFilter is CidFilter.All)
                            skipSupplementsSelection = !(pubHubConfiguration.items.firstOrNull()?.cidFilter is CidFilter.All)
                            services = onlineServices
                        }
                        allNewspapers = newspaperProvider.filter(filter)
                    }
                }

                // A document id opens the document and, if a list index is given, logs the tap
                // first. Both parse the strings with toInt, so non-numeric values throw and end
                // processing.
                if (documentId != null) {
                    val listPosition = args.getString("list_index")?.let {
                        args.remove("list_index")
                        return@let it
                    }
                    listPosition?.let {
                        reportDocumentClick(documentId.toInt(), it)
                    }
                    openDocument(documentId.toInt())
                }

                if (!issueCid.isNullOrEmpty() || !countryCode.isNullOrEmpty() || !region.isNullOrEmpty()
                    || !searchText.isNullOrEmpty() || !languageCode.isNullOrEmpty()
                    || !category.isNullOrEmpty() || !publicationType.isNullOrEmpty() || mode != null) {

                    // The caller's sequence sets the order in which criteria are applied; without
                    // one, this fixed order is used.
                    val filterSequence = sequence?.takeIf { it.isNotEmpty() } ?: arrayOf(
                        "issue_cid",
                        "countrycode",
                        "region",
                        "language_iso_code",
                        "category",
                        "publication_type",
                        "search_text",
                        "mode"
                    )

                    // Each step clones the last accepted filter and adds one criterion, so
                    // accepted filters narrow step by step. Example: countrycode then category
                    // gives a country filter and then a country-plus-category filter. If the
                    // country step is rejected, the category step starts from a fresh filter. A
                    // step is kept only if its criterion applied and the filter returns at least
                    // one newspaper.
                    filterSequence.forEach {
                        val newspaperFilter = if (filters.isEmpty()) {
                            createEmptyFilter().apply {
                                services = onlineServices
                                setColumns(NewspaperDbAdapter.LOCALSTORE_COLUMNS)
                            }
                        } else {
                            filters.last().clone()
                        }

                        val allOk = when (it) {
                            "issue_cid" -> {
                                newspaperFilter.cid = issueCid
                                !TextUtils.isEmpty(newspaperFilter.cid)
                            }
                            "countrycode" -> {
                                if (!TextUtils.isEmpty(countryCode)) {
                                    // The code is trimmed and lowercased before lookup; an unknown
                                    // code leaves the country unset, which rejects the step.
                                    Country.getCountry(null, countryCode?.trim { ch -> ch <= ' ' }?.lowercase())?.let { country ->
                                        newspaperFilter.country = country
                                        newspaperFilter.title = country.name
                                        newspaperFilter.path = "country.${country.isoCode}"
                                    }
                                }
                                newspaperFilter.country != null
                            }
                            "region" -> {
                                val regions = newspaperProvider.getCategories(newspaperFilter, true)
                                // With exactly one region, matching runs against that region's
                                // sub-categories. Matches compare name or id, ignoring case.
                                val candidates = if (regions.size == 1) {
                                    val filterWithRegion = newspaperFilter.clone()
                                    filterWithRegion.region = regions[0]
                                    newspaperProvider.getCategories(filterWithRegion, true)
                                } else {
                                    regions
                                }
                                candidates.firstOrNull { cat ->
                                    region.equals(cat.name, true) || region.equals(cat.id, true)
                                }?.let { cat ->
                                    newspaperFilter.region = cat
                                    newspaperFilter.title = cat.displayName
                                    newspaperFilter.path = "region.${cat.slug}"
                                }
                                newspaperFilter.region != null
                            }
                            "search_text" -> {
                                newspaperFilter.filterKeyword = searchText
                                !TextUtils.isEmpty(newspaperFilter.filterKeyword)
                            }
                            "mode" -> {
                                mode?.let {
                                    newspaperFilter.mode = it
                                    newspaperFilter.title = resourcesManager.getString(
                                        when (it) {
                                            NewspaperFilter.Mode.All -> R.string.all
                                            NewspaperFilter.Mode.TodayEditions -> R.string.today
                                            NewspaperFilter.Mode.Favorites -> R.string.my_publications
                                            NewspaperFilter.Mode.Free -> R.string.free_newspapers
                                            NewspaperFilter.Mode.Recently -> R.string.recently_read
                                            NewspaperFilter.Mode.Featured -> R.string.recommended
                                            NewspaperFilter.Mode.FeaturedByHotSpot -> R.string.featured_by
                                            NewspaperFilter.Mode.LinkedService -> R.string.social_and_linked_networks
                                            NewspaperFilter.Mode.LatestIssueDates -> R.string.latest_news
                                            NewspaperFilter.Mode.Downloaded -> R.string.downloaded
                                        })
                                    true
                                } ?: false
                            }
                            "publication_type" -> {
                                when {
                                    TextUtils.isEmpty(publicationType) -> {
                                        false
                                    }
                                    publicationType.equals("magazines", true) -> {
                                        newspaperFilter.type = Newspaper.NewspaperType.Magazine
                                        newspaperFilter.title = magazinesString
                                        newspaperFilter.path = "magazines"
                                        true
                                    }
                                    publicationType.equals("newspapers", true) -> {
                                        newspaperFilter.type = Newspaper.NewspaperType.Newspaper
                                        newspaperFilter.title = newspapersString
                                        newspaperFilter.path = "newspapers"
                                        true
                                    }
                                    else -> { false }
                                }
                            }
                            "category" -> {
                                if (!TextUtils.isEmpty(category)) {
                                    // Categories are matched across all categories via a fresh
                                    // empty filter, not within the narrowed filter.
                                    newspaperProvider.getCategories(createEmptyFilter()).firstOrNull { cat ->
                                        category.equals(cat.name, true) || category.equals(cat.id, true)
                                    }?.let { cat ->
                                        newspaperFilter.category = cat
                                        newspaperFilter.title = cat.displayName
                                        newspaperFilter.path = "category.${cat.slug}"
                                    }
                                }
                                newspaperFilter.category != null
                            }
                            "language_iso_code" -> {
                                if (!TextUtils.isEmpty(languageCode)) {
                                    // The language is built from the trimmed code with an empty
                                    // name, and no lookup takes place.
                                    val language = Language("", languageCode!!.trim { ch -> ch <= ' ' })
                                    newspaperFilter.language = language
                                    newspaperFilter.title = language.name
                                    newspaperFilter.path = "language.${language.isoName}"
                                }
                                newspaperFilter.language != null
                            }
                            else -> false
                        }
                        if (allOk) {
                            if (newspaperProvider.filter(newspaperFilter).isNotEmpty()) {
                                filters.add(newspaperFilter)
                            }
                        }
                    }
                }

                // An explicit filter argument replaces every filter built from the other
                // arguments, and is kept only if it returns newspapers.
                if (filter != null) {
                    filters.clear()
                    if (newspaperProvider.filter(filter).isNotEmpty()) {
                        filters.add(filter)
                    }
                }

                // One effect is sent per accepted filter, in order: a keyword opens search with
                // only that keyword, no cid opens the filter list, and a cid opens the order view.
                if (filters.isNotEmpty()) {
                    filters.forEach {
                        val searchText = it.filterKeyword
                        when {
                            !TextUtils.isEmpty(searchText) -> {
                                sendEffect(
                                    ViewEffect.OnSearchClicked(
                                        createEmptyFilter().apply {
                                            filterKeyword = searchText
                                        }
                                    )
                                )
                            }
                            TextUtils.isEmpty(it.cid) -> {
                                sendEffect(ViewEffect.OnFilterClicked(it))
                            }
                            else -> {
                                it.cid?.let { cid ->
                                    sendEffect(ViewEffect.OpenOrder(it, cid))
                                }
                            }
                        }
                    }
                } else if (allNewspapers != null && allNewspapers.size == 1 && appConfig.catalogSettings.usePublicationDetailsAsOrderView) {
                    sendEffect(ViewEffect.OpenOrder(filter, allNewspapers[0].cid, allNewspapers[0].latestIssueDate))
                }
            } catch (ex: Exception) {
                Timber.tag("PublicationsHubVM").e(ex)
            }
        }
    }



    fun setThumbnailUrl(thumbnailUrl: String?) {
        this.thumbnailUrl = thumbnailUrl
    }

    /**
     * Builds the banner row, putting any cached cards ahead of banners made from permission, books
     * and eligibility data. The row is inserted at a fixed index, only when the list is long
     * enough. Example: 6 sections and no co-branding puts the row at index 4; with only 4 sections
     * nothing is added.
     */
    private fun addBanners(
        list: MutableList<HubItemView<*>>,
        trialBannerEligibilityResponse: BannerEligibilityResponse?, 
        openOnboardingBannerEligibilityResponse: BannerEligibilityResponse?
    ) {
        // A null value, which rebuildSections posts at its start, counts as no permission request.
        val shouldRequestPermission = shouldRequestPermissionForGiftBanner.value ?: false
        val coBrandingConfig =
            cachedCoBrandingConfiguration?.getOrNull()

        // The banner section moves one position down when a co-branding configuration is present
        val itemScreenOffset = 5.takeIf { coBrandingConfig != null } ?: 4
        
        val newBrazeBanners = mutableListOf<HubItem>()
        if (brazeCards.isNotEmpty()) newBrazeBanners.addAll(brazeCards)
        
        if (list.size > itemScreenOffset) {
            newBrazeBanners += HubItem.buildBannerList(
                hasFineLocationPermission(),
                shouldRequestPermission,
                booksRepository.booksForBanner,
                trialBannerEligibilityResponse, 
                openOnboardingBannerEligibilityResponse,
            )
            if (newBrazeBanners.isNotEmpty()) {
                list.add(itemScreenOffset, HubItemView.BannerSection(newBrazeBanners))
            }
        }
    }

    /**
     * Keeps the filter together with the buttons computed for it, so buildLocalFiltersData can
     * evict and recompute that same filter's buttons.
     */
    data class LocalStoreFilters(
        val newspaperFilter: NewspaperFilter,
        val items: List<LocalStoreFilterAdapter.Item>,
    )

    /**
     * One-shot instructions for the screen, delivered through the buffered viewEffect channel and
     * not replayed to a new collector.
     */
    sealed interface ViewEffect {

        class RequestPermissions(val permissions: Set<Permission>) : ViewEffect

        /**
         * The filter is null in the single-newspaper fallback of processFilterArgs; a date is
         * passed only there.
         */
        data class OpenOrder(
            val filter: NewspaperFilter?,
            val cid: String,
            val date: Date? = null,
        ) : ViewEffect

        data class OnSearchClicked(
            val filter: NewspaperFilter,
        ) : ViewEffect

        data class OnFilterClicked(
            val filter: NewspaperFilter,
        ) : ViewEffect

        data class OpenDeepLink(
            val url: String,
            val link: DeepLinkItem?,
        ) : ViewEffect

        data class OpenProduct(
            val productId: String,
            val showPurchasedDialog: Boolean,
        ) : ViewEffect

        data class OpenFreeTrial(
            val eligible: Boolean,
            val isPremium: Boolean,
        ) : ViewEffect

        data class OpenDocument(val document: FeaturedContentEntity.Document) : ViewEffect
        data class ShowOpenErrorFeaturedContentDialog(val message: String) : ViewEffect
        data class HotzoneStatusChanged(val status: StatusItem) : ViewEffect
    }
}

/**
 * Page size used by loadMoreBooks for each further page of featured books.
 */
private const val PAGE_SIZE = 20
