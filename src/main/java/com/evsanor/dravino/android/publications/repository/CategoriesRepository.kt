/*
 * Caches the category list as a Resource and loads it on an io thread. The catalog emptiness check
 * runs first; only then are the categories and an images URL fetched together. Requests made while
 * a load runs are queued and replayed once it settles, each going back through
 * loadCategoriesIfNeeded. loadSync fills categories from the newspaper provider on the calling
 * thread. clear disposes the running load and drops queued requests.
 */
package com.evsanor.dravino.android.publications.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.localstore.LocalStoreMainRepository
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import com.evsanor.dravino.android.core.isUninitialized
import com.evsanor.dravino.android.core.toLoading

/**
 * Holds categories as a Resource. Uninitialized starts a load when there is a preferred service,
 * Loading defers new requests, and any other state is returned as is.
 */
class CategoriesRepository {
    private val subscription = CompositeDisposable()
    /**
     * Set when a request arrives during loading, so replayDelayedRequests knows there is work to
     * replay.
     */
    internal var hasDelayedLoadRequest = false
    /**
     * Callbacks queued while loading; replay drains them and clear discards them.
     */
    private val delayedCompletions = ArrayList<(Resource<List<Category>>) -> Unit>()
    var categories: Resource<List<Category>> = Resource.Uninitialized()
    /**
     * Set from the images URL on a successful non-empty load, or by loadSync.
     */
    var categoriesImageUrl: String? = null

    internal fun getService(): Service? {
        return ServiceLocator.getInstance().serviceManager.preferredService
    }

    private fun loadCategories(completion: (Resource<List<Category>>) -> Unit) {
        // Without a preferred service nothing happens and the completion is never called.
        if (getService() == null) {
            return
        }
        // Kept so that an empty catalog can restore the state held before Loading.
        val originalCategories = categories
        categories = originalCategories.toLoading()

        // Marker list returned when the catalog is empty; the previous categories are then restored
        val emptyCatalogResponse = ArrayList<Category>()

        // Only a non-empty catalog fetches the store categories and the images URL, zipped into
        // one pair; the result is delivered on the main thread.
        subscription.add(Single.fromCallable { CatalogManager.get(getService()).isEmpty() }
            .flatMap { isEmpty ->
                if (isEmpty) {
                    Single.just(Pair<List<Category>, String>(emptyCatalogResponse, ""))
                } else {
                    Single.zip(
                        Single.fromCallable { LocalStoreMainRepository.getInstance().allCategories },
                        ClientConfigService.getImagesUrls(getService()),
                        BiFunction<List<Category>, String, Pair<List<Category>, String>> { t1, t2
                            -> Pair(t1, t2) })
                        .subscribeOn(Schedulers.io())
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pair ->
                if (pair.first === emptyCatalogResponse) {
                    // The marker is matched by identity, so an empty list from the store still
                    // becomes Loaded. In this branch the state returns to its pre-Loading value,
                    // for example Uninitialized.
                    categories = originalCategories
                } else {
                    categoriesImageUrl = pair.second
                    categories = Resource.Loaded(pair.first)
                }
                completion(categories)
                // Replay runs after the completion, once categories is no longer Loading, so
                // queued callers see the settled state.
                replayDelayedRequests()
            }, {
                // On failure the current Loading state is converted with toError, and queued
                // callers are still replayed.
                categories = categories.toError("", true)
                completion(categories)
                replayDelayedRequests()
            }))
    }

    private fun replayDelayedRequests() {
        if (hasDelayedLoadRequest) {
            hasDelayedLoadRequest = false
            // The queue is copied before clearing, because a replay that starts a new load can
            // queue callbacks again.
            val pending = delayedCompletions.toList()
            delayedCompletions.clear()
            // A replay that returns a state calls its callback at once. One that starts a load
            // gets its result later through loadCategories.
            pending.forEach { c -> loadCategoriesIfNeeded(c)?.let(c) }
        }
    }

    fun clear() {
        // Disposing the running load means its callbacks never fire; the composite stays usable
        // for later loads.
        subscription.clear()
        categories = Resource.Uninitialized()
        hasDelayedLoadRequest = false
        delayedCompletions.clear()
    }

    /**
     * Returns the current state for immediate use, or null when the completion will be called
     * later. With Uninitialized and no service, Uninitialized is returned.
     */
    fun loadCategoriesIfNeeded(completion: (Resource<List<Category>>) -> Unit): Resource<List<Category>>? {
        when {
            categories is Resource.Loading -> {
                hasDelayedLoadRequest = true
                delayedCompletions.add(completion)
            }
            categories.isUninitialized && getService() != null -> {
                loadCategories(completion)
            }
            else -> return categories
        }
        return null
    }

    /**
     * blockingGet makes the calling thread wait for the images URL.
     */
    fun loadSync() {
        if (getService() != null) {
            categoriesImageUrl = ClientConfigService.getImagesUrls(getService()).blockingGet()
        }
        val appConfiguration = ServiceLocator.getInstance().appConfiguration
        // Supplements are kept only in smart-edition mode with the catalog enabled and the first
        // oem_explorer item using CidFilter.All; otherwise both skip flags are set.
        val supplementMode = appConfiguration.appMode.isSmartEdition
                && appConfiguration.navigationOptions.isCatalogEnabled
                && PubHubConfiguration.oem_explorer.items.firstOrNull()?.cidFilter is CidFilter.All
        val provider = ServiceLocator.getInstance().newspaperProvider
        val service = ServiceLocator.getInstance().serviceManager.preferredService

        val categoryFilter = createEmptyFilter().apply {
            skipSupplements = !supplementMode
            skipSupplementsSelection = !supplementMode
            if (service != null) {
                services = listOf(service)
            }
        }

        // A null or empty provider result leaves categories unchanged, for example still
        // Uninitialized; a non-empty list becomes Loaded.
        categories = (provider.getCategories(categoryFilter) ?: emptyList())
            .takeIf { it.isNotEmpty() }
            ?.let { Resource.Loaded(it) }
            ?: categories
    }
}
