/*
 * Loads the newspapers in the current service's subscription and caches them as a Resource,
 * coordinating overlapping requests. load marks the state as loading and checks the catalog in the
 * background. It resolves the subscribed ids, queries the database with a filter, sorts the rows
 * and delivers the result on the main thread. loadIfNeeded starts a load only from the
 * uninitialized state and queues callers that arrive mid-load until that load ends. clear disposes
 * pending work and resets all of this state.
 */
package com.evsanor.dravino.android.publications.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.sortedNewspapers
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import com.evsanor.dravino.android.publications.model.Type
import com.evsanor.dravino.android.publications.model.toNewspaperFilterSortType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import com.evsanor.dravino.android.core.isUninitialized
import com.evsanor.dravino.android.core.toLoading

class SubscribedNewspapersRepository {

    /**
     * Holds every in-flight load, so clear can dispose it and its callbacks never fire.
     */
    private val subscription = CompositeDisposable()
    /**
     * Set by loadIfNeeded during a Loading state, and read and reset by both result handlers in
     * load.
     */
    private var hasDelayedLoadRequest = false
    /**
     * Callers queued while a load runs; each is called once when that load finishes.
     */
    private val delayedCompletions = mutableListOf<(Resource<List<Newspaper>>) -> Unit>()
    private val newspaperProvider: NewspaperDbAdapter by lazy {
        ServiceLocator.getInstance().newspaperProvider
    }

    var newspapers: Resource<List<Newspaper>> = Resource.Uninitialized()

    /**
     * Queued callbacks are dropped without being called, so the next loadIfNeeded starts a fresh
     * load.
     */
    fun clear() {
        subscription.clear()
        newspapers = Resource.Uninitialized()
        hasDelayedLoadRequest = false
        delayedCompletions.clear()
    }

    fun load(completion: (Resource<List<Newspaper>>) -> Unit) {
        // With no primary service, it returns without changing state or calling completion.
        val service = ServiceLocator.getInstance().serviceManager.primaryService ?: return

        // Kept so an empty catalog can put the state back to what it was before loading began.
        val originalNewspapers = newspapers
        newspapers = originalNewspapers.toLoading()

        // Returned when the catalog is empty; recognised by identity so the previous state is restored
        val emptyCatalogResponse = ArrayList<Newspaper>()

        subscription.add(Single.fromCallable { CatalogManager.get(service).isEmpty() }
            .flatMap { isCatalogEmpty: Boolean ->
                if (isCatalogEmpty) {
                    Single.just<List<Newspaper>>(emptyCatalogResponse)
                } else SubscriptionService.isUnlimitedSubscription(service)
                    .flatMap { isUnlimited: Boolean ->
                        if (isUnlimited) Single.just(
                            listOf<String>()
                        ) else SubscriptionService.getNewspapersInSubscription(service)
                    }
                    .subscribeOn(Schedulers.io())
                    .flatMap { ids: List<String> ->
                        if (ids.isEmpty()) Single.just(listOf<Newspaper>()) else {
                            // An unlimited subscription yields an empty id list and so ends with
                            // an empty newspaper list. Otherwise the sort comes from the first
                            // configuration item of type Categories, falling back to Rate.
                            val filter = NewspaperFilter(
                                mode = NewspaperFilter.Mode.All,
                                title = "",
                                sort = PubHubConfiguration.getPubHubConfiguration().items.find { it.type in listOf(
                                    Type.Categories
                                )
                                }?.sort?.toNewspaperFilterSortType() ?: NewspaperFilter.SortType.Rate,
                                services = Collections.singletonList(
                                    service
                                ),
                                cidList = ids
                            )

                            // The same sort order is applied again to the rows the query returns.
                            newspaperProvider.filterObs(filter).map { newspapers ->
                                newspapers.sortedNewspapers(
                                    filter.sort
                                )
                            }
                        }
                    }
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { result ->
                when {
                    // An empty result from the other branches is a different list instance, so it
                    // is stored as loaded rather than restored.
                    result === emptyCatalogResponse -> {
                        newspapers = originalNewspapers
                        completion(newspapers)
                    }
                    result != null -> {
                        newspapers = newspapers.toLoaded(result)
                        completion(newspapers)
                    }
                }

                // For queued callers, loadIfNeeded starts a new load only if the state is
                // uninitialized again, as after an empty catalog; those callers then receive that
                // load's result. Otherwise the check below hands them the current value directly.
                if (hasDelayedLoadRequest) {
                    hasDelayedLoadRequest = false
                    // A snapshot is taken so the cleared list can collect callers that arrive
                    // during the rerun.
                    val waiting = delayedCompletions.toList()
                    delayedCompletions.clear()
                    loadIfNeeded { rerun -> waiting.forEach { it(rerun) } }
                    if (newspapers !is Resource.Loading) waiting.forEach { it(newspapers) }
                }
            },
                Consumer { _ ->
                    newspapers = newspapers.toError(
                        "",
                        true
                    )
                    // On failure the state becomes an error and queued callers receive that error
                    // without a retry.
                    completion(newspapers)
                    if (hasDelayedLoadRequest) {
                        hasDelayedLoadRequest = false
                        val waiting = delayedCompletions.toList()
                        delayedCompletions.clear()
                        waiting.forEach { it(newspapers) }
                    }
                }
            ))
    }

    /**
     * Returns the state after any load has started, so the value is Loading when a load was just
     * launched. In other states no load runs and completion is not called.
     */
    fun loadIfNeeded(completion: (Resource<List<Newspaper>>) -> Unit): Resource<List<Newspaper>> {

        // A local copy lets the type checks below smart-cast a mutable property.
        val newspapers = newspapers
        if (newspapers is Resource.Loading) {
            hasDelayedLoadRequest = true
            delayedCompletions.add(completion)
        } else if (newspapers.isUninitialized()) {
            load(completion)
        }

        return this.newspapers
    }
}
