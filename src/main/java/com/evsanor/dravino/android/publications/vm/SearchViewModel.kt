/*
 * Drives a search screen by sending each typed query to the publications, interests, books and
 * articles searches, and turning their `Resource` states into LiveData for the UI. `init` must run
 * first: it checks whether books are available, and then `postInit` picks the publication source,
 * wires all the status mediators and loads history. After that, `onSearchTextChanged` starts the
 * searches. The article search waits until `searchArticlesIfNeeded` is called. Interest and book
 * searches are debounced and cancelled by clearing their own `CompositeDisposable`, so only the
 * latest query stays active. The `_isBookSearchEnabled` and `isInterestSearchEnabled` flags decide
 * which searches run and which results count in the combined statuses.
 */
package com.evsanor.dravino.android.publications.vm

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.isError
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.core.isUninitialized
import com.evsanor.dravino.android.core.toLoading
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.Suggestion
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.Tag
import com.evsanor.dravino.android.core.net.ArticleSearchSorting
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.core.onboarding.net.PublicationService
import com.evsanor.dravino.android.core.repository.InterestRepository
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import com.evsanor.dravino.android.publications.repository.SearchRepository
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.search.SearchArticleParams
import com.evsanor.dravino.android.search.SearchHistory
import com.evsanor.dravino.android.search.SearchParams
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * `appConfiguration` is read only while the object is built, to set `isInterestSearchEnabled` and
 * `showPublicationsTab`. The other dependencies are kept for the life of the ViewModel.
 */
