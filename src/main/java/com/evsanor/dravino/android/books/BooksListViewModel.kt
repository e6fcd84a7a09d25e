/*
 * Builds the books catalog screen state by zipping four separate repository requests (featured,
 * new releases, just added, and books grouped by category) into one ordered list of sections, then
 * puts a co-branding entry in front of that list before publishing it to catalogLiveData. Each
 * request turns its own failure into a Resource.Error and reports it on
 * sectionLoadingFailedLiveData, so one broken section does not block the others. Only when all
 * four fail does the screen get a global error. Paging inside a single section goes through
 * loadMore and is published separately, and all Rx subscriptions share one CompositeDisposable
 * that is disposed in onCleared.
 */
package com.evsanor.dravino.android.books

import com.evsanor.dravino.android.publications.events.FilterEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.NewspaperFilter.BooksFilter.Type
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksAggregates
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.isError
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.vm.BasePublicationsFilterableViewModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BooksListViewModel(
    private val booksRepository: BooksRepository,
    private val getCoBrandingUseCases: GetCoBrandingUseCases
) : ViewModel(), BasePublicationsFilterableViewModel {

    override val filterLiveData = MutableLiveData<BasePublicationsFilterableViewModel.FilterData>()
    override val filterEvent = MutableLiveData<FilterEvent?>()
    /**
     * Receives one Resource.Error for each failed section, posted from that section's error
     * handler. Several can arrive during a single load, and they are separate from the combined
     * result in _catalogLiveData.
     */
    private val _sectionLoadingFailedLiveData = MutableLiveData<Resource.Error<*>>()
    /**
     * Goes from Loading (set in init) to either a global Resource.Error or a Loaded list. After a
     * successful load it is set again each time the co-branding configuration emits.
     */
    private val _catalogLiveData = MutableLiveData<Resource<BooksListItemsWithAggregates>>()
    /**
     * Holds only the latest page returned by loadMore, not the merged contents of the section.
     */
    private val _catalogLoadMoreLiveData = MutableLiveData<BooksListItem>()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Loading is set before loadCatalog starts, so observers see a pending state at once. The Rx
     * chain delivers its result later on the main thread.
     */
    init {
        _catalogLiveData.value = Resource.Loading()
        loadCatalog()
    }

    val catalogLiveData: LiveData<Resource<BooksListItemsWithAggregates>>
        get() = _catalogLiveData

    val catalogLoadMoreLiveData: LiveData<BooksListItem>
        get() = _catalogLoadMoreLiveData

    val sectionLoadingFailedLiveData: LiveData<Resource.Error<*>>
        get() = _sectionLoadingFailedLiveData

    private fun loadCatalog() {
        val featuredFilter = createBooksFilter(
            filter = NewspaperFilter.BooksFilter(Type.FEATURED)
        )
        // Requests only the first page: a null continuation token and CATALOG_ITEM_LIMIT (20)
        // items. The returned token is kept inside the list item, and that item is what loadMore
        // later receives.
        val featuredListSingle = booksRepository.getBooks(
            newspaperFilter = featuredFilter,
            continuationToken = null,
            limit = CATALOG_ITEM_LIMIT
        )
            .map<Resource<BooksListItem>> { Resource.Loaded(
                BooksListItem.Featured(it.booksOrEmpty, it.continuationToken, featuredFilter)
            ) }
            .onErrorResumeNext { e ->
                Timber.tag(TAG).e(e.message.orEmpty())

                val message = ServiceLocator.getInstance().getContext().getString(
                    R.string.books_catalog_featured_error_message
                )
                val errorResource = Resource.Error<BooksListItem>(message, isGlobalError = false)
                // The value is set on the main thread because this runs on the io scheduler.
                AndroidSchedulers.mainThread().scheduleDirect { _sectionLoadingFailedLiveData.value = errorResource }

                // Returning a value here instead of passing the error on keeps Single.zip going.
                // An error from any one source would otherwise fail the whole zip and hide the
                // sections that did load.
                Single.just(errorResource)
            }

        val newReleasesFilter = createBooksFilter(
            filter = NewspaperFilter.BooksFilter(Type.NEWS_RELEASES)
        )
        val newReleasesListSingle = booksRepository.getBooks(
            newspaperFilter = newReleasesFilter,
            continuationToken = null,
            limit = CATALOG_ITEM_LIMIT
        )
            .map<Resource<BooksListItem>> { Resource.Loaded(
                BooksListItem.NewReleases(it.booksOrEmpty, it.continuationToken, newReleasesFilter)
            ) }
            .onErrorResumeNext { e ->
                Timber.tag(TAG).e(e.message.orEmpty())

                val message = ServiceLocator.getInstance().getContext().getString(
                    R.string.books_catalog_new_releases_error_message
                )
                val errorResource = Resource.Error<BooksListItem>(message, isGlobalError = false)
                AndroidSchedulers.mainThread().scheduleDirect { _sectionLoadingFailedLiveData.value = errorResource }

                Single.just(errorResource)
            }

        val justAddedFilter = createBooksFilter(
            filter = NewspaperFilter.BooksFilter(Type.JUST_ADDED)
        )
        val justAddedListSingle = booksRepository.getBooks(
            newspaperFilter = justAddedFilter,
            continuationToken = null,
            limit = CATALOG_ITEM_LIMIT
        )
            .map<Resource<BooksListItem>> { Resource.Loaded(
                BooksListItem.JustAdded(it.booksOrEmpty, it.continuationToken, justAddedFilter)
            ) }
            .onErrorResumeNext { e ->
                Timber.tag(TAG).e(e.message.orEmpty())

                val message = ServiceLocator.getInstance().getContext().getString(
                    R.string.books_catalog_just_added_error_message
                )
                val errorResource = Resource.Error<BooksListItem>(message, isGlobalError = false)
                AndroidSchedulers.mainThread().scheduleDirect { _sectionLoadingFailedLiveData.value = errorResource }

                Single.just(errorResource)
            }

        // Categories arrive in one request together with the aggregates. Categories with no books
        // are dropped, and each remaining one gets a Type.ALL filter narrowed to its category id.
        val categoryListSingle = booksRepository.getBooksByCategory(
            limit = CATALOG_ITEM_LIMIT
        )
            .map<Resource<BooksListItemsWithAggregates>> { booksByCategoryWithAggregates ->
                booksByCategoryWithAggregates.booksByCategory.filter {
                    it.books.isNotEmpty()
                }.map {
                    val filter = createBooksFilter(
                        filter = NewspaperFilter.BooksFilter(Type.ALL, it.booksCategory.id)
                    )

                    BooksListItem.Category(
                        it.booksCategory,
                        it.books,
                        it.continuationToken,
                        filter
                    )
                }.let {
                    Resource.Loaded(
                        BooksListItemsWithAggregates(it, booksByCategoryWithAggregates.booksAggregates)
                    )
                }
            }.onErrorResumeNext { e ->
                Timber.tag(TAG).e(e.message.orEmpty())

                val message = ServiceLocator.getInstance().getContext().getString(
                    R.string.books_catalog_category_error_message
                )
                val errorResource = Resource.Error<BooksListItem>(message, isGlobalError = false)
                AndroidSchedulers.mainThread().scheduleDirect { _sectionLoadingFailedLiveData.value = errorResource }

                // The section error is already reported, so the combined result only gets an empty error
                Single.just(Resource.Error<BooksListItemsWithAggregates>("", isGlobalError = false))
            }

        // Every source recovers from its own error, so the zip function runs once after all four
        // requests have either finished or failed.
        val disposable = Single.zip(
            featuredListSingle,
            newReleasesListSingle,
            justAddedListSingle,
            categoryListSingle,
            {
                    featuredItem, newReleasesItem,
                    recentlyAddedItem, categoryItems ->
                if (featuredItem.isError &&
                    newReleasesItem.isError &&
                    recentlyAddedItem.isError &&
                    categoryItems.isError
                ) {
                    val message = ServiceLocator.getInstance().getContext().getString(
                        R.string.books_catalog_global_error_message
                    )
                    // The global error is used only when every section failed. For example, if
                    // just the category request fails, the three book sections still load and the
                    // aggregates become null.
                    return@zip Resource.Error<BooksListItemsWithAggregates>(message, isGlobalError = true)
                }

                // Sections always follow this order: featured, new releases, just added, then the
                // categories in repository order. Book sections that loaded but have no items are
                // left out, so a successful load can still produce an empty list.
                val list = mutableListOf<BooksListItem>()

                if (featuredItem is Resource.Loaded) {
                    val featuredItemData = featuredItem.data
                    if (featuredItemData.items.isNotEmpty()) {
                        list.add(featuredItemData)
                    }
                }

                if (newReleasesItem is Resource.Loaded) {
                    val newReleasesItemData = newReleasesItem.data
                    if (newReleasesItemData.items.isNotEmpty()) {
                        list.add(newReleasesItemData)
                    }
                }

                if (recentlyAddedItem is Resource.Loaded) {
                    val recentlyAddedItemData = recentlyAddedItem.data
                    if (recentlyAddedItemData.items.isNotEmpty()) {
                        list.add(recentlyAddedItemData)
                    }
                }

                if (categoryItems is Resource.Loaded) {
                    list.addAll(categoryItems.data.list)
                }

                // categoryItems.data() is null when the category request failed, so aggregates is
                // null in that case.
                return@zip Resource.Loaded(
                    BooksListItemsWithAggregates(list.toList(), categoryItems.data()?.aggregates)
                )
            }
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            // A loaded result is handed to co-branding, which publishes it to catalogLiveData; a
            // global error is published directly.
            if (it.isError) _catalogLiveData.value = it else it.data()?.let { loadCoBranding(it) }
        }, {
            // Reached only when something outside the per-section recovery throws, for example
            // inside the zip function. The screen then gets the same global error as when all
            // sections fail.
            Timber.tag(TAG).e(it.message.orEmpty())

            val errorMessage = ServiceLocator.getInstance().getContext().getString(
                R.string.books_catalog_global_error_message
            )
            _catalogLiveData.value = Resource.Error(errorMessage, isGlobalError = true)
        })
        compositeDisposable.add(disposable)
    }

    /**
     * Runs on Dispatchers.Default, so results are published with postValue. collectLatest
     * republishes the catalog for every configuration emission, always built from the original
     * section list, so the co-branding entry is replaced rather than stacked. When getOrNull
     * returns null, only the sections are published. The job belongs to viewModelScope and is
     * cancelled when the ViewModel is cleared.
     */
    private fun loadCoBranding(booksListItemsWithAggregates: BooksListItemsWithAggregates) {
        viewModelScope.launch(Dispatchers.Default) {
            getCoBrandingUseCases.getCoBrandingConfiguration().collectLatest {
                val list = it.getOrNull()?.let { listOf(BooksListItem.CoBranding(
                    CoBrandingConfigurationItem.fromEntity(it)
                )) } ?: emptyList()

                _catalogLiveData.postValue(
                    Resource.Loaded(booksListItemsWithAggregates.copy(list = list + booksListItemsWithAggregates.list))
                )
            }
        }
    }

    /**
     * Fetches the next page for one section. Failures are only logged, so the section simply does
     * not grow and no error reaches the UI.
     */
    fun loadMore(booksListItem: BooksListItem) {
        val disposable = booksRepository.loadMoreBooks(
            booksListItem = booksListItem,
            limit = CATALOG_ITEM_LIMIT
        ).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({
            _catalogLoadMoreLiveData.value = it
        }, {
            Timber.tag(TAG).e(it.message.orEmpty())
        })
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any pending catalog and loadMore subscriptions. Coroutines in viewModelScope are
        // cancelled by ViewModel itself.
        compositeDisposable.dispose()
    }

    data class BooksListItemsWithAggregates(
        val list: List<BooksListItem>,
        val aggregates: BooksAggregates?
    )

    companion object {
        private const val TAG = "BooksListViewModel"

        /**
         * Page size for every books request in this class, both for first pages and for loadMore.
         */
        const val CATALOG_ITEM_LIMIT = 20
    }
}
