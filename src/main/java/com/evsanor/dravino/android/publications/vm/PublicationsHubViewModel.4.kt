/*
 * ViewModel that builds the publications hub list from several sources: recently read, a puzzles
 * carousel, today's editions per category, and top magazines and newspapers. Each section builder
 * appends HubItemView entries to a shared mutable list and returns a Boolean that tells the caller
 * to stop adding further sections. Asynchronous sources (categories, Braze cards and the puzzle
 * carousel) call rebuildSections when they change, so the list is rebuilt from cached state each
 * time. Puzzle data is held in _puzzleCarousel and local store filter buttons in
 * localStoreFilters.
 */
package com.evsanor.dravino.android.publications.vm

import android.os.Handler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createPuzzlesFilter
import com.evsanor.dravino.android.core.catalog.createRecentlyReadFilter
import com.evsanor.dravino.android.core.catalog.createTodayEditionsFilter
import com.evsanor.dravino.android.core.catalog.createTopMagazinesFilter
import com.evsanor.dravino.android.core.catalog.createTopNewspapersFilter
import com.evsanor.dravino.android.core.catalog.sortCategories
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.puzzles.model.PuzzleCarousel
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository
import com.evsanor.dravino.android.localstore.LocalStoreMainRepository
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.Section
import com.evsanor.dravino.android.publications.model.toNewspaperFilterSortType
import com.evsanor.dravino.android.publications.repository.BrazeRepository
import com.evsanor.dravino.android.publications.repository.CategoriesRepository
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PublicationsHubViewModel(
    private val appConfig: AppConfiguration,
    private val resourcesManager: ResourcesManager,
    private val permissionHelperWrapper: PermissionHelperWrapper,
    private val brazeRepository: BrazeRepository,
    private val puzzlesRepository: PuzzlesRepository,
    private val serviceManager: ServiceManager,
    private val serviceReachability: ServiceReachability,
    private val hotzoneController: HotzoneController,
    private val categoriesRepository: CategoriesRepository,
    private val filteredNewspapers: FilteredNewspapersRepository,
    private val featuredContentRepository: FeaturedContentRepository,
) : ViewModel(), BasePublicationsFilterableViewModel {

    /**
     * Passed to getFilterButtons; buildLocalFiltersData calls setUnlimitedMode before reading it.
     */
    private var unlimitedMode: Boolean = false

    /**
     * Always false, so no hub newspaper shows a trial badge or a subscribe message.
     */
    private val presentIssueAsExemplar = false

    /**
     * Stays Loading until it holds data; buildLocalFiltersData does nothing before then and
     * replaces it only with a non-empty button list.
     */
    private var localStoreFilters: Resource<LocalStoreFilters> = Resource.Loading()

    /**
     * Latest carousel emitted by puzzlesRepository; Loading until the first emission arrives.
     */
    private val _puzzleCarousel = MutableStateFlow<Resource<PuzzleCarousel>>(Resource.Loading())

    private fun addRecentlyReadSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        return addPublicationSection(sections, createRecentlyReadFilter(), config)
    }

    private fun addPuzzlesSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        // With no carousel data, nothing is added and false lets later sections still load.
        val puzzleCarousel = _puzzleCarousel.value.data() ?: return false

        val titles = puzzleCarousel.gameTitles.map { titleDto ->
            val issues = puzzleCarousel.titleIssues[titleDto.id]
            val firstIssueId = issues?.firstOrNull()?.id.toString()
            val status = puzzleCarousel.issueStates?.get(firstIssueId)?.status

            HubItem.Puzzle(titleDto, issues, status)
        }

        // The header and the carousel row are appended together, and only when at least one game
        // title exists.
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

        // Always false, so the puzzles section never halts loading of the sections after it.
        return false
    }

    private fun addTodayEditionsSections(
        sections: MutableList<HubItemView<*>>,
        config: Section
    ): Boolean {
        // Categories are read before the load request, so the first pass may see none; the
        // callback rebuilds the list once loading finishes.
        val categories = categoriesRepository.categories.data()
        categoriesRepository.loadCategoriesIfNeeded { rebuildSections() }
        // Starts true while categories are still loading, so sections configured after this one
        // wait for the rebuild.
        var stopSectionLoading = categoriesRepository.categories is Resource.Loading

        if (!categories.isNullOrEmpty()) {
            val sortKey = config.sort.toNewspaperFilterSortType()
            // The sub-configuration sort falls back to the section's own sort when it is absent.
            val subSortKey = config.subConfig?.sort?.toNewspaperFilterSortType() ?: sortKey
            val sortedCategories = categories.sortCategories(sortKey)
            for (category in sortedCategories) {
                // With a Cid filter, only the category whose displayName equals that cid gets a
                // section.
                if (config.cidFilter is CidFilter.Cid && config.cidFilter?.asCid()?.cid != category.displayName) continue
                val filter =
                    createTodayEditionsFilter(category, subSortKey).apply {
                        // Supplements are skipped for every cidFilter other than All.
                        skipSupplements = config.cidFilter !is CidFilter.All
                        skipSupplementsSelection = config.cidFilter !is CidFilter.All
                    }

                // Stops at the first category whose section asks to stop, returning true to the
                // caller.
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
     * Recomputes the filter buttons for the stored newspaper filter. Null or empty results leave
     * the previous state unchanged.
     */
    fun buildLocalFiltersData(isBooksAvailable: Boolean) {
        localStoreFilters.data()?.let {
            setUnlimitedMode()
            val localStoreRepo = LocalStoreMainRepository.getInstance()

            // The cached entry for this filter is evicted first, so getFilterButtons computes a
            // fresh result.
            localStoreRepo.evict(it.newspaperFilter)

            val filters = localStoreRepo.getFilterButtons(unlimitedMode, it.newspaperFilter, isBooksAvailable, appConfig.features.isPuzzlesEnabled) ?: emptyList()
            if (filters.isNotEmpty()) {
                localStoreFilters = Resource.Loaded(LocalStoreFilters(it.newspaperFilter, filters))
                // Only updates filterLiveData when it already holds a value; postValue allows this
                // call from a background thread.
                filterLiveData.value?.let { filterLiveData.postValue(it.copy(filterButtons = filters)) }
            }
        }
    }

    /**
     * Empty list until the featured hotspot publications have loaded.
     */
    private fun getFeaturedContentByFilter() = featuredContentRepository.featuredHotSpotPublications.data()?.map {
        HubItem.FeaturedContent(it)
    } ?: emptyList()

    /**
     * Newspapers are cached per filter key; a filter that was never loaded yields an empty list.
     */
    private fun getHubNewspapersByFilter(favoritesFilter: NewspaperFilter): List<HubItem.Newspaper> = filteredNewspapers.newspapers[favoritesFilter]?.data()
        ?.map {
            HubItem.Newspaper(
                it,
                showTrialBadge = presentIssueAsExemplar,
                showSubscribeMessage = presentIssueAsExemplar
            )
        } ?: emptyList()

    /**
     * Fetched from HandlerHolder on every access rather than stored.
     */
    private val mainHandler: Handler
        get() = HandlerHolder.getHandler()

    /**
     * Reflects serviceManager's current preferred service at each read.
     */
    val service: Service?
        get() = serviceManager.preferredService

    private fun hasFineLocationPermission(): Boolean = permissionHelperWrapper.hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)

    private fun initBrazeCards() {
        brazeRepository.startListening()
        // Collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared;
        // each card emission triggers a full rebuild.
        viewModelScope.launch {
            brazeRepository.cardsFlow.collect { rebuildSections() }
        }
    }

    private fun initBrazeCardsIfNeeded() {
        // Braze cards load only when the feature is enabled and offline access is not available.
        if (!appConfig.features.isBrazeCardsEnabled || serviceReachability.isOfflineAvailable) return
        initBrazeCards()
    }

    private fun initPuzzles() {
        viewModelScope.launch {
            // With puzzles disabled, the coroutine ends at once and _puzzleCarousel stays Loading.
            if (appConfig.features.isPuzzlesEnabled) {
                // Keeps the latest carousel for the puzzles section and redraws once it is loaded
                puzzlesRepository.puzzleCarouselFlow.collect {
                    _puzzleCarousel.value = it
                    // Other states are stored without triggering a rebuild.
                    if (it is Resource.Loaded) {
                        rebuildSections()
                    }
                }
            }
        }
    }

    /**
     * True only when the hotzone controller is enabled and its last reported status is active.
     */
    private fun isHotspotActive() = hotzoneController.isEnabled && hotzoneController.lastStatus.isActive
}