class SearchViewModel(
        private val searchRepository: SearchRepository,
        private val booksRepository: BooksRepository,
        appConfiguration: AppConfiguration,
        private val resourcesManager: ResourcesManager
) : ViewModel() {

    /**
     * Stays null until the books availability check in `init` finishes, so observers can tell "not
     * known yet" apart from "disabled". It becomes true or false only after `postInit` has run.
     */
    internal val isBookSearchEnabled = MutableLiveData<Boolean?>(null)

    internal val currentResultTab = MutableLiveData<SearchPagerAdapter.Tab>()
    /**
     * Receives the current tab each time a non-empty query is typed. The value can be null if no
     * tab has been set yet.
     */
    internal val searchRequestedOnResultTab = MutableLiveData<SearchPagerAdapter.Tab>()

    /**
     * Plain flag read synchronously by the search methods and by every status predicate. `init`
     * sets it before calling `postInit`, so the mediators wired there see the final value.
     */
    private var _isBookSearchEnabled = false

    /**
     * Set once and never reset. Together with `isShowingDownloadedPublicationsFirst` becoming
     * non-null in `postInit`, this makes the body of `init` run at most once per ViewModel, even
     * if `init` is called again while the check is still running.
     */
    private var isInitPending = false

    /**
     * Continuation token from the last books page. It is set to null on every new query and passed
     * to `searchMoreBooks` to fetch the following page.
     */
    private var booksContinuationToken: String? = null
    private var interestRepository: InterestRepository? = null
    /**
     * Null until `postInit`. While it is null, `onSearchTextChanged` skips the publication search.
     */
    private var isShowingDownloadedPublicationsFirst: Boolean? = null
    /**
     * Its sources are added in `postInit` to whatever instance this property holds at that moment.
     * Replacing it through the setter afterwards does not move those sources.
     */
    internal var searchResultVisibility = MediatorLiveData<Boolean>()

    internal var trendingResult = MutableLiveData<Resource<List<Suggestion>>>()
    private var historyResult = MutableLiveData<Resource<List<SearchHistory>>>()
    /**
     * Number of history entries requested from the repository on each history load.
     */
    private val historyLimit = 10
    /**
     * Gets its sources only when `postInit` takes the history path. Each change of history or
     * story suggestions rebuilds the list through `mergeSuggestions`.
     */
    internal val historyAndSuggestionsResult = MediatorLiveData<Resource<List<Suggestion>>>()

    /**
     * Constant true, so `postInit` always wires history and suggestions instead of loading
     * trendings.
     */
    internal val isTrendingReplacedByHistory = true

    internal val onResultsScrolled = MutableLiveData<Boolean>()

    internal val interestsSearchResult = MutableLiveData<Resource<List<Interest>>>()
    internal val booksSearchResult = MutableLiveData<Resource<List<Book>>>()
    /**
     * The query whose first books page has loaded. It is assigned only on success, and
     * `searchMoreBooks` reuses it so further pages match the list already shown.
     */
    private var booksSearchQuery = ""

    private val showSectionRequest = MutableLiveData<HomeFeedSection>()
    internal val showErrorRequest = MutableLiveData<String>()
    internal val openBookRequest = MutableLiveData<Book>()

    /**
     * Both result properties start as placeholders and are replaced in `postInit`. Observers
     * therefore have to fetch them through the getters after `init` has completed.
     */
    internal var articlesSearchResult: LiveData<Resource<ArticlesSearchResult>> = MutableLiveData()
    internal var publicationsSearchResult: LiveData<Resource<PublicationsSearchResult>> = MutableLiveData()

    /**
     * Scratch buffer that `mergePublicationResults` refills each time it merges. It always holds
     * the downloaded newspapers from the latest merge.
     */
    private val downloadedNewspapers: MutableList<Newspaper> = mutableListOf()

    /**
     * True while the articles or publications result is `Resource.Loading`, and the interests
     * result too when interest search is enabled. Book loading is not counted.
     */
    internal val isSearchInProgress = MediatorLiveData<Boolean>()
    private val isSearchStarted = MutableLiveData<Boolean>()
    /**
     * Gets the same value as `isSearchStarted` on every text change. It is exposed to callers,
     * while `isSearchStarted` only feeds the visibility mediator.
     */
    private val isSearchStartedConsumable = MutableLiveData<Boolean>()

    private val publicationsSearchStatus = MediatorLiveData<Resource<Boolean>>()
    private val articlesSearchStatus = MediatorLiveData<Resource<Boolean>>()

    private val allResultsSearchStatus = MediatorLiveData<Resource<Boolean>>()

    /**
     * Each list-result state is mapped to a Boolean status by `listLoadingStatus`, so an empty
     * loaded list appears as an error message.
     */
    internal val interestsSearchStatus = interestsSearchResult.map { x -> listLoadingStatus(x!!) }
    private val booksSearchStatus = booksSearchResult.map { x -> listLoadingStatus(x!!) }

    private val booksSearchPageSize = 20
    internal val publicationsSearchPageSize = searchRepository.publicationsSearchPageSize
    /**
     * Passed as the page size in every `SearchArticleParams`.
     */
    private val articleSearchPageSize = 72
    /**
     * Filled in the background by `loadParams` with the preferred service's thumbnail URL. It
     * stays empty if there is no preferred service or the call fails.
     */
    internal var baseUrl = ""
    /**
     * Latest non-empty query waiting for the article search. `searchArticlesIfNeeded` consumes it,
     * and clearing the search empties it.
     */
    private var deferredArticleSearchQuery = ""

    private val subscription = CompositeDisposable()
    /**
     * Interests and books each have their own disposable, so starting a new query cancels only the
     * pending request of that kind. `subscription` holds the `init` and `loadParams` calls.
     */
    private val interestsSubscription = CompositeDisposable()
    private val booksSubscription = CompositeDisposable()

    fun getAllResultsSearchStatus(): MediatorLiveData<Resource<Boolean>> = allResultsSearchStatus

    fun getArticlesSearchResult(): LiveData<Resource<ArticlesSearchResult>> = articlesSearchResult

    fun getArticlesSearchStatus(): MediatorLiveData<Resource<Boolean>> = articlesSearchStatus

    fun getArticlesSorting(): ArticleSearchSorting = searchRepository.articleSearchSorting

    fun getBaseUrl(): String = baseUrl

    fun getBooksSearchPageSize(): Int = booksSearchPageSize

    fun getBooksSearchResult(): MutableLiveData<Resource<List<Book>>> = booksSearchResult

    fun getBooksSearchStatus(): LiveData<Resource<Boolean>> = booksSearchStatus

    fun getCurrentResultTab(): MutableLiveData<SearchPagerAdapter.Tab> = currentResultTab

    fun getHistoryAndSuggestionsResult(): MediatorLiveData<Resource<List<Suggestion>>> = historyAndSuggestionsResult

    fun getInterestsSearchResult(): MutableLiveData<Resource<List<Interest>>> = interestsSearchResult

    fun getInterestsSearchStatus(): LiveData<Resource<Boolean>> = interestsSearchStatus

    fun getOnResultsScrolled(): MutableLiveData<Boolean> = onResultsScrolled

    fun getOpenBookRequest(): MutableLiveData<Book> = openBookRequest

    fun getPublicationsSearchPageSize(): Int = publicationsSearchPageSize

    fun getPublicationsSearchResult(): LiveData<Resource<PublicationsSearchResult>> = publicationsSearchResult

    fun getPublicationsSearchStatus(): MediatorLiveData<Resource<Boolean>> = publicationsSearchStatus

    fun getPublicationsSorting(): PublicationService.Sorting = searchRepository.publicationsSorting()

    fun getSavedViewStates(): MutableMap<String, Parcelable?> = savedViewStates

    fun getSearchQuery(): String = searchRepository.publicationsSearchQuery

    fun getSearchRequestedOnResultTab(): MutableLiveData<SearchPagerAdapter.Tab> = searchRequestedOnResultTab

    fun getSearchResultVisibility(): MediatorLiveData<Boolean> = searchResultVisibility

    fun getSearchTokens(): List<String>? = searchRepository.searchTokens

    fun getShowErrorRequest(): MutableLiveData<String> = showErrorRequest

    fun getShowPublicationsTab(): Boolean = showPublicationsTab

    fun getShowSectionRequest(): MutableLiveData<HomeFeedSection> = showSectionRequest

    fun getTrendingResult(): MutableLiveData<Resource<List<Suggestion>>> = trendingResult

    fun isBookSearchEnabled(): MutableLiveData<Boolean?> = isBookSearchEnabled

    fun isInterestSearchEnabled(): Boolean = isInterestSearchEnabled

    /**
     * False when no tab has been set yet.
     */
    fun isOnArticlesTab(): Boolean = currentResultTab.value == SearchPagerAdapter.Tab.Articles

    fun isSearchInProgress(): MediatorLiveData<Boolean> = isSearchInProgress

    fun isSearchStartedConsumable(): MutableLiveData<Boolean> = isSearchStartedConsumable

    fun isTrendingReplacedByHistory(): Boolean = isTrendingReplacedByHistory

    /**
     * Both flags are read once from the configuration; changing the configuration later has no
     * effect on this instance.
     */
    internal val isInterestSearchEnabled = appConfiguration.features.isInterestSearchEnabled
    internal val showPublicationsTab = !appConfiguration.oemParams.singleTitleMode

    /**
     * Either outcome of `booksRepository.isBooksAvailable` finishes initialisation: success turns
     * book search on, an error is logged and turns it off. In both cases `postInit` runs before
     * `isBookSearchEnabled` is published, so anything that reacts to that value finds the
     * mediators already wired. The work is added to `subscription`, so `onCleared` cancels a check
     * still in progress.
     */
    fun init(isShowingDownloadedPublicationsFirst: Boolean) {
        if (this.isShowingDownloadedPublicationsFirst == null && !isInitPending) {
            isInitPending = true
            booksRepository.isBooksAvailable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Must be set before `postInit`, because the status predicates wired there
                    // read this flag.
                    _isBookSearchEnabled = true
                    postInit(isShowingDownloadedPublicationsFirst)
                    isBookSearchEnabled.value = true
                }, {
                    Timber.e(it)
                    _isBookSearchEnabled = false
                    postInit(isShowingDownloadedPublicationsFirst)
                    isBookSearchEnabled.value = false
                }).also { subscription.add(it) }
        }
    }

    fun loadMoreBooks() {
        searchMoreBooks()
    }

    fun loadMoreInterests() {
        searchMoreInterests()
    }

    fun loadMorePublications() {
        searchRepository.loadMorePublications()
    }

    fun onArticlesSortingChanged(sorting: ArticleSearchSorting) {
        searchRepository.changeArticlesSorting(sorting)
    }

    /**
     * Posts the book for the UI to open and records an analytics event that says whether the click
     * came from the all-results list.
     */
    fun onBookClicked(book: Book, isFromAllResults: Boolean) {
        openBookRequest.postValue(book)
        ServiceLocator.getInstance().analyticsTracker.PR_SearchBookClick(isFromAllResults)
    }

    /**
     * The repository reports success as a Boolean. On success the history is reloaded, so the
     * suggestion list drops the cleared entries. On failure the network error text is posted for
     * display.
     */
    fun onClearHistoryClicked() {
        searchRepository.clearSearchHistory {
            if (it) {
                loadHistory()
            } else {
                showErrorRequest.postValue(ServiceLocator.getInstance().context.getString(R.string.error_network_error))
            }
        }
    }

    /**
     * Clears the repository and all three disposables, which cancels every pending search, paging
     * request and init call.
     */
    override fun onCleared() {
        super.onCleared()
        searchRepository.clear()
        subscription.clear()
        interestsSubscription.clear()
        booksSubscription.clear()
    }

    /**
     * Wraps the interest in a `HomeFeedSection` whose `Tag` has the interest's id and name and a
     * weight of 0.0.
     */
    fun onInterestClicked(interest: Interest) {
        showSectionRequest.postValue(
                HomeFeedSection(
                        Tag(
                                interest.id,
                                interest.name,
                                0.0
                        )
                )
        )
    }

    fun onPublicationsSortingChanged(sorting: PublicationService.Sorting) {
        searchRepository.changePublicationsSorting(sorting)
    }

    fun onSearchCloseButtonClicked() {
        clearSearchResults()
    }

    /**
     * Example with "ab": suggestions load for "ab"; publications are searched if init is done;
     * interests and books are searched if enabled; articles are reset to an empty query; "ab" is
     * stored for the deferred article search; the current tab is posted; saved view states are
     * dropped. With "", every result is cleared and history is reloaded instead. Both started
     * flags receive true or false, posted asynchronously.
     */
    fun onSearchTextChanged(text: String) {

        // Runs for every text, the empty one included, so the suggestions follow the field
        // exactly.
        loadStorySuggestions(text)

        val isSearchStarted = text.isNotEmpty()
        if (isSearchStarted) {
            // Runs only after `postInit` and uses the preference given to `init`.
            isShowingDownloadedPublicationsFirst?.let {
                searchPublication(text, it)
            }
            if (isInterestSearchEnabled) {
                searchInterests(text)
            }
            if (_isBookSearchEnabled) {
                searchBooks(text)
            }
            // Articles are only searched later, see searchArticlesIfNeeded
            searchArticles(SearchParams("", "Articles"))
            // Each keystroke overwrites the previous value, so only the latest text is searched
            // when the articles are requested.
            deferredArticleSearchQuery = text
            searchRequestedOnResultTab.postValue(currentResultTab.value)
            // Saved view states belong to the previous results and would otherwise restore stale
            // scroll positions.
            savedViewStates.clear()
        } else {
            clearSearchResults()
            if (isTrendingReplacedByHistory) {
                loadHistory()
            }
        }
        // `postValue` sets the values later on the main thread, so the visibility mediator
        // recomputes after this method returns.
        this.isSearchStarted.postValue(isSearchStarted)
        this.isSearchStartedConsumable.postValue(isSearchStarted)
    }

    /**
     * Starts the article search at most once per typed query. The stored text is emptied
     * afterwards, so repeated calls do nothing until the text changes again.
     */
    fun searchArticlesIfNeeded() {
        if (deferredArticleSearchQuery.isNotEmpty()) {
            searchArticles(SearchParams(deferredArticleSearchQuery, "Articles"))
            deferredArticleSearchQuery = ""
        }
    }

    fun searchMoreArticles() {
        searchRepository.searchMoreArticles()
    }

    /**
     * Replaces only the reference. Mediator sources already registered stay on the previous
     * instance.
     */
    fun setArticlesSearchResult(articlesSearchResult: LiveData<Resource<ArticlesSearchResult>>) {
        this.articlesSearchResult = articlesSearchResult
    }

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun setPublicationsSearchResult(publicationsSearchResult: LiveData<Resource<PublicationsSearchResult>>) {
        this.publicationsSearchResult = publicationsSearchResult
    }

    fun setSearchResultVisibility(searchResultVisibility: MediatorLiveData<Boolean>) {
        this.searchResultVisibility = searchResultVisibility
    }

    fun setTrendingResult(trendingResult: MutableLiveData<Resource<List<Suggestion>>>) {
        this.trendingResult = trendingResult
    }

    /**
     * Starts from whether a search has started. On the Articles tab that result is overridden: the
     * results show only once the article result has left the uninitialized state. Example: search
     * started, Articles tab, articles still uninitialized gives false.
     */
    private fun chooseSearchResultVisibility(): Boolean {
        var result = false

        if (isSearchStarted.value == true) {
            result = true
        }

        if (isOnArticlesTab()) {
            result = !articlesSearchResult.value.isUninitialized
        }

        return result
    }

    /**
     * Every search gets an empty query, so each result returns to its reset state. Publications
     * are searched with `false` whatever preference `init` received. The deferred query is emptied
     * before articles are reset, so a later `searchArticlesIfNeeded` does nothing.
     */
    private fun clearSearchResults() {
        searchPublication("", false)
        if (isInterestSearchEnabled) {
            searchInterests("")
        }
        if (_isBookSearchEnabled) {
            searchBooks("")
        }
        deferredArticleSearchQuery = ""
        searchArticles(SearchParams("", "Articles"))
        searchRepository.clearSearchResult()
        savedViewStates.clear()
    }

    /**
     * `&&` binds tighter than `||`: a result counts as empty when it is null, uninitialized, or
     * loading without data. A result that is loading while it still carries earlier data counts as
     * having data.
     */
    private fun Resource<*>?.hasNoData(): Boolean = this == null || isUninitialized || isLoading && data() == null

    /**
     * Every callback reads the current values of all its sources, not only the one that changed,
     * so the order of updates does not matter. The values are captured from the properties when
     * this method runs, so `postInit` must assign the real article and publication sources before
     * calling it.
     */
    private fun initProgressLiveData() {
        listOf(
                articlesSearchResult,
                publicationsSearchResult,
                interestsSearchResult
        ).forEach {
            isSearchInProgress.addSource(it as LiveData<*>) {
                isSearchInProgress.value =
                        articlesSearchResult.value is Resource.Loading ||
                                publicationsSearchResult.value is Resource.Loading ||
                                isInterestSearchEnabled && interestsSearchResult.value is Resource.Loading
            }
        }

        listOf(
                articlesSearchResult,
                publicationsSearchResult
        ).forEach {
            // The outer check moves past Loading once either articles or publications has settled,
            // or has data. Because articles count too, settled articles with publications still
            // loading and without data produce Loaded(true).
            publicationsSearchStatus.addSource(it as LiveData<*>) {
                val articlesResult = articlesSearchResult.value
                val publicationsResult = publicationsSearchResult.value

                when {
                    (articlesResult?.isUninitialized == false && (!articlesResult.isLoading || articlesResult.data() != null)) ||
                            (publicationsResult?.isUninitialized == false && (!publicationsResult.isLoading || publicationsResult.data() != null)) -> {

                        when {
                            publicationsResult?.isError == true -> {
                                var errorMessage = (publicationsResult as Resource.Error).message
                                // An error with a blank message is replaced by the generic
                                // server-contact text.
                                if (errorMessage.trim().isEmpty()) {
                                    errorMessage = resourcesManager.getString(R.string.error_contacting_server)
                                }
                                publicationsSearchStatus.value = Resource.Error(errorMessage, false)
                            }

                            // `isNullOrEmpty` also treats a missing newspapers resource or missing
                            // data as empty, which produces the "no results" message.
                            publicationsResult?.isLoaded == true &&
                                    publicationsResult
                                            .data()
                                            ?.newspapers
                                            ?.data()
                                            .isNullOrEmpty() -> {
                                // The template is filled with the publications query from the
                                // repository. Example: "ab" goes into the string's placeholder.
                                val errorMessageTemplate = resourcesManager.getString(R.string.error_searching)
                                publicationsSearchStatus.value =
                                        Resource.Error(String.format(errorMessageTemplate, getSearchQuery()), false)
                            }

                            else -> publicationsSearchStatus.value = Resource.Loaded(true)
                        }
                    }

                    else -> publicationsSearchStatus.value = Resource.Loading(null)
                }
            }
        }

        listOf(
                articlesSearchResult,
                publicationsSearchResult
        ).forEach {
            // Uses the same outer check as the publications status. The article error message is
            // passed on unchanged, with no blank fallback. Only items that exist and are empty
            // produce the no-results message.
            articlesSearchStatus.addSource(it as LiveData<*>) {
                val articlesResult = articlesSearchResult.value
                val publicationsResult = publicationsSearchResult.value

                when {
                    (articlesResult?.isUninitialized == false && (!articlesResult.isLoading || articlesResult.data() != null)) ||
                            (publicationsResult?.isUninitialized == false && (!publicationsResult.isLoading || publicationsResult.data() != null)) -> {

                        when {
                            articlesResult?.isError == true -> {
                                articlesSearchStatus.value = Resource.Error((articlesResult as Resource.Error).message, false)
                            }

                            articlesResult?.isLoaded == true &&
                                    articlesResult
                                            .data()
                                            ?.items
                                            ?.isEmpty() == true -> {
                                val errorMessageTemplate = resourcesManager.getString(R.string.error_searching)
                                articlesSearchStatus.value =
                                        Resource.Error(String.format(errorMessageTemplate, getSearchQuery()), false)
                            }

                            else -> articlesSearchStatus.value = Resource.Loaded(true)
                        }
                    }

                    else -> articlesSearchStatus.value = Resource.Loading(null)
                }
            }
        }

        // The conditions are checked in order and the first match wins: all loading, all failed,
        // all failed before the article search ran, all empty before it ran, all empty, then all
        // empty with one error. Anything else counts as loaded. The two "before the article search
        // ran" cases set the global error flag to true.
        listOf(
                articlesSearchResult,
                publicationsSearchResult,
                interestsSearchResult,
                booksSearchResult
        ).forEach {
            allResultsSearchStatus.addSource(it as LiveData<*>) {
                val articlesSearchStatus = articlesSearchResult.value
                val publicationsSearchStatus = publicationsSearchResult.value
                val interestsSearchStatus = interestsSearchResult.value
                val booksSearchStatus = booksSearchResult.value

                when {
                    isAllLoading(
                            articlesSearchStatus,
                            booksSearchStatus,
                            interestsSearchStatus,
                            publicationsSearchStatus
                    ) -> allResultsSearchStatus.value = Resource.Loading(null)

                    isAllErrors(
                            articlesSearchStatus,
                            booksSearchStatus,
                            interestsSearchStatus,
                            publicationsSearchStatus
                    ) -> {
                        // `isAllErrors` returns true only when the article result is an error, so
                        // this cast matches the value.
                        val errorMessage = (articlesSearchStatus as Resource.Error).message
                        allResultsSearchStatus.value = Resource.Error(errorMessage, false)
                    }

                    isAllErrorsBeforeSearchTrigger(
                            articlesSearchStatus,
                            booksSearchStatus,
                            interestsSearchStatus,
                            publicationsSearchStatus
                    ) -> {
                        val errorMessage = resourcesManager.getString(R.string.error_contacting_server)
                        allResultsSearchStatus.value = Resource.Error(errorMessage, true)
                    }

                    isAllEmptyBeforeSearchTrigger(
                            articlesSearchStatus,
                            booksSearchStatus,
                            interestsSearchStatus,
                            publicationsSearchStatus
                    ) -> {
                        val errorMessageTemplate = resourcesManager.getString(R.string.error_searching)
                        val errorMessage = String.format(errorMessageTemplate, getSearchQuery())
                        allResultsSearchStatus.value = Resource.Error(errorMessage, true)
                    }

                    isAllEmptyNoErrors(
                            articlesSearchStatus,
                            booksSearchStatus,
                            interestsSearchStatus,
                            publicationsSearchStatus
                    ) -> {
                        val errorMessageTemplate = resourcesManager.getString(R.string.error_searching)
                        val errorMessage = String.format(errorMessageTemplate, getSearchQuery())
                        allResultsSearchStatus.value = Resource.Error(errorMessage, false)
                    }

                    isAllEmptyOneError(
                            articlesSearchStatus,
                            booksSearchStatus,
                            interestsSearchStatus,
                            publicationsSearchStatus
                    ) -> {
                        // Reached when every enabled search came back empty and at least one of
                        // them failed, so a network error is reported instead of "no results".
                        val errorMessage = resourcesManager.getString(R.string.error_network_error)
                        allResultsSearchStatus.value = Resource.Error(errorMessage, false)
                    }

                    else -> allResultsSearchStatus.value = Resource.Loaded(true)
                }
            }
        }
    }

    /**
     * Visibility is recomputed when the search starts or stops, when the tab changes and when the
     * article result changes.
     */
    private fun initSearchResultVisibilityLiveData() {
        listOf(
                isSearchStarted,
                currentResultTab,
                articlesSearchResult
        ).forEach {
            searchResultVisibility.addSource(it as LiveData<*>) {
                searchResultVisibility.value = chooseSearchResultVisibility()
            }
        }
    }

    /**
     * "Before the article search ran" means the article result is null, uninitialized, or loaded
     * for a query other than the current publications query. Example: with "ab" typed, articles
     * loaded for "", publications loaded empty, and books loaded empty when enabled, this returns
     * true.
     */
    private fun isAllEmptyBeforeSearchTrigger(
            articlesResult: Resource<ArticlesSearchResult>?,
            booksResult: Resource<List<Book>>?,
            interestsResult: Resource<List<Interest>>?,
            publicationsResult: Resource<PublicationsSearchResult>?
    ): Boolean {
        // An article result that is loading or failed returns false here, as does one already
        // loaded for the current query.
        if (articlesResult != null && !articlesResult.isUninitialized && (!articlesResult.isLoaded || articlesResult.data()?.query == getSearchQuery())) {
            return false
        }
        // An enabled search must be loaded with an empty list. A null, pending or failed result,
        // or one with items, returns false.
        if (isInterestSearchEnabled && (interestsResult == null || !interestsResult.isLoaded || interestsResult.data()?.isEmpty() != true)) {
            return false
        }
        if (_isBookSearchEnabled && (booksResult == null || !booksResult.isLoaded || booksResult.data()?.isEmpty() != true)) {
            return false
        }
        return publicationsResult?.isLoaded == true && publicationsResult.data()?.newspapers?.data().isNullOrEmpty()
    }

    /**
     * Requires every enabled search to be in the Loaded state with no items. Any pending or failed
     * result returns false.
     */
    private fun isAllEmptyNoErrors(
            articlesResult: Resource<ArticlesSearchResult>?,
            booksResult: Resource<List<Book>>?,
            interestsResult: Resource<List<Interest>>?,
            publicationsResult: Resource<PublicationsSearchResult>?
    ): Boolean {
        if (articlesResult?.isLoaded == true && articlesResult.data()?.items?.isEmpty() == true) {
            if (isInterestSearchEnabled && (interestsResult == null || !interestsResult.isLoaded || interestsResult.data()?.isEmpty() != true)) {
                return false
            }
            if (_isBookSearchEnabled && (booksResult == null || !booksResult.isLoaded || booksResult.data()?.isEmpty() != true)) {
                return false
            }
            return publicationsResult?.isLoaded == true && publicationsResult.data()?.newspapers?.data().isNullOrEmpty()
        }
        return false
    }

    /**
     * Looks only at data, not at the Loaded state. Articles and enabled interests and books must
     * carry data that is present and empty; publications need only not have any newspapers. It
     * then needs an error on articles, on enabled interests or on publications. A book error alone
     * does not count.
     */
    private fun isAllEmptyOneError(
            articlesResult: Resource<ArticlesSearchResult>?,
            booksResult: Resource<List<Book>>?,
            interestsResult: Resource<List<Interest>>?,
            publicationsResult: Resource<PublicationsSearchResult>?
    ): Boolean {
        if (articlesResult?.data()?.items?.isEmpty() == true) {
            if (isInterestSearchEnabled && interestsResult?.data()?.isEmpty() != true) {
                return false
            }
            if (_isBookSearchEnabled && booksResult?.data()?.isEmpty() != true) {
                return false
            }
            if (publicationsResult?.data()?.newspapers?.data()?.isNotEmpty() == true) {
                return false
            }
            return articlesResult?.isError == true || (isInterestSearchEnabled && interestsResult?.isError == true) || publicationsResult?.isError == true
        }
        return false
    }

    /**
     * Articles, plus interests and books when enabled, must all be errors. The publications state
     * is ignored; only a lack of newspapers is required.
     */
    private fun isAllErrors(
            articlesResult: Resource<ArticlesSearchResult>?,
            booksResult: Resource<List<Book>>?,
            interestsResult: Resource<List<Interest>>?,
            publicationsResult: Resource<PublicationsSearchResult>?
    ): Boolean {
        if (
                articlesResult?.isError == true
                && (!isInterestSearchEnabled || interestsResult?.isError == true)
                && (!_isBookSearchEnabled || booksResult?.isError == true)
        ) {
            return publicationsResult?.data()?.newspapers?.data().isNullOrEmpty()
        }
        return false
    }

    /**
     * Uses the same check as `isAllEmptyBeforeSearchTrigger` for the article result. Then every
     * enabled search and the publications search must be errors.
     */
    private fun isAllErrorsBeforeSearchTrigger(
            articlesResult: Resource<ArticlesSearchResult>?,
            booksResult: Resource<List<Book>>?,
            interestsResult: Resource<List<Interest>>?,
            publicationsResult: Resource<PublicationsSearchResult>?
    ): Boolean {
        if (articlesResult != null && !articlesResult.isUninitialized && (!articlesResult.isLoaded || articlesResult.data()?.query == getSearchQuery())) {
            return false
        }
        if (isInterestSearchEnabled && interestsResult?.isError != true) {
            return false
        }
        if (_isBookSearchEnabled && booksResult?.isError != true) {
            return false
        }
        return publicationsResult?.isError == true
    }

    /**
     * True when every counted search has nothing to show yet. Disabled interest or book searches
     * pass automatically.
     */
    private fun isAllLoading(
            articlesResult: Resource<ArticlesSearchResult>?,
            booksResult: Resource<List<Book>>?,
            interestsResult: Resource<List<Interest>>?,
            publicationsResult: Resource<PublicationsSearchResult>?
    ) = articlesResult.hasNoData() && publicationsResult.hasNoData() &&
            (!isInterestSearchEnabled || interestsResult.hasNoData()) &&
            (!_isBookSearchEnabled || booksResult.hasNoData())

    /**
     * History is marked as loading at once, and the repository callback later supplies the result
     * through `updateHistoryLiveData`.
     */
    private fun loadHistory() {
        historyResult.value = historyResult.value.toLoading()
        searchRepository.loadSearchHistory(historyLimit) {
            updateHistoryLiveData(it)
        }
    }

    /**
     * `fromAction` blocks on the thumbnail URL call, which is why `postInit` runs this on the
     * computation scheduler. Nothing happens when there is no preferred service.
     */
    private fun loadParams(): Completable = Completable.fromAction {
        ServiceLocator.getInstance().serviceManager
                .preferredService
                ?.let {
                    baseUrl = ClientConfigService
                            .getThumbnailUrl(it)
                            .blockingGet()
                }
    }

    private fun loadStorySuggestions(query: String) {
        searchRepository.loadArticleSearchQuerySuggestions(query)
    }

    /**
     * The value returned at once and the later callback both go through `updateTrendingsLiveData`,
     * so cached and fresh trendings are handled the same way.
     */
    private fun loadTrendings() {
        trendingResult.value = Resource.Loading()
        updateTrendingsLiveData(
                searchRepository.loadTrendingSearchesIfNeeded(::updateTrendingsLiveData)
        )
    }

    // Downloaded newspapers come first, followed by the remote ones not already among them
    private fun mergePublicationResults(): Resource<PublicationsSearchResult> {
        // Combines the downloaded and remote publication results into one list. If both failed,
        // the downloaded error is returned. Once both have loaded or failed, a merged Loaded
        // result is built. Otherwise the result is Loading if either search has started, and
        // Uninitialized if neither has.
        val downloadedPubRes = searchRepository.downloadedPublicationsSearchResult.value
        val remotePubRes = searchRepository.publicationSearchResult.value

        if (downloadedPubRes?.isError == true && remotePubRes?.isError == true) {
            return downloadedPubRes
        }

        // A failed side has no newspapers to add, so the merge then uses only the side that
        // loaded.
        if (
                (downloadedPubRes?.isLoaded == true || downloadedPubRes?.isError == true)
                && (remotePubRes?.isLoaded == true || remotePubRes?.isError == true)
        ) {

            downloadedNewspapers.apply {
                clear()
                downloadedPubRes
                        .data()
                        ?.newspapers
                        ?.data()?.let {
                            addAll(it)
                        }
            }

            val newspapers = downloadedNewspapers.toMutableList().apply {

                val data = remotePubRes
                        .data()
                        ?.newspapers
                        ?.data()
                        ?: emptyList()

                // Remote newspapers equal to a downloaded one are dropped. Example: downloaded [A,
                // B] and remote [B, C] give [A, B, C].
                data.filterNot { cur ->
                    contains(cur)
                }.also {
                    addAll(it)
                }
            }

            // Filters and facets come only from the remote result, with empty defaults where it
            // has none.
            val result = PublicationsSearchResult(
                    filter = remotePubRes.data()?.filter ?: createEmptyFilter(),
                    newspapers = Resource.Loaded(newspapers),
                    countries = remotePubRes.data()?.countries ?: emptyList(),
                    categories = remotePubRes.data()?.categories ?: emptyList(),
                    languages = remotePubRes.data()?.languages ?: emptyList(),
                    regions = remotePubRes.data()?.regions,
                    customCategories = remotePubRes.data()?.customCategories
            )

            // Paging follows the remote result, because only remote searches load more pages.
            return Resource.Loaded(result, remotePubRes.canLoadNextPage)
        }

        return if (downloadedPubRes?.isUninitialized == false || remotePubRes?.isUninitialized == false) {
            Resource.Loading()
        } else {
            Resource.Uninitialized()
        }
    }

    /**
     * Builds the suggestion list only when history is Loaded. A history error is passed on, and
     * every other state gives Loading. A failed story-suggestion result is left out.
     */
    private fun mergeSuggestions(): Resource<List<Suggestion>> {
        val historyItems = historyResult.value
        val storyItems = searchRepository.articleSearchQuerySuggestions.value

        if (historyItems is Resource.Loaded<List<SearchHistory>>) {

            val hasStoryItems = storyItems is Resource.Loaded && storyItems.data.isNotEmpty()
            // With story suggestions present, each section shows at most 4 items on phones and 8
            // on tablets. Example: 10 history items and 6 stories on a phone give 4 and 4. Without
            // stories, all history items are shown.
            val maxHistoryItemsCount = if (hasStoryItems) {
                if (GlobalConfiguration.isTablet()) 8 else 4
            } else {
                Int.MAX_VALUE
            }
            val maxStoryItemsCount = if (hasStoryItems) {
                if (GlobalConfiguration.isTablet()) 8 else 4
            } else {
                Int.MAX_VALUE
            }

            val list = mutableListOf<Suggestion>()

            // A section's title is added only when that section has items, so an empty history and
            // no stories give an empty list.
            if (historyItems.data.isNotEmpty()) {
                list.add(Suggestion.HistoryTitle)
                historyItems
                        .data
                        .take(maxHistoryItemsCount)
                        .map { Suggestion.HistoryItem(it.originalSearchText) }
                        .also(list::addAll)
            }

            if (storyItems is Resource.Loaded && storyItems.data.isNotEmpty()) {
                list.add(Suggestion.StorySuggestionTitle)
                storyItems
                        .data
                        .take(maxStoryItemsCount)
                        .map { Suggestion.StorySuggestionItem(it.value) }
                        .also(list::addAll)
            }

            return Resource.Loaded(list)
        } else if (historyItems is Resource.Error) {
            return Resource.Error(historyItems.message, historyItems.isGlobalError)
        }

        return Resource.Loading()
    }

    /**
     * The order matters here. Real result sources are assigned before `initProgressLiveData` and
     * `initSearchResultVisibilityLiveData` register them. The suggestion sources are added before
     * `loadHistory`, so the mediator sees both the Loading state and the result.
     */
    private fun postInit(isShowingDownloadedPublicationsFirst: Boolean) {
        this.isShowingDownloadedPublicationsFirst = isShowingDownloadedPublicationsFirst

        trendingResult.value = Resource.Uninitialized()
        historyResult.value = Resource.Uninitialized()

        articlesSearchResult = searchRepository.searchArticlesResult

        // With downloaded-first on, each change from either repository source triggers a merge.
        // Otherwise the remote result is used directly.
        publicationsSearchResult = if (isShowingDownloadedPublicationsFirst) {
            MediatorLiveData<Resource<PublicationsSearchResult>>().also { mediator ->
                mediator.addSource(searchRepository.publicationSearchResult) {
                    mediator.value = mergePublicationResults()
                }
                mediator.addSource(searchRepository.downloadedPublicationsSearchResult) {
                    mediator.value = mergePublicationResults()
                }
            }
        } else {
            searchRepository.publicationSearchResult
        }

        initProgressLiveData()
        initSearchResultVisibilityLiveData()

        if (isInterestSearchEnabled) {
            // The interest repository is created only when interest search is enabled and a
            // preferred service exists. Without it, `searchInterests` and `searchMoreInterests` do
            // nothing.
            ServiceLocator.getInstance().serviceManager
                    .preferredService
                    ?.let { interestRepository = InterestRepository(it) }
        }

        if (isTrendingReplacedByHistory) {
            historyAndSuggestionsResult.addSource(historyResult) {
                historyAndSuggestionsResult.value = mergeSuggestions()
            }
            historyAndSuggestionsResult.addSource(searchRepository.articleSearchQuerySuggestions) {
                historyAndSuggestionsResult.value = mergeSuggestions()
            }
            loadHistory()
        } else {
            loadTrendings()
        }

        // Started without waiting for the result. A failure is only logged and leaves `baseUrl`
        // empty.
        loadParams()
            .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, { Timber.e(it) }).also { subscription.add(it) }
    }

    /**
     * Every article search uses the fixed page size and the "search" string.
     */
    private fun searchArticles(params: SearchParams) {
        searchRepository.searchArticles(
                SearchArticleParams(
                        params,
                        articleSearchPageSize,
                        "search"
                )
        )
    }

    /**
     * Clearing `booksSubscription` first cancels the previous query's pending request or paging.
     * The subscription is delayed by the repository's debounce time, so keystrokes faster than
     * that cancel the request before it is sent. Example: "a" then "ab" within the window send
     * only "ab". An empty query resets the state and sends nothing.
     */
    private fun searchBooks(query: String) {
        booksSubscription.clear()
        booksContinuationToken = null
        if (query.isEmpty()) {
            booksSearchQuery = ""
            booksSearchResult.value = Resource.Uninitialized()
            return
        }

        booksSearchResult.value = Resource.Loading()
        booksRepository.searchBooks(query, booksSearchPageSize)
                .delaySubscription(
                        Observable.timer(
                                searchRepository.debounceTimeMS,
                                TimeUnit.MILLISECONDS,
                                Schedulers.computation()
                        )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // A copied string is stored only on success, so `searchMoreBooks`
                            // pages through the query that produced the list on screen.
                            booksSearchQuery = String(query.toCharArray())
                            // Turns the Loading value set above into Loaded. More pages are
                            // reported available only when the response carries a continuation
                            // token.
                            booksSearchResult.value = booksSearchResult.value?.toLoaded(
                                it.booksOrEmpty,
                                it.continuationToken != null
                            )
                            booksContinuationToken = it.continuationToken
                        },
                        {
                            Timber.e(it)
                            // The whole result becomes a global error with the server-contact
                            // text, in place of the state it had before.
                            booksSearchResult.value = Resource.Error(
                                resourcesManager.getString(R.string.error_contacting_server),
                                true
                            )
                        }
                )
                .also { booksSubscription.add(it) }
    }

    /**
     * Unlike `searchBooks`, an empty query is also sent to the repository, with the same
     * cancel-then-debounce sequence. A full page means more pages may exist. Example: with a page
     * size of 20, 20 interests give true and 13 give false.
     */
    private fun searchInterests(query: String) {
        interestRepository?.let { repository ->
            interestsSubscription.clear()
            interestsSearchResult.value = Resource.Loading()

            repository
                    .searchInterests(query)
                    .delaySubscription(
                            Observable.timer(
                                    searchRepository.debounceTimeMS,
                                    TimeUnit.MILLISECONDS,
                                    Schedulers.computation()
                            )
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { page ->
                                interestsSearchResult.value = interestsSearchResult.value?.toLoaded(
                                    page!!,
                                    page.size >= repository.searchPageSize
                                )
                            },
                            {
                                Timber.e(it)
                                interestsSearchResult.value = Resource.Error(
                                    resourcesManager.getString(R.string.error_contacting_server),
                                    true
                                )
                            }
                    )
                    .also { interestsSubscription.add(it) }
        }
    }

    /**
     * A request is not started while the result is `Resource.Loading`. The items on screen are
     * saved before the state changes and then joined with the new page. This request has no
     * debounce, and a new `searchBooks` call cancels it through the shared disposable.
     */
    private fun searchMoreBooks() {
        if (booksSearchResult.value is Resource.Loading) {
            return
        }
        val currentItems = booksSearchResult.value?.data()

        booksSearchResult.value = booksSearchResult.value?.toLoading(isExtra = true)
        booksRepository.searchBooks(
                booksSearchQuery,
                booksSearchPageSize,
                booksContinuationToken
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            booksSearchResult.value = booksSearchResult.value?.toLoaded(
                                currentItems.orEmpty() + it.booksOrEmpty,
                                it.continuationToken != null
                            )
                            booksContinuationToken = it.continuationToken
                        },
                        {
                            Timber.e(it)
                            booksSearchResult.value = booksSearchResult.value?.toError(
                                resourcesManager.getString(R.string.error_contacting_server),
                                true
                            )
                        }
                )
                .also { booksSubscription.add(it) }
    }

    /**
     * No query or token is passed. The repository keeps its own position from the last
     * `searchInterests` call. The same Loading check and item appending as for books apply.
     */
    private fun searchMoreInterests() {
        if (interestsSearchResult.value is Resource.Loading) {
            return
        }
        val currentItems = interestsSearchResult.value?.data()
        interestRepository?.let { repository ->
            interestsSearchResult.value = interestsSearchResult.value?.toLoading(isExtra = true)
            repository
                    .searchMoreInterests()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                interestsSearchResult.value = interestsSearchResult.value?.toLoaded(
                                    currentItems.orEmpty() + it,
                                    it.size >= repository.searchPageSize
                                )
                            },
                            {
                                Timber.e(it)
                                interestsSearchResult.value = interestsSearchResult.value?.toError(
                                    resourcesManager.getString(R.string.error_contacting_server),
                                    true
                                )
                            }
                    )
                    .also { interestsSubscription.add(it) }
        }
    }

    private fun searchPublication(
            query: String,
            showDownloadedPublicationFirst: Boolean
    ) {
        searchRepository.searchPublications(
                query,
                showDownloadedPublicationFirst
        )
    }

    /**
     * Any result carrying data becomes Loaded, even one still loading. Loading without data keeps
     * the current value in a loading state. An error becomes a global error with an empty message.
     * An uninitialized result changes nothing.
     */
    private fun updateHistoryLiveData(res: Resource<List<SearchHistory>>) {
        if (res.data() != null) {
            historyResult.value = Resource.Loaded(res.data()!!)
        } else if (res is Resource.Loading) {
            historyResult.value = historyResult.value.toLoading()
        } else if (res is Resource.Error) {
            historyResult.value = Resource.Error("", true)
        }
    }

    /**
     * Same mapping as the history update, applied to trendings.
     */
    private fun updateTrendingsLiveData(res: Resource<List<Suggestion>>) {
        if (res.data() != null) {
            trendingResult.value = Resource.Loaded(res.data()!!)
        } else if (res is Resource.Loading) {
            trendingResult.value = trendingResult.value.toLoading()
        } else if (res is Resource.Error) {
            trendingResult.value = Resource.Error("", true)
        }
    }

    /**
     * Example: uninitialized maps to Loading; loading with earlier data, as during paging, maps to
     * Loaded(true); loaded with no items maps to the "no results" message for the current
     * publications query; an error keeps its message but is not global.
     */
    private fun <T> listLoadingStatus(result: Resource<List<T>>): Resource<Boolean> = when (result) {
        is Resource.Uninitialized -> Resource.Loading()
        is Resource.Loading -> {
            if (result.data == null) {
                Resource.Loading()
            } else {
                Resource.Loaded(true)
            }
        }
        is Resource.Error -> Resource.Error(result.message, false)
        is Resource.Loaded -> {
            if (result.data.isEmpty()) {
                val errorMessageTemplate = resourcesManager.getString(R.string.error_searching)
                Resource.Error(String.format(errorMessageTemplate, getSearchQuery()), false)
            } else {
                Resource.Loaded(true)
            }
        }
        else -> Resource.Loaded(true)
    }

    internal val savedViewStates = mutableMapOf<String, Parcelable?>()
}
