/*
 * Turns service and catalog events from the RxBus into LiveData that the publications view
 * observes. Primary-service additions and onViewReady both go through checkCatalogReady. That
 * method posts ReloadRoot at once when the catalog has content, or waits for the catalog's
 * CatalogReady event when it is empty. Service removals post ReloadRoot directly. Every
 * subscription is observed on the main thread and kept in one CompositeDisposable, which onCleared
 * disposes.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.di.ServiceLocator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.CatalogReady
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class PublicationsViewModel(
    private val appConfiguration: AppConfiguration
) : ViewModel() {
    /**
     * Holds the bus subscriptions and each per-catalog wait, so all of them end together in
     * onCleared.
     */
    private val compositeDisposable = CompositeDisposable()

    val loading = MutableLiveData<Boolean>()
    val actionRequest = MutableLiveData<PublicationsActionRequest>()

    init {
        loading.value = false

        compositeDisposable.add(
            RxBus.getDefault().observerFor(ServiceAdded::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    it.service?.let { service ->
                        if (service.isPrimary) {
                            checkCatalogReady(it.service)
                        }
                    }
                }
        )

        compositeDisposable.add(
            RxBus.getDefault().observerFor(ServiceRemoved::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    reloadRoot()
                }
        )
    }

    private fun checkCatalogReady(service: Service) {
        CatalogManager.get(service)?.let {
            // For an empty catalog, only the first CatalogReady for this catalog counts. Because
            // first() is given a default, the Single still emits a ready event for this catalog if
            // the bus completes without a match, so the check below passes and the root reloads.
            if (it.isEmpty()) {
                // Single over the CatalogReady events, with a ready event for this catalog as default
                RxBus.getDefault().observerFor(CatalogReady::class.java).filter { event -> event.catalog == it }.first(CatalogReady(it, emptyList()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { ready, _ ->
                        if (ready?.catalog == it) {
                            loading.value = false
                            reloadRoot()
                        }
                    }.also { disposable ->
                        compositeDisposable.add(disposable)
                    }

            } else reloadRoot()
        }
    }

    internal fun reloadRoot() {
        // postValue works from any thread, but if several posts happen before the main thread
        // runs, observers may see only the last one.
        actionRequest.postValue(PublicationsActionRequest.ReloadRoot())
    }

    fun isOnlineServiceCatalogEnabled() = appConfiguration.features.isOnlineServicesCatalogEnabled

    public override fun onCleared() {
        super.onCleared()
        // Stops the bus subscriptions so that no events reach this ViewModel after it is cleared.
        compositeDisposable.dispose()
    }

    fun onViewReady() {
        // Covers a primary service that existed before the ServiceAdded subscription began. If
        // there is no primary service, nothing is posted.
        ServiceLocator.getInstance().serviceManager.primaryService?.let { service ->
            checkCatalogReady(service)
        }
    }
}
