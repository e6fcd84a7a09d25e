/*
 * Runs an online publication search and publishes its state as a Resource in LiveData. Typed
 * queries pass through a debounced processor to loadNewspapers, which fetches the first page, maps
 * each result to a locally stored Newspaper and posts it; loadMore appends later pages using the
 * current list size as the offset. searchFilter, searchSorting and searchResult are shared by all
 * paths. Each request remembers the Loading value it posted and writes its outcome only if
 * searchResult still holds that value, so responses superseded by a newer search or a reset are
 * dropped. After clear the processor has no subscriber, so later search calls do nothing.
 */
package com.evsanor.dravino.android.publications.repository

import androidx.lifecycle.MutableLiveData
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.onboarding.net.PublicationService
import com.evsanor.dravino.android.core.onboarding.net.PublicationService.Sorting
import com.evsanor.dravino.android.core.onboarding.net.ServiceOptions
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.PublicationsSearchQuery
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.evsanor.dravino.android.core.toLoading

class PublicationsOnlineSearchRepository {
    private val searchProcessor = PublishProcessor.create<PublicationsSearchQuery>()
    private var searchProcessorSubscription: Disposable? = null
    private var searchSubscription: Disposable? = null
    private var loadMoreSubscription: Disposable? = null

    /**
     * Resolved on first use rather than when the repository is built.
     */
    private val newspaperProvider: NewspaperDbAdapter by lazy { ServiceLocator.getInstance().newspaperProvider }

    /**
     * PAGE_SIZE doubles as the threshold loadNewspapers compares the first page's size against.
     */
    private val publicationService = PublicationService(ServiceOptions(PAGE_SIZE))

    val searchResult = MutableLiveData<Resource<PublicationsSearchResult>>()
    /**
     * loadNewspapers replaces this with a clone rather than mutating it; its keyword is compared
     * against incoming queries to skip repeats.
     */
    var searchFilter: NewspaperFilter = createEmptyFilter()
    var searchSorting = Sorting.Relevance

    val searchQuery: String get() = searchFilter.filterKeyword.orEmpty()

    init {
        // Starting as Uninitialized lets clearResult tell whether anything was ever shown.
        searchResult.value = Resource.Uninitialized()
        subscribeOnSearchProcessor()
    }

    /**
     * Disposes the query pipeline and any request in flight; nothing resubscribes, so this ends
     * the repository's search use.
     */
    fun clear() {
        searchProcessorSubscription?.dispose()
        searchProcessorSubscription = null
        cancelSearchIfNeeded()
    }

    fun search(query: String, sorting: Sorting = Sorting.Relevance) {
        searchProcessor.onNext(PublicationsSearchQuery(query, sorting))
    }

    /**
     * The filter is reset even when this returns false, so repeating the previous keyword
     * afterwards triggers a fresh load.
     */
    fun clearResult(): Boolean {
        searchFilter = createEmptyFilter()
        val result = if (searchResult.value !is Resource.Uninitialized) {
            searchResult.value = Resource.Uninitialized()
            true
        } else false
        return result
    }

