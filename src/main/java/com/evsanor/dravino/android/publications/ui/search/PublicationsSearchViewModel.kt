/*
 * Turns repository search results into screen states and forwards user actions for a publications
 * search screen. init runs once per instance. It stores the passed filter, builds the working
 * filter from catalog settings and gives it to the repository. It then subscribes to
 * catalog-update events and to a background load of thumbnail and image URLs, and both paths end
 * in loadNewspapersForKeyword. searchResult maps each repository Resource into a SearchResultVM
 * and calls setState; its mapped value is Unit, so observing it is what drives the state.
 * onCleared disposes both subscriptions and clears the repository.
 */
package com.evsanor.dravino.android.publications.ui.search

import androidx.lifecycle.map
import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository
import com.evsanor.dravino.android.publications.ui.search.PublicationSearchContract.Action
import com.evsanor.dravino.android.publications.ui.search.PublicationSearchContract.Effect
import com.evsanor.dravino.android.publications.ui.search.PublicationSearchContract.State
import com.evsanor.dravino.android.publications.vm.SearchResultVM
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PublicationsSearchViewModel(
    private val searchRepository: PublicationsSearchRepository,
    private val appConfiguration: AppConfiguration
) : BaseViewModel<Action, State, Effect>() {

    /**
     * Holds the catalog-event subscription and the params load started in init; onCleared disposes
     * it.
     */
    private var subscription = CompositeDisposable()

    /**
     * Also acts as the run-once guard for init: once it is non-null, later init calls return at
     * once.
     */
    private var passedFilter: NewspaperFilter? = null
    /**
     * Stays null until init runs; buildNewspaperItemViews reads null as false, so dates and
     * downloads show.
     */
    private var showOnlyTitle: Boolean? = null
    /**
     * Written on the io thread by loadParams, only when a preferred service exists.
     */
    private var categoriesImageUrl: String? = null
    /**
     * The mapping function runs for each repository emission only while the LiveData is observed,
     * so the screen state updates only during observation.
     */
    val searchResult = searchRepository.searchResult.map { res ->
        val vm = res.data()?.let {
            SearchResultVM(
                filter = it.filter,
                newspapers = buildNewspaperItemViews(it.newspapers),
                countries = it.countries,
                categories = it.categories,
                languages = it.languages,
                regions = it.regions,
                customCategories = it.customCategories
            )
        }
        // vm is null whenever res.data() returns null, for example while the resource is loading
        // or failed.
        matDataToState(res.copyWith(vm))
    }
    /**
     * Stays empty until loadParams finds a preferred service; it is written from the io thread.
     */
    var baseUrl = ""

    /**
     * Recomputed on every read, and in non-contextual mode each read builds a fresh object.
     * Changes made to one returned instance are therefore not seen on the next read, but
     * filterKeyword always comes from passedFilter in both branches.
     */
    val filter: NewspaperFilter
        get() = when {
            isSearchNonContextual() -> {
                createEmptyFilter().apply {
                    // Keep the books path when the passed filter points to books
                    passedFilter?.path?.let { path ->
                        if (path.endsWith("books")) {
                            // For example, a passed path of "catalog/books" becomes plain "books";
                            // any other path keeps the empty filter's default.
                            this.path = "books"
                        }
                    }
                    // Reuse keyword from the passed filter
                    filterKeyword = passedFilter?.filterKeyword
                }
            }
            else -> passedFilter ?: createEmptyFilter()
        }

    private fun isSearchNonContextual() = appConfiguration.catalogSettings.nonContextualSearchEnabled

    private fun isPresentingIssueAsExemplar() = appConfiguration.catalogSettings.presentIssueAsExemplar

    /**
     * showDate and showDownload both follow the negated showOnlyTitle flag; a resource with no
     * data gives an empty list.
     */
    private fun buildNewspaperItemViews(res: Resource<List<Newspaper>>) =
        res.data()?.map { newspaper ->
            val showOnlyTitle = showOnlyTitle ?: false
            val showIssueDate = !showOnlyTitle
            HubItemView.Publication(
                HubItem.Newspaper(
                    newspaper = newspaper,
                    showDate = showIssueDate,
                    showDownload = showIssueDate
                )
            )
        } ?: emptyList()

    fun init(passedFilter: NewspaperFilter, showOnlyTitle: Boolean) {
        if (this.passedFilter != null) {
            return
        }
        this.passedFilter = passedFilter
        // True only when the caller asks for it and issue-as-exemplar is off; for example, true
        // with that setting on gives false, so dates still show.
        this.showOnlyTitle = showOnlyTitle && !isPresentingIssueAsExemplar()
        // Read once, because the getter may build a new object; the repository and the offline
        // service assignment must share this same instance.
        val searchFilter = filter
        searchRepository.searchFilter = searchFilter
        if (ServiceLocator.getInstance().serviceReachability.isOfflineAvailable()) {
            // Set to null when offline is available but the offline service list is empty.
            searchFilter.service = ServiceLocator.getInstance().serviceManager.offlineServices.firstOrNull()
        }
        subscription.add(
            RxBus.getDefault().observerFor(CatalogUpdated::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Reloads only when ServiceLocator.getInstance().serviceManager.primaryService returns a value; a null result leaves the filter
                    // and results as they are.
                    ServiceLocator.getInstance().serviceManager.primaryService?.let { service ->
                        searchRepository.searchFilter?.service = service
                        loadNewspapersForKeyword()
                    }
                })

        // Both success and error trigger the search, so a failed URL fetch still loads results and
        // baseUrl keeps its previous value.
        subscription.add(
            loadParams()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadNewspapersForKeyword() }, { loadNewspapersForKeyword() }))
    }

    /**
     * Loading stays the state until the repository's first emission is mapped.
     */
    override fun createInitialState(): State = State.Loading

    override fun onCleared() {
        super.onCleared()
        // Disposing first stops any queued catalog event from reloading into the repository while
        // it is being cleared.
        subscription.dispose()
        searchRepository.clear()
    }

    /**
     * Runs on an io scheduler via subscribeOn; each blockingGet blocks that thread, and any
     * failure ends the Completable with an error.
     */
    private fun loadParams() = Completable.fromAction {
        val preferredService = ServiceLocator.getInstance().serviceManager.preferredService
        if (preferredService != null) {
            baseUrl = ClientConfigService.getThumbnailUrl(preferredService).blockingGet()
            categoriesImageUrl = ClientConfigService.getImagesUrls(preferredService).blockingGet()
        }
    }

    /**
     * Does nothing when the keyword is null or empty, so no empty query ever reaches the
     * repository.
     */
    private fun loadNewspapersForKeyword() {
        filter.filterKeyword?.let { query ->
            if (query.isNotEmpty()) searchRepository.loadNewspapers(query)
        }
    }

    /**
     * Uninitialized maps to Idle; Error carries its message and the global-error flag into
     * State.SearchError.
     */
    private fun matDataToState(result: Resource<SearchResultVM>) {

        when (result) {
            is Resource.Uninitialized -> setState(State.Idle)
            is Resource.Loading -> setState(State.Loading)
            is Resource.Loaded -> setState(State.SearchResultProvided(result.data))
            is Resource.Error -> setState(
                State.SearchError(result.message, result.isGlobalError)
            )
        }
    }

    override fun handleAction(event: Action) {
        when (event) {
            // Back navigation is sent as a one-off effect, not as a state, so it is not replayed
            // as screen state.
            Action.OnBackPressed -> setEffect(Effect.NavigateBack)
            is Action.SearchCharacter -> searchRepository.search(event.query)
        }
    }

    /**
     * Reads the repository's current query on each call; nothing is cached here.
     */
    fun getSearchQuery(): String = searchRepository.searchQuery
}
