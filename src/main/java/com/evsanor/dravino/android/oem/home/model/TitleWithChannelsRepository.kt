/*
 * Loads, for a service, the list of channel ids and then the newspapers whose cid is in that list,
 * keeping both as Resource states that callers can check through hasError and isLoaded. Both
 * public loads go through the private loadCids, which reuses a Loaded cid list so later calls skip
 * the CatalogService request. clearData resets both states so the next load fetches again. All Rx
 * subscriptions sit in one CompositeDisposable, so calling clear drops pending callbacks along
 * with the filtered repository's work.
 */
package com.evsanor.dravino.android.oem.home.model

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.isError
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.net.CatalogService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toError
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class TitleWithChannelsRepository(private val resourcesManager: ResourcesManager) {

    private val filteredNewspapers = FilteredNewspapersRepository()
    private val subscriptions = CompositeDisposable()

    /**
     * Holds the state of the last cid request; only a Loaded value is reused by loadCids.
     */
    private var cids: Resource<List<String>> = Resource.Uninitialized()
    var newspapers: Resource<List<Newspaper>> = Resource.Uninitialized()

    fun clear() {
        subscriptions.clear()
        filteredNewspapers.clear()
    }

    fun clearData() {
        newspapers = Resource.Uninitialized()
        cids = Resource.Uninitialized()
    }

    /**
     * True when either request failed, so a cid failure counts even if newspapers was never set.
     */
    fun hasError() = newspapers.isError || cids.isError

    fun isLoaded() = newspapers.isLoaded && cids.isLoaded

    fun loadCids(completion: (Resource<List<String>>) -> Unit) {
        // With no primary service this returns without ever invoking completion.
        val service = ServiceLocator.instance.serviceManager.primaryService ?: return
        // Success and error values are ignored here because completion reads cids, which the
        // doOnSuccess or doOnError hook has already set to Loaded or Error.
        subscriptions.add(
            loadCids(service).subscribe { _, _ ->
                completion(cids)
            }
        )
    }

    fun loadNewspapers(service: Service, completion: (Resource<List<Newspaper>>) -> Unit) {
        subscriptions.add(
            loadCids(service)
                .subscribe(
                    { list ->
                        if (list.isEmpty()) {
                            newspapers = Resource.Loaded(listOf())
                            completion(newspapers)
                        } else {
                            newspapers = Resource.Loading()
                            val filter = createEmptyFilter().apply {
                                this.service = service
                                cidList = list
                            }
                            filteredNewspapers.loadForFilterIfNeeded(filter) {
                                // With cids [a, b], a returned newspaper with cid c is dropped; if
                                // the result has no data, newspapers becomes an Error with an
                                // empty message.
                                val filteredAndSortedNewspapers =
                                    it.data()?.filter { np -> np.cid in list }
                                newspapers =
                                    filteredAndSortedNewspapers?.let { Resource.Loaded(it) } ?: Resource.Error("", false)
                                completion(newspapers)
                            }
                        }
                    },
                    {
                        // By the time this runs, doOnError has already stored the same failure in
                        // cids.
                        newspapers = it.toError(resourcesManager)
                        completion(newspapers)
                    }
                )
        )
    }

    private fun loadCids(service: Service): Single<List<String>> {
        val currentCids = cids
        // Cids already loaded are reused instead of being requested again
        return if (currentCids is Resource.Loaded) {
            Single.just(currentCids.data())
        } else {
            // observeOn comes before the doOn hooks, so cids is written on the main thread once
            // the request succeeds or fails.
            CatalogService.getPublicationsWithChannel(service)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { cids = Resource.Loading() }
                .doOnSuccess { cids = Resource.Loaded(it) }
                .doOnError { cids = it.toError(resourcesManager) }
        }
    }
}
