/*
 * Publishes the latest-issue dates of one publication (cid) for the current service, mapping
 * repository items to IssueDateInfo and pushing each resource into dates. Construction subscribes
 * with the preferred service and listens on RxBus for ServiceAdded; each such event drops the
 * repository subscription, switches service and resubscribes. Callers must call clear() to dispose
 * both subscription sets.
 */
package com.evsanor.dravino.android.publications.calendar.vm

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.IssueDateInfo
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.Date

class CalendarVM(
    val cid: String,
    val repository: LatestIssuesRepository,
) {
    /**
     * Holds only the bus listener, so it survives the resubscriptions that clear subscription.
     */
    private val serviceChangedSubscription = CompositeDisposable()
    private val subscription = CompositeDisposable()
    private var service: Service? =
        ServiceLocator.getInstance().serviceManager.preferredService
    /**
     * Being a BehaviorSubject, it replays the latest resource to late observers.
     */
    var dates: BehaviorSubject<Resource<List<IssueDateInfo>>> = BehaviorSubject.create()
    var selectedDate: Date? = null

    init {
        subscribeToRepository()

        serviceChangedSubscription.add(
            RxBus.getDefault().observerFor(ServiceAdded::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Clearing first stops the old service's stream from pushing dates after the
                    // switch.
                    subscription.clear()
                    service = it.service
                    subscribeToRepository()
                }
        )
    }

    private fun subscribeToRepository() {
        // With no service, nothing is subscribed and dates stays silent until ServiceAdded
        // arrives.
        val service = service ?: return
        subscription.add(
            repository.obtainLatestIssuesSubject(service to cid)
                .map {
                    // Keeps the resource state and swaps its data; null data becomes an empty
                    // list.
                    it.copyWith(it.data()?.map { n ->
                        IssueDateInfo(n)
                    } ?: listOf())
                }
                .subscribe {
                    dates.onNext(it)
                }
        )
    }

    fun clear() {
        serviceChangedSubscription.clear()
        subscription.clear()
    }

    /**
     * Returns false without a service; otherwise the repository's result for the same (service,
     * cid) key.
     */
    fun loadMore(): Boolean {
        val service = service ?: return false
        return repository.loadAllLatestIssues(service to cid)
    }
}
