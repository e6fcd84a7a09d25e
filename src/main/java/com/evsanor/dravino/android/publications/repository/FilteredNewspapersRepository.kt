/*
 * Caches the result of loading newspapers for each NewspaperFilter and keeps that cache in step
 * with events on the RxBus. Callers go through loadForFilterIfNeeded, which returns the cached
 * Resource and starts a background catalog query only for an uninitialized entry. A request that
 * arrives while a load runs is remembered and replayed when the load succeeds. Each load stores
 * its own Loading object and, on finishing, writes its result back only if that exact object is
 * still cached, so a clear, reset or newer load in between takes precedence. Service, favorite and
 * featured events drop the affected entries so the next request reloads them.
 */
package com.evsanor.dravino.android.publications.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.sortByRegion
import com.evsanor.dravino.android.core.catalog.sortedNewspapers
import com.evsanor.dravino.android.core.events.MyPublicationsChangedEvent
import com.evsanor.dravino.android.core.events.PublicationFavoriteChanged
import com.evsanor.dravino.android.core.events.PublicationFeaturedChanged
import com.evsanor.dravino.android.core.events.PublicationListChanged
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.isUninitialized
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import com.evsanor.dravino.android.publications.model.Type
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.evsanor.dravino.android.core.toLoading

/**
 * When hotzoneController is null, regional sorting receives a null country.
 */
class FilteredNewspapersRepository(private val hotzoneController: HotzoneController? = null) {

    private val newspaperProvider by lazy { ServiceLocator.getInstance().newspaperProvider }
    /**
     * Holds one Resource per filter; a key is absent until its first load and is removed again by
     * the clear methods.
     */
    val newspapers: HashMap<NewspaperFilter, Resource<List<Newspaper>>> = hashMapOf()
    /**
     * Set to true when a request for a filter arrives while its load is running; it is read once
     * that load succeeds and then removed.
     */
    private val newspapersDelayedLoadRequests: HashMap<NewspaperFilter, Boolean> = hashMapOf()
    private val subscription = CompositeDisposable()
    /**
     * Kept apart from subscription, whose size loadForFilter checks to tell whether the event
     * handlers must be subscribed again.
     */
    private val loadSubscription = CompositeDisposable()

    init {
        subscribeEvents()
    }

    private fun subscribeEvents() {
        subscription.add(RxBus.getDefault().observerFor(ServiceRemoved::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { clearStale() })

        subscription.add(RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { clearStale() })

        subscription.add(RxBus.getDefault().observerFor(PublicationFavoriteChanged::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A favorite change drops only Favorites-mode entries, then notifies listeners of
                // that list.
                clearForFilter { filter -> filter.mode == NewspaperFilter.Mode.Favorites }
                RxBus.getDefault().postEvent(MyPublicationsChangedEvent())
            })

        subscription.add(RxBus.getDefault().observerFor(PublicationFeaturedChanged::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                clearForFilter { filter -> filter.mode == NewspaperFilter.Mode.Featured }
                RxBus.getDefault().postEvent(PublicationListChanged())
            })
    }

    fun clear() {
        newspapersDelayedLoadRequests.clear()
        resetCache()
        // This cancels running loads and drops the event subscriptions, so a cleared repository
        // holds no bus subscription; the next load subscribes the events again.
        loadSubscription.clear()
        subscription.clear()
    }

    /**
     * Drops cached states only; running loads and delayed flags stay, and a running load whose
     * Loading entry is gone no longer writes to the cache but still calls its completion.
     */
    fun resetCache() = newspapers.clear()

    private fun clearStale() {
        val services = ServiceLocator.getInstance().serviceManager.services
        clearStale(services)
    }

    private fun clearForFilter(filter: (NewspaperFilter) -> Boolean) {
        // Keys are copied into a list first, because removing from the map while iterating its key
        // view would fail.
        val toClear = newspapers.keys.filter(filter)
        toClear.forEach {
            newspapers.remove(it)
            newspapersDelayedLoadRequests.remove(it)
        }
    }

    private fun clearStale(services: List<Service>) {
        val iterator = newspapers.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Only the first service of each filter decides: the entry is kept when that service
            // is still among the registered services.
            if (services.contains(item.key.services.first()).not()) {
                iterator.remove()
            }
            // The delayed flag is dropped for every cached filter, kept or not, so no pending
            // request is replayed after a service change.
            newspapersDelayedLoadRequests.remove(item.key)
        }
    }

