/*
 * Backs a publications list screen by choosing one data source from the filter passed to init:
 * paged books, the latest issues of one or more cids, or the general newspaper search with
 * optional featured documents at the top. init must run before searchResult is read. It stores the
 * filter, derives the display flags, wires the chosen LiveData and starts loading once the
 * thumbnail and image URLs are resolved. Catalog updates, sort changes, retries and end-of-list
 * events all lead back to loadNewspapers, which dispatches on the same mode checks. Rx
 * subscriptions share one CompositeDisposable, which onCleared disposes along with both
 * repositories.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.publications.events.FilterEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import com.evsanor.dravino.android.publications.model.toFeaturedDocument
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository


import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PublicationsListViewModel(
    private val booksRepository: BooksRepository,
    private val resourcesManager: ResourcesManager,
    private val getCoBrandingUseCases: GetCoBrandingUseCases,
    private val searchRepository: PublicationsSearchRepository,
    private val featuredContentRepository: FeaturedContentRepository,
    private val appConfiguration: AppConfiguration
) : ViewModel(), BasePublicationsFilterableViewModel {

    /**
     * Evaluated once, on first access, from whatever filter the search repository holds at that
     * moment. Later filter changes do not update it.
     */
    val title by lazy { filter.title }
    /**
     * Assigned only in subscribeToData, so reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchResult: LiveData<Resource<SearchResultVM>>
    /**
     * Stays empty until load() runs with a preferred service available.
     */
    var baseUrl = ""

    var categoriesImageUrl: String? = null

    /**
     * True only when issues are presented as exemplars and the list is not an archive. In init it
     * forces haveIssues to true and showOnlyTitle to false.
     */
    private val presentIssueAsExemplar = appConfiguration.catalogSettings.run {
        presentIssueAsExemplar && !publicationListAsArchive
    }

    var showOnlyTitle: Boolean? = null

    /**
     * Created by this view model rather than injected, and cleared in onCleared.
     */
    private val latestIssuesRepository = LatestIssuesRepository()

    override val filterEvent = MutableLiveData<FilterEvent?>()

    override val filterLiveData = MutableLiveData<BasePublicationsFilterableViewModel.FilterData>()

    private val booksLiveData = MutableLiveData<Resource<SearchResultVM>>()

    private val _coBrandingConfigurationLiveData = MutableLiveData<CoBrandingConfigurationItem>()
    /**
     * Read-only view of the private LiveData, which loadCoBranding fills with postValue from an IO
     * coroutine.
     */
    val coBrandingConfigurationLiveDate: LiveData<CoBrandingConfigurationItem>
        get() = _coBrandingConfigurationLiveData

    private var subscription = CompositeDisposable()
    /**
     * Token for the next book page. onPublicationsEndReached sets it to null while a request is
     * pending, which stops a second request for the same page.
     */
    private var booksContinuationToken: String? = null

    /**
     * Set once by init. While it is null, the mode checks return false and loadBooks does nothing.
     */
    private var originalFilter: NewspaperFilter? = null
    /**
     * The live filter is kept in the search repository, so onSortChanged can replace it while
     * originalFilter stays as it was.
     */
    val filter: NewspaperFilter
        get() = searchRepository.searchFilter

    var haveIssues: Boolean? = null


    /**
     * Returns an empty list when the resource has no data. A null showOnlyTitle counts as false,
     * so dates and downloads are shown unless it was explicitly true.
     */
    private fun buildNewspaperItemViews(
        res: Resource<List<Newspaper>>
    ): List<HubItemView<*>> {
        return res.data()?.map {
            HubItemView.Publication(
                HubItem.Newspaper(
                    it,
                    showDate = (showOnlyTitle ?: false).not(),
                    showDownload = (showOnlyTitle ?: false).not(),
                )
            )
        } ?: emptyList()
    }

    /**
     * Returns null when there is no data or no originalFilter. When another page exists, a Loader
     * item is appended, so 10 issues give 11 items. The facet lists stay empty in this mode.
     */
    private fun buildLatestIssuesSearchResult(res: Resource<List<Newspaper>>): SearchResultVM? {
        res.data() ?: return null
        val items = buildNewspaperItemViews(res) + if (res.canLoadNextPage) {
            listOf(HubItemView.Loader())
        } else {
            emptyList()
        }
        return SearchResultVM(
            originalFilter ?: return null,
            items,
            emptyList(),
            emptyList(),
            emptyList()
        )
    }

    /**
     * Pairs the preferred service with the cids. A non-empty cidList is joined with commas, so
     * ["a","b"] gives "a,b"; otherwise the single cid is used. Returns null when there is no
     * preferred service or no cid at all.
     */
    private fun getLatestIssuesKey(): Pair<Service, String>? {
        return ServiceLocator.getInstance().serviceManager.preferredService?.let { service ->
            service to (
                    if (!originalFilter?.cidList.isNullOrEmpty()) {
                        originalFilter?.cidList?.joinToString(",") ?: ""
                    } else {
                        originalFilter?.cid ?: return null
                    }
                    )
        }
    }

    private fun isLatestIssuesMode() =
        originalFilter?.cid != null || originalFilter?.cidList.isNullOrEmpty().not()

    // Resolves the thumbnail and image base URLs of the preferred service.
    private fun load(): Completable {
        // blockingGet runs inside fromAction, so this must be subscribed off the main thread.
        // Without a preferred service it completes without changing either URL, and a failing
        // lookup surfaces as the Completable's error.
        return Completable.fromAction {
            ServiceLocator.getInstance().serviceManager.preferredService?.let { service ->
                baseUrl = ClientConfigService.getThumbnailUrl(service).blockingGet()
                categoriesImageUrl = ClientConfigService.getImagesUrls(service).blockingGet()
            }
        }
    }

    private fun loadBooks(continuationToken: String? = null) {
        // The previous resource is captured before it is replaced with Loading, so a later page
        // can reuse the languages and book categories of the earlier Loaded result.
        val res: Resource<SearchResultVM>? = booksLiveData.value
        booksLiveData.value = Resource.Loading()
        originalFilter?.let {
            booksRepository.getBooks(it, continuationToken, LIMIT_BOOKS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bookPagedResult ->
                    val hasCategoryTabsPaging = bookPagedResult.continuationToken != null
                    // A Loader item is appended whenever the response carries a continuation
                    // token.
                    val bookResults = bookPagedResult.booksOrEmpty.map { HubItemView.Book(HubItem.SingleBook(it)) }
                    val books = bookResults + if (hasCategoryTabsPaging) listOf(HubItemView.Loader()) else emptyList()
                    // Language aggregates are taken only from the first page; later pages keep the
                    // earlier ones or fall back to empty.
                    val languages = if (continuationToken == null)
                        bookPagedResult.meta?.aggregates?.getLanguages() ?: emptyList()
                    else
                        (res as? Resource.Loaded)?.data?.languages
                            ?: emptyList()

                    val bookCategories = if (continuationToken == null)
                        bookPagedResult.meta?.aggregates?.getBookCategories() ?: emptyList()
                    else
                        (res as? Resource.Loaded)?.data?.bookCategories
                            ?: emptyList()

                    originalFilter?.let {
                        // Only the books of this page are published. The offset is 0 for the first
                        // page and otherwise this page's size, so a 20-book second page gets
                        // offset 20.
                        booksLiveData.value = Resource.Loaded(
                            SearchResultVM(
                                filter = it,
                                newspapers = books,
                                countries = emptyList(),
                                categories = emptyList(),
                                languages = languages,
                                regions = null,
                                customCategories = null,
                                bookCategories = bookCategories,
                                offset = if (continuationToken == null) 0 else bookPagedResult.booksOrEmpty.size,
                            )
                        )
                        // Runs after each successful page, and each call starts another collector
                        // in viewModelScope.
                        loadCoBranding()
                    }
                    // A null token here marks the last page, and no Loader was added for it.
                    booksContinuationToken = bookPagedResult.continuationToken
                }, {
                    // Restores the token that was used, so the next end-of-list event requests the
                    // same page again. A first-page failure leaves it null, and onTryAgainPressed
                    // reloads from the start.
                    booksLiveData.value = Resource.Error(it.message ?: "", true)
                    booksContinuationToken = continuationToken
                })
        }?.let { subscription.add(it) }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun loadCoBranding() {
        // The collection runs on IO, hence postValue. Results with no entity are skipped, leaving
        // the last configuration in place.
        viewModelScope.launch(Dispatchers.IO) {
            getCoBrandingUseCases.getCoBrandingConfiguration().collectLatest { result ->
                val entity = result.getOrNull()
                if (entity != null) {
                    val configurationItem = CoBrandingConfigurationItem.fromEntity(entity)
                    _coBrandingConfigurationLiveData.postValue(configurationItem)
                }
            }
        }
    }

    fun isBooksMode() = originalFilter?.type == Newspaper.NewspaperType.Book

    /**
     * Only the first call has effect, and later calls are ignored. In archive mode it sets
     * Mode.All on the caller's filter object itself before storing it as both the original and the
     * current search filter.
     */
    fun init(originalFilter: NewspaperFilter, haveIssues: Boolean, showOnlyTitle: Boolean) {
        if (this.originalFilter == null) {
            if (appConfiguration.catalogSettings.publicationListAsArchive) {
                originalFilter.mode = NewspaperFilter.Mode.All
            }
            this.originalFilter = originalFilter
            // Issues are shown when the caller asks for them, when in latest-issues mode, or when
            // exemplar presentation is on.
            this.haveIssues = haveIssues || isLatestIssuesMode() || presentIssueAsExemplar
            this.showOnlyTitle = showOnlyTitle && !presentIssueAsExemplar
            searchRepository.searchFilter = originalFilter
            subscribeToData()
        }
    }

    private fun subscribeToData() {
        subscription.add(
            RxBus
                .getDefault()
                .observerFor(CatalogUpdated::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { catalogUpdated ->
                    ServiceLocator.getInstance().serviceManager.preferredService?.let { preferredService ->
                        filter.service = preferredService
                        // A catalog update points the current filter at the preferred service and
                        // reloads. Without a preferred service the event is ignored.
                        loadNewspapers(filter.filterKeyword)
                    }
                }
        )

        // The source is picked once here, so a later change in mode does not switch searchResult.
        searchResult = when {
            isBooksMode() -> {
                booksLiveData.also { it.value = Resource.Uninitialized() }
            }
            else -> {
                // A latest-issues LiveData is built only when a key can be formed. Otherwise the
                // general search mapping below is used.
                val latestIssuesLiveData = getLatestIssuesKey()?.let { pair ->
                    MutableLiveData<Resource<SearchResultVM>>().also { latestIssuesLiveData ->
                        latestIssuesLiveData.postValue(Resource.Uninitialized())
                        latestIssuesRepository.obtainLatestIssuesSubject(pair)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { resource ->
                                val resMapper = if (resource is Resource.Error) {
                                    // Any error is replaced with the localized connection message,
                                    // keeping the original global-error flag.
                                    val errorMsg =
                                        resourcesManager.getString(R.string.error_connection)
                                    resource.toError(errorMsg, resource.isGlobalError)
                                } else {
                                    resource
                                }
                                latestIssuesLiveData.value = resMapper.copyWith(
                                    buildLatestIssuesSearchResult(resMapper)
                                )
                            }
                    }
                }
                latestIssuesLiveData ?: searchRepository.searchResult
                    .map { res: Resource<PublicationsSearchResult>? ->
                        val dataList = mutableListOf<HubItemView<*>>()

                        // Featured documents come first, and only in hot-spot mode without a
                        // sub-category filter. They come from the repository's cache, with no
                        // network request here.
                        if (filter.mode == NewspaperFilter.Mode.FeaturedByHotSpot &&
                            !filter.hasSubCategoryFilter()
                        ) {
                            val featuredItems = featuredContentRepository.cachedDocuments
                                .map { entity ->
                                    entity.toFeaturedDocument()
                                }
                                .map { document ->
                                    HubItemView.FeaturedContentDocument(
                                        HubItem.FeaturedDocumentItem(document)
                                    )
                                }
                            dataList.addAll(featuredItems)
                        }

                        when {
                            res == null -> null
                            else -> res.data()?.let { searchResults ->
                                var countries: List<Country>? = null

                                // A country set on the original filter takes precedence over the
                                // countries returned by the search.
                                originalFilter?.country?.let {
                                    countries = listOf(it)
                                }

                                val service = ServiceLocator.getInstance().serviceManager.primaryService
                                // Offline only counts when a primary service exists. In hot-spot
                                // mode it hides the filters.
                                val isOffline = service != null && service.isOffline
                                dataList += buildNewspaperItemViews(searchResults.newspapers)

                                if (countries == null) {
                                    countries = searchResults.countries
                                }

                                val categories =
                                    searchResults.categories

                                val languages =
                                    searchResults.languages

                                val regions = searchResults.regions

                                val customCategories = searchResults.customCategories

                                SearchResultVM(
                                    filter = searchResults.filter,
                                    newspapers = dataList,
                                    countries = countries,
                                    categories = categories,
                                    languages = languages,
                                    regions = regions,
                                    customCategories = customCategories,
                                    hideFilters = searchResults.filter.mode == NewspaperFilter.Mode.FeaturedByHotSpot && isOffline
                                )
                            }
                        }.let { searchResultVm -> res!!.copyWith(searchResultVm) }
                    }
                    .also {
                        // Called once when the mapping is set up, not on each emission.
                        loadCoBranding()
                    }
            }
        }

        // Newspapers are loaded only after the base URL lookup finishes, so on success the first
        // items are built with their thumbnail URL already set.
        subscription.add(
            load()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Loads run on both success and failure of the URL lookup, so a failed lookup
                    // still shows items with the previous baseUrl.
                    loadNewspapers(filter.filterKeyword)
                }, {
                    loadNewspapers(filter.filterKeyword)
                })
        )
    }

    /**
     * The mode checks run in the same order as in subscribeToData, so the load lands in whichever
     * source searchResult observes.
     */
    private fun loadNewspapers(keyword: String?) {
        when {
            isBooksMode() -> {
                loadBooks()
            }
            isLatestIssuesMode() -> {
                getLatestIssuesKey()?.let(latestIssuesRepository::loadFirstPageOfLatestIssues)
            }
            else -> {
                searchRepository.loadNewspapers(keyword)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the shared container stops the catalog-update, book and latest-issues
        // subscriptions together.
        subscription.dispose()
        searchRepository.clear()
        latestIssuesRepository.clear()
    }

    fun onSortChanged(filter: NewspaperFilter) {
        // After the repository filter is replaced, this.filter returns the new one, so its keyword
        // is the one used.
        searchRepository.searchFilter = filter
        loadNewspapers(this.filter.filterKeyword)
    }

    fun onTryAgainPressed() {
        loadNewspapers(filter.filterKeyword)
    }

    fun onPublicationsEndReached() {
        // Books mode requests the next page only when a token exists, then returns without
        // touching latest issues. Clearing the token keeps repeated end events from sending
        // duplicate requests.
        if (isBooksMode()) {
            booksContinuationToken?.let {
                loadBooks(booksContinuationToken)
                booksContinuationToken = null
                return
            }
        }
        if (isLatestIssuesMode()) {
            // Latest-issues mode loads all remaining issues in one call instead of paging further.
            getLatestIssuesKey()?.let(latestIssuesRepository::loadAllLatestIssues)
        }
    }

    companion object {
        /**
         * Page size for each books request.
         */
        private const val LIMIT_BOOKS = 20
    }
}
