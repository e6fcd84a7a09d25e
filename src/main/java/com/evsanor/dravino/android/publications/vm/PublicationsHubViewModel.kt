package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cache.CachedResult
import com.evsanor.dravino.android.banners.BannerEligibilityResponse
import com.evsanor.dravino.android.banners.BoolEligibilityResponse
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.puzzles.model.GameWebItem
import com.evsanor.dravino.android.core.puzzles.model.PuzzleCarousel
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository
import com.evsanor.dravino.android.core.subscription.TrialEligibilityDelegate
import com.evsanor.dravino.android.deeplinking.DeepLinking
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.localstore.LocalStoreMainRepository
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.Section
import com.evsanor.dravino.android.publications.model.toNewspaperFilterSortType
import com.evsanor.dravino.android.publications.repository.BrazeRepository
import com.evsanor.dravino.android.publications.repository.CategoriesRepository
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.settings.repository.HotzoneRepository
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.d_2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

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
        const val BOOKS_ITEM_LIMIT = 20
    }

    private val filterEvent = MutableLiveData<NewspaperFilter>()

    private val filterLiveData = MutableLiveData<NewspaperFilter>()
    /**
     * A conflated channel keeps only the latest undelivered effect, so an effect sent while an
     * earlier one is still pending replaces it. Through receiveAsFlow each effect reaches a single
     * collector.
     */
    private val _viewEffect = Channel<ViewEffect>(Channel.CONFLATED)
    val viewEffect = _viewEffect.receiveAsFlow()

    private val categoriesRepository = CategoriesRepository()

    private val filteredNewspapers = FilteredNewspapersRepository(hotzoneController)
    private val actionBannerPresenterInterface = ServiceLocator.getInstance().bannerPresenterInterface
    private val trialBannerPresenter = ServiceLocator.getInstance().trialBannerPresenter
    private val openOnboardingBannerPresenter = ServiceLocator.getInstance().openOnboardingBannerPresenter
    private val presentIssueAsExemplar = appConfig.catalogSettings.presentIssueAsExemplar

    private val hotspotStatusSubject = d_2<Any>()

    /**
     * Collects the Rx subscriptions of this view model so they can be disposed together.
     */
    private val subscription = CompositeDisposable()

    private var showHotspotBanner: Boolean = false

    /**
     * Stays Uninitialized until local store filters are assigned, so readers can tell "not loaded"
     * from an empty result.
     */
    private var localStoreFilters: Resource<LocalStoreFilters> = Resource.Uninitialized()

    private var cachedCoBrandingConfiguration: CachedResult<CoBrandingConfigurationItem>? = null
    private var cachedNotificationTitles: CachedResult<NotificationTitlesItem>? = null

    /**
     * Sections start as Loading, so collectors see a loading state before the first list is built.
     */
    private val sectionsFlow = MutableStateFlow<Resource<List<HubItemView<*>>>>(Resource.Loading())

    private val showOnboardingFinishedBanner: MutableLiveData<Boolean> = MutableLiveData()
    private var isShowingOnboardingFinishedBanner = false

    private val shouldRequestPermissionForGiftBanner: MutableLiveData<Boolean> = MutableLiveData()

    private val swipeRefreshing = MutableLiveData<Boolean>()

    private val countries = mutableListOf<Country>()
    private val languages = mutableListOf<Language>()

    private var unlimitedAccount: Boolean = false
    private var isHome = false
    private var thumbnailUrl = null as String?

    private var unlimitedMode = false

    /**
     * The number of latest issues comes from an integer resource and can differ between resource
     * configurations.
     */
    private val latestIssues = LatestIssuesRepository(resourcesManager.getInteger(R.integer.publications_latest_issues_count))
    private var featuredPublications: HubItemView.FeaturedPublications? = null

    private val _gameWebItem = MutableStateFlow<Resource<GameWebItem>>(Resource.Uninitialized())
    val gameWebItem = _gameWebItem.asStateFlow()
    private val _puzzleCarousel = MutableStateFlow<Resource<PuzzleCarousel>>(Resource.Uninitialized())

    private var brazeCards = listOf<HubItem.BrazeBanner>()

    /**
     * The edit button is shown only when onboarding is supported and the catalog is disabled, and
     * is fixed for the view model's lifetime.
     */
    val isShowEditButton = appConfig.onboardingSettings.isOnboardingSupported && !appConfig.navigationOptions.isCatalogEnabled
    init {
        // The books repository is set on a shared singleton, so the most recently created view
        // model's repository is the one it holds.
        LocalStoreMainRepository.getInstance().setBooksRepository(booksRepository)
    }

    private fun addAllItemsSections(sections: MutableList<HubItemView<*>>, section: Section): Boolean {
        val filter = createEmptyFilter().apply {
            // Supplements are kept only when the section's cid filter is All; every other cid
            // filter drops them.
            skipSupplements = section.cidFilter !is CidFilter.All
            sort = section.sort.toNewspaperFilterSortType()
        }

        return sections.addPublicationSection(filter, section)
    }

    private fun List<HubItemView<*>>.addBanners() {
        // Banners are added only when this setting is false; when it is true the list is left
        // unchanged.
        if (!userSettings.isShowingBannersOnHomeScreen) {
            actionBannerPresenterInterface?.let { presenter ->
                if(presenter.needShowBanner()) {
                    // Until eligibility is loaded, a banner-less default is used and sections are rebuilt once it is known
                    val trialBannerEligibilityResponse = trialBannerPresenter?.eligibilityResponse
                    // Defaults to "not eligible", so no trial banner is offered until a loaded
                    // response says otherwise.
                    var trialBannerEligibility: BannerEligibilityResponse = BoolEligibilityResponse(false)
                    if (trialBannerEligibilityResponse is Resource.Loaded<*>) {
                        // The cast assumes any loaded eligibility is a BannerEligibilityResponse;
                        // other data would throw ClassCastException here.
                        trialBannerEligibility = trialBannerEligibilityResponse.data as BannerEligibilityResponse
                    } else {
                        // While eligibility is still loading, the callback runs rebuildSections
                        // once the trial banner result is known.
                        trialBannerPresenter?.runWhenEligible { rebuildSections() }
                    }

                    val openOnboardingEligibilityResponse = openOnboardingBannerPresenter?.eligibilityResponse
                    var openOnboardingEligibility: BannerEligibilityResponse = BoolEligibilityResponse(false)
                    if (openOnboardingEligibilityResponse is Resource.Loaded<*>) {
                        openOnboardingEligibility = openOnboardingEligibilityResponse.data as BannerEligibilityResponse
                    } else {
                        // Same deferral as the trial banner: sections are rebuilt once the open
                        // onboarding eligibility is known.
                        openOnboardingBannerPresenter?.runWhenEligible { rebuildSections() }
                    }

                    addBanners(this, trialBannerEligibility, openOnboardingEligibility)
                    // Returning here keeps the fallback call below from adding the banners a
                    // second time with null eligibility.
                    return
                }
            }
            // Reached when there is no action banner presenter or it reports no banner is needed,
            // so both eligibilities are passed as null.
            addBanners(this, null, null)
        }
    }
}