    fun loadMore() {
        // Only one page request may run at a time.
        if (searchResult.value is Resource.Loading) return
        val existingNewspapers = searchResult.value?.data()?.newspapers?.data()
        // Paging needs a loaded, non-empty list whose last load allowed more pages.
        if (searchResult.value?.canLoadNextPage != true || existingNewspapers.isNullOrEmpty()) return

        // The extra-loading value is kept so the callbacks can check it is still current.
        val loading = searchResult.value?.toLoading(isExtra = true)?.also { searchResult.value = it }
        // The offset is the current list length, e.g. 18 after one full first page.
        loadMoreSubscription =
            publicationService.searchForPublications(
                searchFilter.services[0],
                searchQuery,
                existingNewspapers.size,
                searchSorting
            )
                .toObservable()
                .map {
                    // Publications with no local newspaper are dropped, and ones already listed
                    // are filtered out to avoid duplicates.
                    val publications = it
                        .mapNotNull { publication -> newspaperProvider.getNewspaper(publication.cid) }
                        .filter { !existingNewspapers.contains(it) }
                    // Old entries come first, new ones after, keeping the displayed order.
                    val flatListOfPublications = arrayListOf<Newspaper>()
                        .apply {
                            addAll(existingNewspapers)
                            addAll(publications)
                        }
                    PublicationsSearchResult(
                        filter = searchFilter,
                        newspapers = Resource.Loaded(flatListOfPublications),
                        countries = emptyList(),
                        categories = emptyList(),
                        languages = emptyList(),
                        null,
                        null
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // A newer search or a reset replaces the loading value, which discards
                        // this response.
                        if (searchResult.value == loading) {
                            // more pages only while the last page added newspapers
                            val pagingAvailable = (it.newspapers.data()?.size ?: 0) > existingNewspapers.size
                            // For example, 18 existing plus 5 new gives 23 > 18, so paging stays
                            // on; a page adding nothing ends it.
                            searchResult.value = Resource.Loaded(it, pagingAvailable)
                        }
                    },
                    {
                        if (searchResult.value == loading) {
                            searchResult.value = searchResult.value
                                ?.toError("", true)
                        }
                    })
    }

    /**
     * Disposed requests never call back, so the caller must replace any Loading value left in
     * searchResult.
     */
    private fun cancelSearchIfNeeded() {
        loadMoreSubscription?.dispose()
        loadMoreSubscription = null

        searchSubscription?.dispose()
        searchSubscription = null
    }

    /**
     * Uses the filter's first service, else the preferred one; with neither it returns without
     * touching the state.
     */
    fun loadNewspapers(query: String?) {
        val services = searchFilter.services
        val service = if (services.isNotEmpty()) services[0] else ServiceLocator.getInstance().serviceManager.preferredService
        service ?: return

        // Cloning leaves the filter object held by earlier results unchanged.
        val filter = searchFilter.clone()
            .apply {
                filterKeyword = query
                this.service = service
            }
        searchFilter = filter

        cancelSearchIfNeeded()

        val loading = searchResult.value?.toLoading()?.also { searchResult.value = it }
        // Offset 0 requests the first page.
        searchSubscription = publicationService.searchForPublications(service, query.orEmpty(), 0, searchSorting)
            .toObservable()
            .map {
                // The paging flag uses the raw result count before unknown newspapers are dropped,
                // so 18 raw results enable paging even if fewer map locally.
                val newspapers = it
                    .mapNotNull { publication -> newspaperProvider.getNewspaper(publication.cid) }
                (it.size == PAGE_SIZE) to PublicationsSearchResult(
                    filter = filter,
                    newspapers = Resource.Loaded(newspapers),
                    countries = emptyList(),
                    categories = emptyList(),
                    languages = emptyList(),
                    null,
                    null
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (searchResult.value == loading) {
                        val pagingAvailable = it.first
                        searchResult.value = Resource.Loaded(it.second, pagingAvailable)
                    }
                },
                {
                    if (searchResult.value == loading) {
                        searchResult.value = searchResult.value
                            ?.toError("", true)
                    }
                })
    }

    private fun subscribeOnSearchProcessor() {
        // Only the latest query after a 300 ms pause is handled, and on the main thread, where
        // searchResult can be set directly.
        searchProcessorSubscription =
            searchProcessor
                .onBackpressureLatest()
                .debounce(300, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { query ->
                        when {
                            // An empty query cancels work and resets the result instead of
                            // searching.
                            query.text.isEmpty() -> {
                                cancelSearchIfNeeded()
                                clearResult()
                            }
                            searchFilter.filterKeyword != query.text ||
                                    searchSorting != query.sorting -> {
                                // Sorting is stored first because loadNewspapers reads
                                // searchSorting.
                                searchSorting = query.sorting
                                loadNewspapers(query.text)
                            }
                            else -> {
                                // same query and sorting - skip
                            }
                        }
                    }
                )
    }
    companion object {
        const val PAGE_SIZE = 18
    }
}
