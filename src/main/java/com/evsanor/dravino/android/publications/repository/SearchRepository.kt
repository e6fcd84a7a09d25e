/*
 * Runs the app's search screens: article search, query suggestions, publication search, trending
 * searches and search history. Article requests and suggestion queries go through two debounced
 * processors set up in init, and the results are published on main-thread LiveData. Article paging
 * relies on shared state that the request pipeline updates as each response is converted:
 * lastArticlesPage holds the continuation token, unfitArticles holds overflow items, and
 * searchTokens holds the query tokens. searchArticles must run before searchMoreArticles, because
 * both paging and token extraction read searchArticleParams. Trending and history loads report
 * through completion callbacks, and clear() cancels them.
 */
package com.evsanor.dravino.android.publications.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Resource.Error
import com.evsanor.dravino.android.core.Resource.Loaded
import com.evsanor.dravino.android.core.Resource.Loading
import com.evsanor.dravino.android.core.Resource.Uninitialized
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.Suggestion
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.net.ArticleSearchService
import com.evsanor.dravino.android.core.net.ArticleSearchSorting
import com.evsanor.dravino.android.core.net.ArticleService
import com.evsanor.dravino.android.core.net.FTSHistoryService
import com.evsanor.dravino.android.core.net.TrendingSearchesService
import com.evsanor.dravino.android.core.onboarding.net.PublicationService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.ArticlesSearchResult
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlockFactory
import com.evsanor.dravino.android.search.SearchArticleParams
import com.evsanor.dravino.android.search.SearchHistory
import com.evsanor.dravino.android.search.SearchParams
import timber.log.Timber
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.evsanor.dravino.android.core.isUninitialized
import com.evsanor.dravino.android.core.toLoading

/**
 * Used through searchHistoryArea as the area argument of FTSHistoryService.search and remove, so
 * reading and clearing history target the same area.
 */
private const val SEARCH_HISTORY_FEATURE_AREA = 1

/**
 * The online repository supplies publicationSearchResult and the sorting state; the local one only
 * feeds downloadedPublicationsSearchResult.
 */
