/*
 * Runs a debounced catalog search and publishes its state through the searchResult LiveData. Typed
 * text goes through search() into a publish processor, which waits for a 300 ms pause and then
 * delivers the newest value on the main thread. An empty query resets the result, and a changed
 * keyword calls loadNewspapers. That method clones searchFilter with the new keyword and service,
 * marks the current result as loading, and queries the provider. A mapping step gathers the
 * newspapers with their countries, categories, languages, regions and featured documents.
 * searchFilter and searchResult are the shared state, and clear() ends both subscriptions.
 */
package com.evsanor.dravino.android.publications.repository

import androidx.lifecycle.MutableLiveData
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.sortByRegion
import com.evsanor.dravino.android.core.catalog.sortedNewspapers
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import com.evsanor.dravino.android.publications.model.Region
import com.evsanor.dravino.android.publications.model.RegionsInfo
import com.evsanor.dravino.android.publications.model.Type
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.evsanor.dravino.android.core.toLoading

/**
 * The need* flags only decide whether the matching lists are queried; when a flag is off, that
 * list comes back empty (or null for regions).
 */
class PublicationsSearchRepository(
    val needRegions: Boolean = false,
    val needCountries: Boolean = true,
    val needCategories: Boolean = true,
    val needLanguages: Boolean = true,
    val keepFilterOnClear: Boolean = false,
    // False leaves the featured issue documents out of the results (non-contextual search).
    val includeIssues: Boolean = true,
    private val featuredContentRepository: FeaturedContentRepository
) {
    /**
     * Starts as Uninitialized from init, so the value is non-null before any search runs.
     */
    val searchResult = MutableLiveData<Resource<PublicationsSearchResult>>()
    private val searchProcessor = PublishProcessor.create<String>()

    private val newspaperProvider: NewspaperDbAdapter by lazy {
        ServiceLocator.getInstance().newspaperProvider
    }

    private val hotzoneController: HotzoneController? by lazy {
        ServiceLocator.getInstance().hotzoneController
    }

    private var searchProcessorSubscription: Disposable? = null
    private var searchSubscription: Disposable? = null

    /**
     * loadNewspapers replaces this with a clone rather than editing it, so any earlier reference
     * keeps its old keyword.
     */
    var searchFilter: NewspaperFilter = createEmptyFilter()

    val searchQuery: String
        get() = searchFilter.filterKeyword ?: ""

    /**
     * Subscribing here makes search() work from construction until clear() is called.
     */
    init {
        searchResult.value = Resource.Uninitialized()
        subscribeOnSearchProcessor()
    }

    private fun subscribeOnSearchProcessor() {
        // Keystrokes debounce into one value: typing "a", "ab", "abc" with gaps under 300 ms emits
        // only "abc", 300 ms after the last key.
        searchProcessorSubscription = searchProcessor
            .onBackpressureLatest()
            .debounce(SEARCH_DELAY_TIME, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.isEmpty()) {
                    cancelSearchIfNeeded()
                    // Only the keyword is dropped here; mode, services and other filter fields
                    // survive for the next query.
                    if (keepFilterOnClear) {
                        searchFilter.filterKeyword = null
                        searchResult.value = Resource.Uninitialized()
                    } else {
                        clearResult()
                    }
                } else if (searchFilter.filterKeyword != it) {
                    loadNewspapers(it)
                }
            }
    }

    /**
     * Public entry that skips the debounce and the same-keyword check; a null query clears the
     * keyword in the cloned filter.
     */
    fun loadNewspapers(query: String?) {
        val selectedService: Service? = if (searchFilter.services.isNotEmpty()) {
            searchFilter.services[0]
        } else {
            ServiceLocator.getInstance().serviceManager.preferredService
        }
        // With no service available, the method returns before touching searchFilter or
        // searchResult.
        if (selectedService == null) {
            return
        }
        val filter = searchFilter.clone()
        filter.filterKeyword = query
        // Favorites mode keeps every selected service, while the other modes narrow the search to
        // the single chosen one.
        if (searchFilter.mode == NewspaperFilter.Mode.Favorites) {
            filter.services = searchFilter.services
        } else {
            filter.service = selectedService
        }
        this.searchFilter = filter
        // Disposing the previous query first stops an older, slower result from landing after this
        // one.
        cancelSearchIfNeeded()
        val loadingResult = searchResult.value?.toLoading()
        if (loadingResult != null) {
            searchResult.value = loadingResult
        }

        searchSubscription = newspaperProvider.filterObs(filter)
                .map { newspapers ->
                    val countries = if (needCountries) {
                        var matchingCountries = newspaperProvider.getCountries(filter)
                        // A country is kept only if at least one returned favorite has its ISO
                        // code, so an empty favorites list leaves no countries.
                        if (filter.mode == NewspaperFilter.Mode.Favorites) {
                            // Hide countries with no Favorites.
                            matchingCountries = matchingCountries.filter { country ->
                                if (newspapers.isNullOrEmpty()) {
                                    return@filter false
                                }

                                return@filter newspapers.any { newspaper ->
                                    newspaper.countryISOCode == country.isoCode
                                }
                            }
                        }

                        matchingCountries
                    } else listOf()
                    val categories = if (needCategories) newspaperProvider.getCategories(filter) else listOf()
                    val languages = if (needLanguages) newspaperProvider.getLanguages(filter) else listOf()
                    // Regions need a selected country; otherwise the result carries null.
                    val regions = if (needRegions && filter.country != null) {
                        buildRegionsList(filter)
                    } else {
                        null
                    }
                    val kyoskoCategories =
                        if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas)
                            newspaperProvider.getCategories(filter, false, true)
                        else emptyList()

                    val resultNewspapers = arrayListOf<Newspaper>()
                    var resolvedNewspapers = newspapers.sortedNewspapers(filter.sort, filter.featuredByHotSpotCidList)

                    // && binds tighter than ||, so this holds for magazines when TopMagazines
                    // promotes locals, or for newspapers when TopNewspapers does.
                    if (filter.type == Newspaper.NewspaperType.Magazine
                        && PubHubConfiguration.isPromoteLocals(Type.TopMagazines)
                        || filter.type == Newspaper.NewspaperType.Newspaper
                        && PubHubConfiguration.isPromoteLocals(Type.TopNewspapers)
                    ) {
                        resolvedNewspapers =
                            resolvedNewspapers.sortByRegion(hotzoneController?.currentCountry)
                    }
                    resultNewspapers.addAll(resolvedNewspapers)
                    // Featured documents are appended after sorting, so they always follow the
                    // sorted newspapers.
                    if (includeIssues && filter.mode == NewspaperFilter.Mode.FeaturedByHotSpot) {
                        resultNewspapers.addAll(
                            featuredContentRepository.getCachedDocuments(filter)
                                .map { Newspaper.create(it) }
                        )
                    }
                    return@map PublicationsSearchResult(
                        filter,
                        Resource.Loaded(resultNewspapers),
                        countries,
                        categories,
                        languages,
                        regions,
                        kyoskoCategories
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (searchResult.value == loadingResult) {
                        // Applied only while the value still equals this call's loading marker, so
                        // a reset or newer search in between wins.
                        searchResult.value = Resource.Loaded(result)
                    }
                }, {
                    if (searchResult.value == loadingResult) {
                        // Errors use the same guard, turning the loading value into an error
                        // state.
                        searchResult.value = searchResult.value?.toError("", true)
                    }
                })
    }

    /**
     * Returns null unless the area splits into more than one category. If the country has exactly
     * one category and no region is set, that category becomes the region and is queried again.
     * For example, a single region holding three subregions yields three entries titled by that
     * region.
     */
    private fun buildRegionsList(filter: NewspaperFilter): RegionsInfo? {
        var regionsFilter = filter
        var categories =
            ServiceLocator.getInstance().newspaperProvider.getCategories(regionsFilter, true)
        if (categories.size == 1 && regionsFilter.region == null) {
            regionsFilter = regionsFilter.clone()
            regionsFilter.region = categories[0]
            categories = ServiceLocator.getInstance().newspaperProvider
                    .getCategories(regionsFilter, true)
        }

        if (categories.size > 1) {
            val region = regionsFilter.region
            val country = regionsFilter.country
            // Title prefers the region name, then the country name, then an empty string.
            val title = region?.displayName ?: country?.name ?: ""
            val regions = arrayListOf<Region>()
            categories.forEach { category ->
                val newFilter = regionsFilter.clone()
                newFilter.region = category
                newFilter.title = category.displayName
                newFilter.titleCategory = regionsFilter.title
                // Each region filter gets its own path of "region." followed by the category slug.
                newFilter.path = "region.${category.slug}"
                regions.add(Region(category.displayName, category.newspaperCount, newFilter))
            }
            return RegionsInfo(title, regions)
        }

        return null
    }

    /**
     * Nulling the field makes repeat calls harmless.
     */
    fun cancelSearchIfNeeded() {
        searchSubscription?.let {
            it.dispose()
            searchSubscription = null
        }
    }

    /**
     * Only enqueues the text; the work happens after the debounce in the processor subscriber.
     */
    fun search(query: String) {
        searchProcessor.onNext(query)
    }

    /**
     * Resets the whole filter and reports whether the visible result actually changed.
     */
    fun clearResult(): Boolean {
        searchFilter = createEmptyFilter()
        return if (searchResult.value !is Resource.Uninitialized) {
            searchResult.value = Resource.Uninitialized()
            true
        } else {
            false
        }
    }

    /**
     * After this, search() no longer reaches any subscriber, although loadNewspapers can still
     * start a query.
     */
    fun clear() {
        searchProcessorSubscription?.dispose()
        searchSubscription?.dispose()
        cancelSearchIfNeeded()
    }

    companion object {
        /**
         * In milliseconds, used by the debounce above.
         */
        private const val SEARCH_DELAY_TIME = 300L
    }
}