    fun loadForFilterIfNeeded(
        filter: NewspaperFilter,
        loadCompletion: (Resource<List<Newspaper>>) -> Unit
    ): Resource<List<Newspaper>>? {
        return loadForFilterIfNeeded(filter, false, loadCompletion)
    }

    fun loadForFilterIfNeeded(
        filter: NewspaperFilter,
        failOnEmptyCatalog: Boolean,
        loadCompletion: (Resource<List<Newspaper>>) -> Unit
    ): Resource<List<Newspaper>>? {
        val loadState = newspapers[filter]
        return when {
            // A request during a running load gets that Loading state back and marks a replay; any
            // other initialized state is returned unchanged.
            loadState is Resource.Loading -> {
                newspapersDelayedLoadRequests[filter] = true
                loadState
            }
            // Starts a load and returns what it stored: the Loading state, or the unchanged entry
            // when the filter has no service.
            loadState.isUninitialized -> {
                loadForFilter(filter, failOnEmptyCatalog, loadCompletion)
                newspapers[filter]
            }
            else -> loadState
        }
    }

    private fun loadForFilter(
        filter: NewspaperFilter,
        failOnEmptyCatalog: Boolean,
        loadCompletion: (Resource<List<Newspaper>>) -> Unit
    ) {
        // The previous state is kept so that Loading, Loaded and Error are derived from it, and so
        // that an empty catalog can restore it.
        val prevRequest = newspapers[filter] ?: Resource.Uninitialized()
        val service = filter.services.firstOrNull()
            ?: return
        if (subscription.size() == 0) subscribeEvents()
        val loading = prevRequest.toLoading()
        newspapers[filter] = loading
        // Sentinel compared by identity below: an empty catalog emits this exact list, which tells
        // it apart from an empty result of the filter query.
        val stub: List<Newspaper> = mutableListOf()
        // The catalog check and the filter query run on the io scheduler, while the result is
        // handled on the main thread, where the event handlers also change the maps.
        val singleStream = Single.fromCallable { CatalogManager.get(service).isEmpty() }
            .flatMap { isEmpty ->
                if (isEmpty) {
                    Single.just(stub)
                } else {
                    newspaperProvider.filterObs(filter).map {
                        it.sortedNewspapers(
                            filter.sort
                        )
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        loadSubscription.add(singleStream.subscribe({ list ->
            val current = newspapers[filter] === loading
            val delayedRequest = current && (newspapersDelayedLoadRequests[filter] ?: false)
            if (list === stub) {
                // assign back uninitialized state
                if (current) newspapers[filter] = prevRequest
                if (failOnEmptyCatalog) {
                    // Without failOnEmptyCatalog, an empty catalog ends the load silently and the
                    // callback is not called.
                    loadCompletion(prevRequest.toError("", true,))
                }
            } else {
                val prioritizedList: List<Newspaper> =
                    if (
                        (filter.type == Newspaper.NewspaperType.Magazine && PubHubConfiguration.isPromoteLocals(
                                Type.TopMagazines
                            )) ||
                        (filter.type == Newspaper.NewspaperType.Newspaper && PubHubConfiguration.isPromoteLocals(
                                Type.TopNewspapers
                            ))
                    ) {
                        // Promotion applies per type: magazine filters check TopMagazines and
                        // newspaper filters check TopNewspapers, while other types keep the sorted
                        // order.
                        list.sortByRegion(hotzoneController?.currentCountry)
                    } else {
                        list
                    }
                val success = prevRequest.toLoaded(prioritizedList)
                if (current) newspapers[filter] = success
                // Completion runs even when the result was not stored.
                loadCompletion(success)
            }
            if (delayedRequest) {
                newspapersDelayedLoadRequests.remove(filter)
                // The replay uses the two-argument overload, so failOnEmptyCatalog is false. It
                // starts another load only when the restored previous state counts as
                // uninitialized; after a stored success it just returns that state.
                loadForFilterIfNeeded(filter, loadCompletion)
            }
        }, { throwable ->
            val failure = prevRequest.toError("", false)
            // On failure, the error is stored and the replay flag dropped only for the current
            // load, so a queued request is not retried; the callback is called either way.
            if (newspapers[filter] === loading) {
                newspapers[filter] = failure
                newspapersDelayedLoadRequests.remove(filter)
            }
            loadCompletion(failure)
        }))
    }
}