class SearchRepository(
    private val publicationsSearchRepository: PublicationsOnlineSearchRepository,
    private val localPublicationsSearchRepository: PublicationsSearchRepository
) {

    /**
     * Debounce window for both processors: calls made within 300 ms of each other collapse into
     * the last one.
     */
    val debounceTimeMS: Long = 300

    /**
     * Holds the trending, history and clear-history requests; clear() disposes them.
     */
    private val subscription: CompositeDisposable = CompositeDisposable()
    /**
     * Cleared before each first-page load, so a response from an older query can never reach
     * searchArticlesResult.
     */
    private val searchArticlesSubscription: CompositeDisposable = CompositeDisposable()
    private val searchArticlesSuggestionsSubscription: CompositeDisposable = CompositeDisposable()

    private val trendingSearchesService: TrendingSearchesService = TrendingSearchesService()
    /**
     * Moves from Uninitialized to Loading to Loaded or Error; clear() resets it so the next
     * request fetches again.
     */
    private var trendings: Resource<List<Suggestion>> = Uninitialized()
    private var searchHistory: Resource<List<SearchHistory>> = Uninitialized()
    /**
     * Set when trendings are requested during a load; clear() resets it.
     */
    private var hasDelayedLoadRequest = false

    /**
     * These disposables are not touched by clear(), so both processors stay subscribed for the
     * repository's lifetime.
     */
    private var searchArticlesProcessorSubscription: Disposable? = null
    private var searchArticlesSuggestionsProcessorSubscription: Disposable? = null

    val publicationsSearchPageSize = 18
    private val searchArticlesProcessor: PublishProcessor<SearchArticleParams> = PublishProcessor.create()
    private val searchArticlesSuggestionsProcessor: PublishProcessor<String?> = PublishProcessor.create()
    /**
     * Assigned only by searchArticles; reading it earlier throws
     * UninitializedPropertyAccessException, which is why changeArticlesSorting checks
     * isInitialized.
     */
    private lateinit var searchArticleParams: SearchArticleParams
    /**
     * The current query text followed by the queryTokens of the latest article response.
     */
    var searchTokens: List<String>? = null

    var articleSearchQuerySuggestions = MutableLiveData<Resource<List<FTSHistoryService.Recommendation>>>()
    val searchArticlesResult = MutableLiveData<Resource<ArticlesSearchResult>>()
    var downloadedPublicationsSearchResult: MediatorLiveData<Resource<PublicationsSearchResult>> = MediatorLiveData()
    var publicationSearchResult: LiveData<Resource<PublicationsSearchResult>>


    /**
     * Setting an empty filter on the online repository first means its searches start unfiltered.
     */
    init {
        publicationsSearchRepository.searchFilter = createEmptyFilter()
        searchArticlesResult.value = Uninitialized()
        publicationSearchResult = publicationsSearchRepository.searchResult

        // Narrows the local search result down to publications that are in My Library
        downloadedPublicationsSearchResult.addSource(localPublicationsSearchRepository.searchResult) { result ->
            if (result is Loaded && result.data.newspapers is Loaded) {
                // The catalog is read on every emission, so filtering follows the current library
                // contents. Example: local cids A, B, C with only B in the library gives
                // Loaded([B]).
                val myLibraryNewspapers = ServiceLocator.getInstance().myLibraryCatalog.items
                val newspapers = result.data.newspapers.data()?.let { newspapers ->
                    mutableListOf<Newspaper>().apply {
                        newspapers.forEach { newspaper ->
                            if (myLibraryNewspapers.any { myLibraryNewspaper -> myLibraryNewspaper.cid == newspaper.cid }) {
                                add(newspaper)
                            }
                        }
                    }
                } ?: emptyList()
                // Only the newspaper list is replaced; the filter and facet lists are copied from
                // the local result unchanged.
                val publicationResult = PublicationsSearchResult(
                    filter = result.data.filter,
                    newspapers = Loaded(newspapers),
                    countries = result.data.countries,
                    categories = result.data.categories,
                    languages = result.data.languages,
                    regions = result.data.regions,
                    customCategories = result.data.customCategories
                )
                downloadedPublicationsSearchResult.value = Loaded(publicationResult)
            } else {
                // Results that are not Loaded, or whose newspapers are still loading, pass through
                // unfiltered.
                downloadedPublicationsSearchResult.value = result
            }
        }

        // Subscribing here means searchArticles and loadArticleSearchQuerySuggestions work from
        // construction.
        subscribeOnArticleSearchProcessors()
    }

    private val unfitArticles = mutableListOf<FlowBlock>()
    /**
     * Continuation token for the next article page; loadArticles resets it to 0 and each converted
     * response overwrites it.
     */
    private var lastArticlesPage = 0
    private val evenArticleMultiplier = 6

    // Keeps the article count a multiple of evenArticleMultiplier; the rest waits in unfitArticles for the next page
    private fun addEvenNumberOfNewArticles(articles: MutableList<FlowBlock>, newArticles: List<FlowBlock>) {
        // Clearing first drops the previous leftovers; searchMoreArticles copies them into its
        // list before calling. Example: 6 existing plus 10 new gives total 16 and evenMax 12, so 6
        // are added and 4 wait. With 0 existing and 4 new, evenMax 0 is not above 0, so all 4 are
        // added.
        unfitArticles.clear()
        if (newArticles.isNotEmpty()) {
            val evenMax = (articles.size + newArticles.size) / evenArticleMultiplier * evenArticleMultiplier
            // The second condition keeps the full batch when the total is already a multiple of
            // six.
            if (evenMax > articles.size && evenMax != articles.size + newArticles.size) {
                newArticles.forEachIndexed { index, flowBlock ->
                    if (index + articles.size < evenMax) {
                        articles.add(flowBlock)
                    } else {
                        unfitArticles.add(flowBlock)
                    }
                }
            } else {
                articles.addAll(newArticles)
            }
        }
    }

    /**
     * The map to flow blocks runs on the io scheduler, so lastArticlesPage and searchTokens are
     * written there before the result is observed on the main thread.
     */
    private fun getArticles(params: SearchParams, queueSize: Int, continuationToken: Int, sorting: ArticleSearchSorting): Single<List<FlowBlock>> {
        return ArticleSearchService.getArticles(params, queueSize, continuationToken, sorting)
            .map<List<FlowBlock>> { convertSearchArticlesToFlowBlocksV2(it.asJsonObject) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Disposing pending article requests means their success and error callbacks never run.
     */
    private fun cancelSearchArticlesIfNeeded() {
        searchArticlesSubscription.clear()
    }

    private fun convertSearchArticlesToFlowBlocksV1(jObject: JsonObject): MutableList<FlowBlock> {
        // Each call advances the page counter by one, unlike V2, which takes the token from the
        // response.
        lastArticlesPage++
        if (jObject.has("Items")) {
            val itemsElement = jObject.get("Items")
            if (itemsElement.isJsonArray && itemsElement.asJsonArray.size() > 0) {
                // Items without a non-null RegionId are skipped; the others get Id and Type
                // written into them, and duplicate ids collapse in the set.
                val regionIds = itemsElement.asJsonArray.asSequence().mapNotNull { item ->
                    val itemObject = item.asJsonObject
                    itemObject.get("RegionId")?.takeIf { !it.isJsonNull }?.asString?.also { regionId ->
                        itemObject.addProperty("Id", regionId)
                        itemObject.addProperty("Type", 1)
                    }
                }.toSet()
                val params = getArticleSearchRequestParams().apply {
                    put("language", null)
                }
                // blockingGet blocks the calling thread until the request finishes, and a request
                // failure is thrown from here.
                val articlesResult = createBaseGetItemsRequest(regionIds, params).subscribeOn(Schedulers.computation()).blockingGet()
                if (articlesResult != null && articlesResult.asJsonObject.has("Articles") && !articlesResult.asJsonObject.get("Articles").isJsonNull) {
                    val factory = FlowBlockFactory()
                    return articlesResult.asJsonObject.get("Articles").asJsonArray.toList().asSequence()
                        .map { item ->
                            try {
                                // Any article the factory rejects is logged and dropped, so a
                                // single bad item does not fail the page.
                                factory.createFlowObject(item.asJsonObject)
                            } catch (e: Throwable) {
                                Timber.tag("SearchRepository")
                                    .w(e)
                                null
                            }
                        }
                        .filterNotNull()
                        .toMutableList()
                }
            }
        }
        return mutableListOf()
    }

    private fun convertSearchArticlesToFlowBlocksV2(jObject: JsonObject): MutableList<FlowBlock> {
        if (jObject.has("continuationToken")) {
            // A response without a token leaves the previous value, so the next page request
            // reuses it.
            lastArticlesPage = jObject["continuationToken"].asInt
        }
        // Reads searchArticleParams, so this conversion requires searchArticles to have run.
        updateSearchTokens(jObject)
        if (jObject.has("items")) {
            val itemsElement = jObject["items"]
            if (itemsElement.isJsonArray && itemsElement.asJsonArray.size() > 0) {
                val factory = FlowBlockFactory()
                return itemsElement.asJsonArray.asSequence()
                    .map { item ->
                        try {
                            factory.createFlowObject(item.asJsonObject, true)
                        } catch (e: Throwable) {
                            Timber.tag("SearchRepository")
                                .w(e)
                            null
                        }
                    }
                    .filterNotNull()
                    .toMutableList()
            }
        }
        return mutableListOf()
    }

    private fun createBaseGetItemsRequest(articles: Set<String>, params: HashMap<String, String?>): Single<JsonElement> {
        // The language key is put with a null value, so it is present but empty in the map.
        params["language"] = null
        return ArticleService.getArticles(
            ServiceLocator.getInstance().serviceManager.primaryService,
            articles,
            "search",
            params
        )
    }

    private fun getArticleSearchRequestParams(): HashMap<String, String?> {
        // Each call builds a new map, so callers such as convertSearchArticlesToFlowBlocksV1 can
        // modify it without affecting later requests.
        return object : HashMap<String, String?>() {
            init {
                put("socialInfoArticles", "")
                put("comment", "LatestByAll")
            }
        }
    }

    private fun loadArticles(params: SearchArticleParams) {
        cancelSearchArticlesIfNeeded()
        lastArticlesPage = 0

        // loadingState is kept as a reference: the callbacks apply their result only while the
        // LiveData still holds this exact value. A newer load or a reset in between makes them do
        // nothing.
        val loadingState = searchArticlesResult.value?.toLoading(isExtra = true)
        if (loadingState != null) {
            searchArticlesResult.value = loadingState
        }

        searchArticlesSubscription.add(getArticles(params.params, params.pageSize, 0, articleSearchSorting)
            .subscribe({ items ->
                val itemsResult = mutableListOf<FlowBlock>()
                // The first page starts from an empty list, so up to five trailing items can be
                // held back in unfitArticles for searchMoreArticles.
                addEvenNumberOfNewArticles(itemsResult, items)
                if (searchArticlesResult.value == loadingState) {
                    searchArticlesResult.value = Loaded(ArticlesSearchResult(items = itemsResult, startOffset = 0, query = params.params.text))
                }
            }, {
                if (searchArticlesResult.value == loadingState) {
                    // The error flag true is passed with the server-contact message; on failure
                    // the loaded items are replaced by this Error.
                    searchArticlesResult.value = Error(ServiceLocator.getInstance().context.getString(R.string.error_contacting_server), true)
                }
            }))
    }

    /**
     * Sent with every article request; change it through changeArticlesSorting so the query is
     * reissued.
     */
    var articleSearchSorting = ArticleSearchSorting.Relevance

    var publicationsSearchQuery = ""

    fun loadArticleSearchQuerySuggestions(query: String?) {
        // Goes through the debounced processor; null or empty queries reset the suggestions
        // instead of querying.
        searchArticlesSuggestionsProcessor.onNext(query)
    }

    private fun loadArticleSearchQuerySuggestions(query: String, suggestionCount: Int) {
        // Cancelling first keeps an older, slower response from overwriting suggestions for the
        // latest query.
        cancelLoadingArticleSearchQuerySuggestionsIfNeeded()
        searchArticlesSuggestionsSubscription.add(FTSHistoryService.getRecommendation(query, suggestionCount)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                articleSearchQuerySuggestions.value = Resource.Loaded(it)
            }, {
                // A null error message becomes an empty string.
                articleSearchQuerySuggestions.value = Resource.Error(it.message ?: "", false)
            }))
    }

    private fun cancelLoadingArticleSearchQuerySuggestionsIfNeeded() {
        searchArticlesSuggestionsSubscription.clear()
    }

    private val searchHistoryArea = SEARCH_HISTORY_FEATURE_AREA

    fun loadTrendingSearchesIfNeeded(completion: (Resource<List<Suggestion>>) -> Unit): Resource<List<Suggestion>> {
        // Only Uninitialized starts a request, and completion then fires later. Loading sets the
        // flag and returns without a new request. Loaded or Error is returned at once and
        // completion is not called.
        when (trendings) {
            is Loading -> hasDelayedLoadRequest = true
            else -> if (trendings.isUninitialized()) {
                loadTrendingSearches(completion)
            }
        }
        return trendings
    }

    fun changeArticlesSorting(sorting: ArticleSearchSorting) {
        // Re-emitting the stored params sends the reload through the debounce and restarts from
        // the first page with the new sorting.
        if (sorting != articleSearchSorting) {
            articleSearchSorting = sorting
            if (this::searchArticleParams.isInitialized) {
                searchArticlesProcessor.onNext(searchArticleParams)
            }
        }
    }

    fun clearSearchResult() {
        publicationsSearchRepository.clearResult()
        searchArticlesResult.value = Resource.Uninitialized()
        articleSearchQuerySuggestions.value = Resource.Uninitialized()
    }

    fun loadMorePublications() {
        publicationsSearchRepository.loadMore()
    }

    /**
     * With the flag set, the local repository searches the same query under a Downloaded filter,
     * and its result reaches downloadedPublicationsSearchResult. The online search always runs
     * with its current sorting.
     */
    fun searchPublications(query: String, showDownloadedPublicationFirst: Boolean) {
        publicationsSearchQuery = query
        if (showDownloadedPublicationFirst) {
            localPublicationsSearchRepository.searchFilter = NewspaperFilter(
                mode = NewspaperFilter.Mode.Downloaded,
                title = ServiceLocator.getInstance().context.getString(R.string.navigation_my_library),
                sort = NewspaperFilter.SortType.Title)
            localPublicationsSearchRepository.search(query)
        }
        publicationsSearchRepository.search(query, publicationsSearchRepository.searchSorting)
    }

    fun changePublicationsSorting(sorting: PublicationService.Sorting) {
        if (sorting != publicationsSearchRepository.searchSorting) {
            val query = publicationsSearchRepository.searchQuery
            // With no query yet, the sorting is only stored, and the next search uses it.
            if (query.isNotEmpty()) {
                publicationsSearchRepository.search(query, sorting)
            } else {
                publicationsSearchRepository.searchSorting = sorting
            }
        }
    }

    fun publicationsSorting() = publicationsSearchRepository.searchSorting
    /**
     * Suggestion requests and the two processors are left running; only trendings, history, the
     * publication repositories and article requests are reset.
     */
    fun clear() {
        subscription.clear()
        publicationsSearchRepository.clear()
        localPublicationsSearchRepository.clear()
        cancelSearchArticlesIfNeeded()
        trendings = Uninitialized()
        searchHistory = Uninitialized()
        hasDelayedLoadRequest = false
    }

    fun loadSearchHistory(
        limit: Int,
        completion: (Resource<List<SearchHistory>>) -> Unit
    ) {
        // Service failures become an empty list, so completion normally receives Loaded with an
        // empty history rather than an error.
        searchHistory = searchHistory.toLoading()
        subscription.add(FTSHistoryService
            .search(
                "",
                searchHistoryArea,
                limit
            )
            .onErrorReturnItem(emptyList())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                searchHistory = searchHistory.toLoaded(it)
                completion(searchHistory)
            }, {
                searchHistory = searchHistory.toError(it.message ?: "", false)
            })
        )
    }

    fun searchArticles(params: SearchArticleParams) {
        // Stored before emitting so that paging and updateSearchTokens see the same params as the
        // request.
        searchArticleParams = params
        searchArticlesProcessor.onNext(searchArticleParams)
    }

    fun searchMoreArticles() {
        // An article request is already running, so a second page request is not started.
        if (searchArticlesResult.value is Loading) {
            return
        }

        (searchArticlesResult.value?.data() as? ArticlesSearchResult)?.items
            ?.let { items ->
                if (items.isEmpty()) {
                    return@let
                }


                // Example: 12 items shown, 4 unfit, and 10 new. The list starts at 16 and the
                // total is 26, so evenMax is 24; 8 new items are added and 2 are held back.
                // startOffset is 12.
                val loadingState = searchArticlesResult.value?.toLoading(isExtra = true)
                if (loadingState != null) {
                    searchArticlesResult.value = loadingState
                }

                // Uses the token saved from the previous response; this call does not cancel
                // earlier requests, but a new loadArticles does.
                searchArticlesSubscription.add(getArticles(
                    searchArticleParams.params,
                    searchArticleParams.pageSize,
                    lastArticlesPage,
                    articleSearchSorting
                )
                    .subscribe({
                        if (searchArticlesResult.value == loadingState) {
                            val itemsResult = mutableListOf<FlowBlock>().apply {
                                addAll(items)
                                addAll(unfitArticles)
                            }
                            addEvenNumberOfNewArticles(itemsResult, it)
                            searchArticlesResult.value = Loaded(ArticlesSearchResult(items = itemsResult, startOffset = items.size, query = searchArticleParams.params.text))
                        }
                    }, {
                        if (searchArticlesResult.value == loadingState) {
                            searchArticlesResult.value = Error(ServiceLocator.getInstance().context.getString(R.string.error_contacting_server), true)
                        }
                    }))
            }
    }

    private fun loadTrendingSearches(completion: (Resource<List<Suggestion>>) -> Unit) {
        // Without a preferred service, trendings stays Uninitialized and completion is never
        // called.
        if (ServiceLocator.getInstance().serviceManager.preferredService == null) {
            return
        }
        trendings = trendings.toLoading()
        subscription.add(trendingSearchesService.getTrendingSearches()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val trendings = mutableListOf<Suggestion>(Suggestion.TrendingTitle)
                // Index 1 places the fetched suggestions after the TrendingTitle header, which
                // stays first.
                trendings.addAll(1, it)
                this.trendings = this.trendings.toLoaded(trendings)
                completion(this.trendings)
            }, {
                // Unlike history, a trending failure is stored as Error and also passed to
                // completion.
                trendings = trendings.toError(it.message ?: "", false)
                completion(trendings)
            }))
    }

    private fun subscribeOnArticleSearchProcessors() {
        // Drops emissions under backpressure and waits out the debounce window, so only the last
        // params of a burst trigger loadArticles on the main thread.
        searchArticlesProcessorSubscription = searchArticlesProcessor
            .onBackpressureDrop()
            .debounce(debounceTimeMS, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ searchParams ->
                when {
                    // An empty or null query text cancels running article requests and resets the
                    // result to Uninitialized instead of searching.
                    searchParams != null && !searchParams.params.text.isNullOrEmpty() -> loadArticles(searchParams)
                    else -> {
                        cancelSearchArticlesIfNeeded()
                        searchArticlesResult.value = Resource.Uninitialized()
                    }
                }
            })

        searchArticlesSuggestionsProcessorSubscription = searchArticlesSuggestionsProcessor
            .onBackpressureDrop()
            .debounce(debounceTimeMS, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ query ->
                when {
                    // Up to 8 suggestions are requested for a non-empty query; an empty one
                    // cancels and resets.
                    query.isNullOrEmpty().not() -> loadArticleSearchQuerySuggestions(query!!, 8)
                    else -> {
                        cancelLoadingArticleSearchQuerySuggestionsIfNeeded()
                        articleSearchQuerySuggestions.value = Resource.Uninitialized()
                    }
                }
            })
    }

    private fun updateSearchTokens(jObject: JsonObject) {
        // Example: text "x" with queryTokens ["a","b"] yields ["x","a","b"]; without queryTokens
        // it is just ["x"].
        searchTokens = mutableListOf(searchArticleParams.params.text).apply {
            if (jObject.has("queryTokens")) {
                jObject.get("queryTokens")?.let { element ->
                    if (element.isJsonArray) {
                        addAll(element.asJsonArray.map { it.asString })
                    }
                }
            }
        }
    }

    fun clearSearchHistory(completion: (Boolean) -> Unit) {
        // A failed removal is retried once before completion(false); both outcomes are delivered
        // on the main thread.
        subscription.add(FTSHistoryService.remove(searchHistoryArea)
            .retry(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                completion(true)
            }, {
                completion(false)
            })
        )
    }
}
