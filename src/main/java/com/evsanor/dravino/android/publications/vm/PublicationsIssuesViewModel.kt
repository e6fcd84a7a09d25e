/*
 * Drives a publications screen in one of two modes, chosen once in init: search mode when the
 * filter's cid list is empty, otherwise latest-issues mode with one stream per cid. In search mode
 * the repository's search result is mapped into SearchResultVM. In latest-issues mode each cid's
 * stream feeds its own LiveData, and the shared searchResult gets either the first error or one
 * value once every cid has loaded. Thumbnail and image base URLs are read before the first load,
 * and catalog updates trigger a reload. init must run before any lateinit member is read.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.publications.events.FilterEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository
import com.evsanor.dravino.android.rx.RxBus


import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PublicationsIssuesViewModel(
    private val resourcesManager: ResourcesManager,
    private val searchRepository: PublicationsSearchRepository,
) : ViewModel(), BasePublicationsFilterableViewModel {

    /**
     * Stays null until init runs, so it acts as the once-only guard for init; it also becomes the
     * filter of every latest-issues result.
     */
    private var originalFilter: NewspaperFilter? = null
    /**
     * Reads the repository's filter each time, so after init it is the same object that init
     * stored, and mutations through it change the repository's state.
     */
    val filter: NewspaperFilter get() = searchRepository.searchFilter

    private var subscription = CompositeDisposable()
    var baseUrl: String = ""
    var categoriesImageUrl: String? = null
    private val latestIssuesRepository = LatestIssuesRepository(8)

    override val filterEvent = MutableLiveData<FilterEvent?>()

    override val filterLiveData = MutableLiveData<BasePublicationsFilterableViewModel.FilterData>()

    /**
     * In latest-issues mode this is a plain MutableLiveData written from the per-cid
     * subscriptions; in search mode it is a mapped view of the repository's LiveData.
     */
    lateinit var searchResult: LiveData<Resource<SearchResultVM?>>
    lateinit var cids: List<String>
    lateinit var latestIssuesLiveDataList: List<MutableLiveData<Resource<SearchResultVM?>>>

    lateinit var titles: MutableList<String>
    /**
     * Evaluated on every read, so it throws if used before init has assigned cids.
     */
    private val isSearchMode get() = cids.isEmpty()
    val haveIssues = true

    /**
     * Captured from the filter on first access and not recomputed, so later changes to
     * filter.title are not reflected.
     */
    val title: String by lazy { filter.title }

    fun init(originalFilter: NewspaperFilter) {
        if (this.originalFilter == null) {
            this.originalFilter = originalFilter
            cids = originalFilter.cidList
            // Indexed like cids; each slot starts empty and is filled when that cid's stream
            // delivers a non-error result.
            titles = MutableList(cids.size) { "" }
            latestIssuesLiveDataList = List(cids.size) {
                MutableLiveData()
            }
            // Set before any loading so the filter getter returns this filter from then on.
            searchRepository.searchFilter = originalFilter

            // Added to subscription, so it lives until onCleared.
            subscription.add(RxBus.getDefault().observerFor(CatalogUpdated::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // A catalog update reloads with the new service, but only when ServiceLocator.getInstance().serviceManager.primaryService is
                        // non-null.
                        ServiceLocator.getInstance().serviceManager.primaryService?.let { service ->
                            filter.service = service
                            loadNewspapers(filter.filterKeyword)
                        }
                    })

            if (!isSearchMode) {
                if (ServiceLocator.getInstance().serviceManager.primaryService != null) {
                    searchResult = MutableLiveData<Resource<SearchResultVM?>>()
                            .apply { postValue(Resource.Uninitialized()) }

                    // Local flag shared by all the per-cid lambdas below; it guarantees
                    // searchResult receives at most one loaded value.
                    var wasLoaded = false
                    // One disposable for all cid streams, so an error in any stream can stop every
                    // one of them at once.
                    val loader = CompositeDisposable()

                    cids.forEachIndexed { index, cid ->
                        val service = ServiceLocator.getInstance().newspaperProvider
                                .getNewspaper(cid)?.services?.firstOrNull()

                        if (service != null) {
                            // Streams are keyed by the pair of the newspaper's first service and
                            // the cid; a cid whose newspaper has no service gets no stream.
                            loader.add(latestIssuesRepository.obtainLatestIssuesSubject(service to cid)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe { res ->
                                        val resource = when (res) {
                                            is Resource.Error -> res.toError(resourcesManager.getString(R.string.error_connection),
                                                    res.isGlobalError)
                                            else -> res
                                        }
                                        // Keeps the resource's state but swaps its data for the
                                        // built view model, which is null if there was no data.
                                        val searchResultVM = resource.copyWith<SearchResultVM?>(buildLatestIssuesSearchResult(resource))
                                        when {
                                            searchResultVM is Resource.Error -> {
                                                // Disposing stops every cid stream, so after one
                                                // error no slot receives further updates.
                                                loader.dispose()
                                                (searchResult as MutableLiveData).value = searchResultVM
                                            }
                                            else -> {
                                                // Uses the first newspaper's title from the unmapped
                                                // result, or an empty string when the list is empty
                                                // or absent.
                                                titles[index] = res.data()?.firstOrNull()?.title ?: ""
                                                latestIssuesLiveDataList[index].value = searchResultVM
                                                // Publish once, when every cid has finished loading
                                                val shouldLoad = latestIssuesLiveDataList.all { it.value is Resource.Loaded }
                                                // With cids a and b: a loads while b is still
                                                // loading, so nothing is published; when b loads,
                                                // all are Loaded and b's view model is published.
                                                // Later pages set wasLoaded-guarded values only on
                                                // the per-cid LiveData.
                                                if (!wasLoaded && shouldLoad) {
                                                    wasLoaded = true
                                                    (searchResult as MutableLiveData).value = searchResultVM
                                                }
                                            }
                                        }
                                    })
                        }
                    }
                }
            } else {
                searchResult = searchRepository.searchResult
                        .map { res ->
                            val result = res?.data()
                            val content = result?.let {
                                SearchResultVM(
                                        filter = it.filter,
                                        newspapers = buildNewspaperItemViews(it.newspapers, true),
                                        countries = originalFilter.country?.let { country -> listOf(country) }
                                                ?: it.countries,
                                        categories = it.categories,
                                        languages = it.languages,
                                        regions = it.regions,
                                        customCategories = it.customCategories)
                            }
                            res.copyWith(content)
                        }
            }

            // The base URLs are read first, on a computation thread because the calls block, and
            // only then is the first load requested on the main thread.
            subscription.add(load()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { loadNewspapers(filter.filterKeyword) })
        }
    }

    private fun load() = Completable.fromAction {
        // When there is no preferred service the action does nothing, so the URLs keep their
        // previous values but loading still follows.
        ServiceLocator.getInstance().serviceManager.preferredService?.let {
            baseUrl = ClientConfigService.getThumbnailUrl(it).blockingGet()
            categoriesImageUrl = ClientConfigService.getImagesUrls(it).blockingGet()
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Disposes the catalog listener and the URL load; both repositories are then cleared.
        subscription.dispose()
        searchRepository.clear()
        latestIssuesRepository.clear()
    }

    /**
     * Only has an effect in latest-issues mode when ServiceLocator.getInstance().serviceManager.primaryService is non-null.
     */
    fun onPublicationsEndReached(cid: String) {
        // Pairs the cid with the primary service, whereas loadNewspapers pairs it with the
        // newspaper's own first service.
        if (!isSearchMode) {
            ServiceLocator.getInstance().serviceManager.primaryService?.let {
                latestIssuesRepository.loadAllLatestIssues(it to cid)
            }
        }
    }

    private fun loadNewspapers(keyword: String?) {
        if (isSearchMode) {
            searchRepository.loadNewspapers(keyword)
        } else {
            // Each cid is asked for its next page only through the repository's can-load-next
            // check, and cids without a service are skipped.
            for (cid in cids) {
                cid.let { cid ->
                    ServiceLocator.getInstance().newspaperProvider.getNewspaper(cid)?.services?.firstOrNull()?.let {
                        latestIssuesRepository.loadMoreLatestIssuesIfCanLoadNext(it to cid)
                    }
                }
            }
        }
    }

    /**
     * Returns null when the resource has no data or init has not set originalFilter. Example:
     * three newspapers with canLoadNextPage gives four items, the last being a Loader.
     */
    private fun buildLatestIssuesSearchResult(res: Resource<List<Newspaper>>): SearchResultVM? {
        return res.data()?.let {
            val newspaperItems = buildNewspaperItemViews(res, false).let {
                if (res.canLoadNextPage) it + HubItemView.Loader() else it
            }
            originalFilter?.let { originalFilter ->
                SearchResultVM(
                        filter = originalFilter,
                        newspapers = newspaperItems,
                        countries = emptyList(),
                        categories = emptyList(),
                        languages = emptyList())
            }
        }
    }

    /**
     * Repeats the keyword load, so in latest-issues mode it only asks each cid for a next page.
     */
    fun onTryAgainPressed() {
        loadNewspapers(filter.filterKeyword)
    }

    /**
     * A resource without data yields an empty list rather than null.
     */
    private fun buildNewspaperItemViews(res: Resource<List<Newspaper>>, withTitle: Boolean): List<HubItemView<*>> =
            res.data()?.map {
                HubItemView.Publication(HubItem.Newspaper(it, withTitle, true, true))
            } ?: emptyList()
}
