/*
 * Holds one BehaviorSubject of subscription-status Resource per Service, so observers always get
 * the latest state for that service. Bus listeners registered in init, all observed on the main
 * thread, keep the map current. ServiceAdded prunes stale entries and loads, ServiceRemoved
 * prunes, UserSubscriptionLoadedEvent pushes a Loaded value into an existing subject, and
 * SubscriptionChangedEvent resets and reloads. Fetches start only through
 * loadSubscriptionIfNeeded, and their results are dropped if the service left the map meanwhile.
 * clear() also disposes the init listeners, so after it the repository no longer reacts to bus
 * events.
 */
package com.evsanor.dravino.android.core.repository

import android.content.Context
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Resource.Loaded
import com.evsanor.dravino.android.core.Resource.Loading
import com.evsanor.dravino.android.core.Resource.Uninitialized
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.events.SubscriptionChangedEvent
import com.evsanor.dravino.android.core.events.TrialEligibilityStatusChangedEvent
import com.evsanor.dravino.android.core.events.UserSubscriptionLoadedEvent
import com.evsanor.dravino.android.core.isNotLoadedAndNotLoading
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.extenstions.toError
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.HashMap

class SubscriptionRepository(
    val context: Context,
    val serviceManager: ServiceManager
) {

    /**
     * Entries are created by obtainSubscription and removed only by clearStale.
     */
    private val map = HashMap<Service, BehaviorSubject<Resource<UserSubscriptionStatus>>>()

    /**
     * Holds both the bus listeners from init and every in-flight status fetch.
     */
    private val subscriptions = CompositeDisposable()

    init {
        subscriptions.add(RxBus.getDefault()
            .observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Pruning first drops subjects for services the manager no longer lists before the
                // new service is loaded.
                clearStale()
                loadSubscriptionIfNeeded(it.service)
            })

        subscriptions.add(RxBus.getDefault()
            .observerFor(ServiceRemoved::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                clearStale()
            })

        // Only updates a service that already has a subject; no entry is created for an unknown
        // service.
        subscriptions.add(RxBus.getDefault()
            .observerFor(UserSubscriptionLoadedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { userStatus ->
                subscriptionSubject(userStatus.service)?.onNext(Loaded(userStatus.status))
            })

        subscriptions.add(RxBus.getDefault()
            .observerFor(SubscriptionChangedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Resetting to Uninitialized first means the check in loadSubscriptionIfNeeded no
                // longer sees the old Loaded value, so a new fetch starts.
                obtainSubscription(it.service).onNext(Uninitialized())
                loadSubscriptionIfNeeded(it.service)
            })
    }

    private fun loadSubscription(
        service: Service,
        subject: BehaviorSubject<Resource<UserSubscriptionStatus>>
    ) {
        // Marking Loading before the async call lets further loadSubscriptionIfNeeded calls see a
        // fetch in progress and not start a second one.
        subject.onNext(Loading())
        subscriptions.add(SubscriptionService.getSubscriptionStatusAsyncObs(service)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Skip results for services removed while loading
                if (map.containsKey(service)) {
                    subject.onNext(Loaded(it))
                    // Posted only after a successful load for a service still in the map, never on
                    // error.
                    RxBus.getDefault().postEvent(TrialEligibilityStatusChangedEvent())
                }
            }, {
                if (map.containsKey(service)) {
                    subject.onNext(it.toError(context))
                }
            }))
    }

    fun clear() {
        // Disposes listeners and fetches but keeps the map and its last values; the listeners are
        // not re-registered.
        subscriptions.clear()
    }

    fun clearStale() {
        val services = serviceManager.services
        val iterator = map.entries.iterator()
        while (iterator.hasNext()) {
            // Removing through the iterator is what allows deleting entries during the loop
            // without a ConcurrentModificationException.
            if (!services.contains(iterator.next().key)) {
                iterator.remove()
            }
        }
    }

    fun initialize() {
        val service = serviceManager.primaryService ?: return
        val subscriptionStatus = service.subscriptionStatus
        if (subscriptionStatus != null) {
            // A status already cached on the service is used directly, with no network fetch.
            obtainSubscription(service).onNext(Loaded(subscriptionStatus))
        } else {
            loadSubscriptionIfNeeded(service)
        }
    }

    fun loadSubscriptionIfNeeded(service: Service): BehaviorSubject<Resource<UserSubscriptionStatus>> {
        val subject = obtainSubscription(service)
        // The subject was created with a default value, so value is never null here.
        if (subject.value.isNotLoadedAndNotLoading) {
            loadSubscription(service, subject)
        }
        return subject
    }

    /**
     * Creates and stores a subject starting at Uninitialized when missing; it never starts a load
     * by itself.
     */
    fun obtainSubscription(service: Service): BehaviorSubject<Resource<UserSubscriptionStatus>> =
        subscriptionSubject(service)
            ?: BehaviorSubject.createDefault<Resource<UserSubscriptionStatus>>(
                Uninitialized()
            )
                .also { map[service] = it }

    fun subscriptionSubject(service: Service): BehaviorSubject<Resource<UserSubscriptionStatus>>? =
        map[service]

    /**
     * Null when the service is null or no subject was ever created for it.
     */
    fun subscription(service: Service?): Resource<UserSubscriptionStatus>? =
        service?.let { subscriptionSubject(it)?.value }

}
