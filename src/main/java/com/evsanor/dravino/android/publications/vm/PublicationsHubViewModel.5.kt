/*
 * Builds the publications hub's list of sections from a layout chosen by app mode, catalog setting
 * and the home flag, and publishes it as a Resource in a state flow. rebuildSections walks the
 * configured section types, lets each adder append to one shared list and report whether it is
 * still loading, then inserts banners and ads; resetSections clears the books and puzzles
 * repositories before rebuilding. loadCategories refreshes countries, languages, the unlimited
 * flags and the filter buttons. One-off UI actions, such as opening a document, are sent through a
 * channel of view effects.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.banners.OnboardingFinishedBannerPresenter
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.advertisement.BannerPosition
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository
import com.evsanor.dravino.android.localstore.LocalStoreMainRepository
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import com.evsanor.dravino.android.publications.model.Section
import com.evsanor.dravino.android.publications.model.Type
import com.evsanor.dravino.android.publications.repository.CategoriesRepository
import com.evsanor.dravino.android.utils.extensions.send
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * All data sources come in through the constructor, and coroutine work runs in viewModelScope, so
 * it ends when the ViewModel is cleared.
 */
class PublicationsHubViewModel(
    private val appConfig: AppConfiguration,
    private val resourcesManager: ResourcesManager,
    private val analyticsTracker: AnalyticsService,
    private val newspaperProvider: NewspaperDbAdapter,
    private val categoriesRepository: CategoriesRepository,
    private val adsRepository: AdsRepository,
    private val booksRepository: BooksRepository,
    private val puzzlesRepository: PuzzlesRepository,
    private val hotzoneController: HotzoneController,
    private val featuredContentRepository: FeaturedContentRepository,
) : ViewModel(), BasePublicationsFilterableViewModel {


    private val showOnboardingFinishedBanner = MutableLiveData<Boolean>()
    /**
     * Nullable so that each rebuild can post null first, clearing any request left from an earlier
     * build.
     */
    private val shouldRequestPermissionForGiftBanner = MutableLiveData<Boolean?>()
    private val swipeRefreshing = MutableLiveData<Boolean>()

    /**
     * In smart edition, true selects the oem_home layout, and false selects oem_explorer when the
     * catalog is enabled.
     */
    private var isHome = false
    /**
     * Set when the onboarding-finished banner is first posted; it blocks a second post and a
     * second Presented analytics event.
     */
    private var isShowingOnboardingFinishedBanner = false
    /**
     * Set by an unlimited subscription or an active hotspot, and passed on to the filter-button
     * query. unlimitedAccount is set only by subscriptions, never by the hotspot.
     */
    private var unlimitedMode = false
    /**
     * When true, a HotspotBanner goes at index 0 after the sections are collected.
     */
    private var showHotspotBanner = false
    private var unlimitedAccount = false

    /**
     * Cleared and refilled on each loadCategories; the same list instances go into FilterData, so
     * they change when the next load runs.
     */
    private val countries = mutableListOf<Country>()
    private val languages = mutableListOf<Language>()

    private val _viewEffect = Channel<ViewEffect>()
    /**
     * Stays Loading until a load returns at least one filter button; an empty result keeps the
     * previous value.
     */
    private var localStoreFilters: Resource<LocalStoreFilters> = Resource.Loading()
    private val sectionsFlow = MutableStateFlow<Resource<List<HubItemView<*>>>>(Resource.Loading())

    /**
     * Assembles the full hub list and publishes Loaded, Loading or Error to sectionsFlow in one
     * assignment at the end.
     */
    private fun rebuildSections() {
        val sectionsList = ArrayList<HubItemView<*>>()

        shouldRequestPermissionForGiftBanner.postValue(null)

        val smartEdition = appConfig.appMode.isSmartEdition
        // Smart edition with the catalog enabled and not home gives oem_explorer; smart edition
        // with the catalog disabled or on home gives oem_home. The two smart cases together cover
        // every smart-edition state, so default is used only outside smart edition.
        val config = if (smartEdition && appConfig.navigationOptions.isCatalogEnabled && !isHome) PubHubConfiguration.oem_explorer
        else if (smartEdition && (!appConfig.navigationOptions.isCatalogEnabled || isHome)) PubHubConfiguration.oem_home
        else PubHubConfiguration.default

        // A section that reports true is still loading and stops the build
        var isLoading = false
        // Sections are added in configuration order. The loop stops at the first adder that
        // reports loading, so sections after it are left out of this build.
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
        // Checked before the hotspot banner is added, so a list holding only that banner still
        // counts as empty.
        val itmsIsEmpty = sectionsList.isEmpty()

        if (showHotspotBanner) {
            sectionsList.add(0, HubItemView.HotspotBanner())
        }

        // Content wins over loading: if some sections were added before a loading one stopped the
        // loop, the partial list is published as Loaded.
        val data: Resource<List<HubItemView<*>>> = when {
            itmsIsEmpty.not() -> {
                addBanners(sectionsList)
                // In the Kyoskoymas build no ads are inserted, but banners from addBanners still
                // are.
                if (!appConfig.appBuild.isKyoskoymas) {
                    (adsRepository.getAdIfExists(
                        BannerPlacement.EXPLORE,
                        BannerPosition.TOP
                    ) as AdItem.BannerAdItem?)?.let {
                        // Inserted at 0 after the hotspot banner, so the top ad ends up above it.
                        sectionsList.add(0, HubItemView.AdBanner(it))
                    }

                    adsRepository.getInlineAdsIfExists(
                        BannerPlacement.EXPLORE
                    ).forEachIndexed { index, ads ->
                        (ads as AdItem.InlineBannerAdItem).apply {
                            // Index is index plus twice inlinePosition, capped at the current last
                            // index. Example: the second ad (index 1) with inlinePosition 2
                            // targets 5; in a list of 4 items lastIndex is 3, so it goes in before
                            // the last item. The list grows with each insert, so the cap moves up
                            // for later ads.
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
                Resource.Error(resourcesManager.getString(R.string.error_contacting_server), false)
            }
        }
        sectionsFlow.value = data
    }

    /**
     * Clears the cached books and puzzles first, so their adders reload instead of reusing old
     * data.
     */
    private fun resetSections() {
        booksRepository.clear()
        puzzlesRepository.clear()
        rebuildSections()
    }

    /**
     * Logs only documents already in the featured-content cache and does no loading.
     * welcomeMessagePosition must be a decimal integer, or toInt throws.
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
     * A non-empty resource key takes precedence over the literal title, and the "PR.Android."
     * prefix is stripped before lookup (for example "PR.Android.top_news" becomes "top_news"). If
     * the key finds no resource (id 0), defaultTitle is returned, not title.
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
        // Sends from viewModelScope, so the effect is dropped if the scope is already cancelled.
        _viewEffect.send(viewModelScope, effect)
    }

    private fun openDocument(
        documentId: Int,
    ) {
        // collectLatest reacts to every emission. Each Loaded emission sends an OpenDocument
        // effect, an Error shows a dialog only when isNotAccessible is set, and Loading is
        // ignored.
        viewModelScope.launch {
            featuredContentRepository.getDocument(documentId).collectLatest { loadedDocument ->
                when (loadedDocument) {
                    is Resource.Error -> {
                        if (loadedDocument.isNotAccessible) {
                            sendEffect(
                                ViewEffect.ShowOpenErrorFeaturedContentDialog(
                                    loadedDocument.message
                                )
                            )
                        }
                    }
                    is Resource.Loaded -> {
                        sendEffect(
                            ViewEffect.OpenDocument(
                                loadedDocument.data,
                                isFeaturedContent = true
                            )
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    private fun loadCategories(
        loadBooks: Boolean
    ) {
        // Categories are loaded before the filter is built, because the FilterData posted below
        // reads categoriesRepository.categories.
        categoriesRepository.loadSync()
        val filter = createEmptyFilter()
        // The filter is narrowed to the current service only when that service is offline;
        // otherwise countries and languages cover all services.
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
        // Must come after the subscription loop, because the loop resets unlimitedMode to false
        // before checking subscriptions.
        setUnlimitedMode()

        // Filter buttons depend on unlimitedMode, so they are fetched only after both the
        // subscription check and the hotspot check have run.
        val filters =
            LocalStoreMainRepository.getInstance().getFilterButtons(
                unlimitedMode,
                filter,
                loadBooks,
                appConfig.features.isPuzzlesEnabled
            ).orEmpty()
        if (filters.isNotEmpty()) {
            localStoreFilters = Resource.Loaded(LocalStoreFilters(filter, filters))
        }

        // postValue lets this run off the main thread. The country filter argument is passed as
        // null.
        filterLiveData.postValue(
            BasePublicationsFilterableViewModel.FilterData(
                categoriesRepository.categories.data().orEmpty(),
                countries,
                languages,
                null,
                filters
            )
        )
        // Banner books are loaded last, and only when asked for.
        if (loadBooks) {
            booksRepository.loadBooksForBannerSync()
        }
    }

    /**
     * Can only raise unlimitedMode to true, never clear it; clearing happens only in
     * loadCategories.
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
            // Logged in the same branch as the post, so the Presented event counts real displays,
            // at most once per banner showing.
            analyticsTracker.PR_Banner(
                AnalyticsTracker.BannerType.PersonalizationCompleted,
                AnalyticsTracker.BannerAction.Presented,
                AnalyticsTracker.BannerContext.Publications
            )
        }
    }

    // endregion Common private logic
}
