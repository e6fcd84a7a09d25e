/*
 * Tracks which configured services are currently reachable and publishes that list to subscribers.
 * A single-thread executor runs each probe: start groups services by server URL, probes one
 * service per group through ReachabilityService and, when the result's hash differs from the
 * cached serviceList, replaces the list and emits a copy through a BehaviorSubject delivered on
 * the main thread. Connectivity changes and ServiceAdded or ServiceRemoved bus events edit the
 * list and queue new probes, while check limits routine probes to one per LAST_CHECK. Query
 * methods read a locked copy of serviceList and filter it against ServiceManager's current
 * services.
 */
package com.evsanor.dravino.android.core

import android.text.TextUtils
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.net.BaseUrlService
import com.evsanor.dravino.android.core.net.HttpRequestHelper
import com.evsanor.dravino.android.core.net.ReachabilityService
import com.evsanor.dravino.android.core.trx.ServiceDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.LinkedList

class ServiceReachability(private val reachabilityService: ReachabilityService, private val serviceManager: ServiceManager) {
    /**
     * One worker thread, so probes queued by start run one at a time in submission order.
     */
    private val executor = ThreadPool("ServiceReachability", 1, 1)
    /**
     * Zero until the first probe runs; start uses that to seed serviceList with every configured
     * service.
     */
    private var lastTimeChecked: Long = 0
    /**
     * Result of the last probe made with a null service, used by draviNoOnline when no services
     * are configured.
     */
    private var draviNoServiceOnline: Boolean = false
    /**
     * When that probe last ran; zero makes the next checkDraviNo probe again.
     */
    private var draviNoServiceOnlineTime: Long = 0

    /**
     * Replays the latest list to each new subscriber.
     */
    private val observable = BehaviorSubject.create<MutableList<Service>>()
    /**
     * On any connectivity change this reprobes only if someone is listening.
     */
    private val networkReceiver = NetworkConnectionManager.subscribe { state: Boolean? ->
        if (observable.hasObservers()) {
            this@ServiceReachability.start(false)
        }
    }
    private val serviceList = mutableListOf<Service>()
    /**
     * Bus events are handled on the io scheduler, so these list edits happen off the main thread.
     */
    private val serviceAddedDisposable = RxBus.getDefault().observerFor(ServiceAdded::class.java)
        .observeOn(Schedulers.io())
        .subscribe { t: ServiceAdded -> addOnlineService(t.service) }
    private val serviceRemovedDisposable = RxBus.getDefault().observerFor(ServiceRemoved::class.java)
        .filter { it.isNotify }
        .observeOn(Schedulers.io())
        .subscribe { removeService(it.service) }

    init {
        // Probes once on construction; start defers itself while the locator is not ready.
        start(false)
    }

    fun check() {
        // With abs, a clock moved back by more than LAST_CHECK also triggers a probe; e.g. a last
        // check 6 minutes ago probes, 4 minutes ago does nothing.
        if (Math.abs(System.currentTimeMillis() - lastTimeChecked) > LAST_CHECK) {
            start(false)
        }
    }

    fun force() {
        // Clearing this makes checkDraviNo repeat the null-service probe on this run.
        draviNoServiceOnlineTime = 0
        start(true)
    }

    fun getOnlineServices() = getOnlineServices(false, forceCheckIfEmpty = false)

    /**
     * Picks in order: the given service, the first offline service when one is available, the
     * primary if online, the first online service if the last-used one is not online, else the
     * last-used one; with nothing online it returns the primary, then the last-used one.
     */
    fun getPreferredOnlineService(preferredServices: Service?): Service? {
        if (preferredServices != null) {
            return preferredServices
        }

        val onlineServices = getOnlineServices(offlineIsPrimary = true)
        if (isOfflineAvailable()) {
            for (service1 in onlineServices) {
                if (service1.isOffline) {
                    return service1
                }
            }
        }
        val primaryService = serviceManager.primaryService
        val lastService = serviceManager.lastService
        if (onlineServices.isNotEmpty()) {
            return when {
                onlineServices.contains(primaryService) -> primaryService
                !onlineServices.contains(lastService) -> onlineServices[0]
                else -> lastService
            }
        }
        return primaryService ?: lastService
    }

    fun getOnlineServices(offlineIsPrimary: Boolean) = getOnlineServices(offlineIsPrimary, forceCheckIfEmpty = false)

    /**
     * Works on a copy, so callers may edit the result without touching serviceList.
     */
    fun getOnlineServices(offlineIsPrimary: Boolean, forceCheckIfEmpty: Boolean): MutableList<Service> {
        val onlineServices: MutableList<Service>
        var needCheck = false
        var hasOffline = false
        synchronized(serviceList) {
            onlineServices = ArrayList(serviceList)
        }

        val services = serviceManager.services
        var i = 0
        while (i < onlineServices.size) {
            val service = onlineServices[i]
            // Drops services ServiceManager no longer holds; i is not advanced after a removal, so
            // the next element is not skipped.
            if (!services.contains(service)) {
                onlineServices.removeAt(i)
                needCheck = true
                continue
            }
            if (!hasOffline) {
                hasOffline = service.isOffline
            }
            i++
        }

        when {
            // Tests the shared serviceList, not the filtered copy, so an emptied copy alone does
            // not start a probe.
            forceCheckIfEmpty && serviceList.isEmpty() -> start(false)
            // check still waits out LAST_CHECK, so stale entries lead to a probe only after five
            // minutes.
            needCheck -> check()
            else -> {}
        }
        // Keeps only offline services when any exist; e.g. [A online, B offline] becomes [B],
        // while [A online] stays [A].
        if (offlineIsPrimary && hasOffline && onlineServices.isNotEmpty()) {
            i = 0
            while (i < onlineServices.size) {
                if (!onlineServices[i].isOffline) {
                    onlineServices.removeAt(i)
                } else {
                    i++
                }
            }
        }
        return onlineServices
    }

    /** Whether a reachable offline service that is not opted out exists. */
    val isOfflineAvailable: Boolean
        @JvmName("getIsOfflineAvailable") get() = isOfflineAvailable()

    /**
     * Scans every configured service and stops at the first match.
     */
    fun isOfflineAvailable(): Boolean {
        var offlineAvailable = false
        for (service in serviceManager.services) {
            if (service.isOffline && !service.isOptOut && isReachable(service)) {
                offlineAvailable = true
                break
            }
        }
        return offlineAvailable
    }

    fun isOnlineServicesEnabled(): Boolean {
        // True only with network, at least one online service, no offline service available and a
        // valid primary.
        return if (NetworkConnectionManager.isNetworkAvailable() && getOnlineServices().isNotEmpty() && !isOfflineAvailable() && serviceManager.primaryService != null) {
            val primaryService = serviceManager.primaryService
            if (primaryService != null && primaryService.isValid) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Membership in the last probe result; false whenever the list is empty.
     */
    fun isReachable(service: Service?) = synchronized(serviceList) {
        serviceList.isNotEmpty() && serviceList.contains(service)
    }

    fun listen(listener: Listener): Disposable {
        // The lock keeps two first subscribers from both calling check; only the first subscriber
        // prompts a probe, and later ones get the replayed list on the main thread.
        synchronized(observable) {
            if (!observable.hasObservers()) {
                check()
            }
            return observable.observeOn(AndroidSchedulers.mainThread()).subscribe(listener)
        }
    }

    /**
     * Same as listen, but for a plain Consumer.
     */
    fun listenWithConsumer(consumer: Consumer<MutableList<Service>>): Disposable {
        synchronized(observable) {
            if (!observable.hasObservers()) {
                check()
            }
            return observable.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer)
        }
    }

    fun draviNoOnline(): Boolean {
        val networkAvailable = NetworkConnectionManager.isNetworkAvailable()
        if (!networkAvailable) {
            return false
        }
        // Only the first online service decides when any are online
        val onlineServices = getOnlineServices()
        if (onlineServices.isNotEmpty()) return !onlineServices[0].isOffline
        // With no online services this falls back to whether the primary is in the list, or to the
        // null-service probe when nothing is configured.
        return if (serviceManager.services.isNotEmpty()) {
            isReachable(serviceManager.primaryService)
        } else draviNoServiceOnline
    }

    fun shutdown() {
        // Stops the three subscriptions, then the worker thread.
        networkReceiver.dispose()
        serviceAddedDisposable.dispose()
        serviceRemovedDisposable.dispose()
        executor.shutdown()
    }

    /**
     * Sorts in place and returns the same list: services absent from the online list come first
     * and online ones after, the stable sort keeping order within each group; an online primary
     * then moves to index 0, and a primary missing from list is appended beforehand.
     */
    fun sortServices(list: MutableList<Service>, primaryService: Service?): MutableList<Service> {
        val onlineServices = getOnlineServices()
        if (primaryService != null && !list.contains(primaryService)) {
            list.add(primaryService)
        }
        list.sortWith(Comparator { obj, obj2 ->
            val has1 = onlineServices.contains(obj)
            val has2 = onlineServices.contains(obj2)
            when {
                has1 == has2 -> 0
                has1 -> 1
                else -> -1
            }
        })
        if (primaryService != null && onlineServices.contains(primaryService)) {
            list.remove(primaryService)
            list.add(0, primaryService)
        }
        return list
    }

    /**
     * Invalid services are skipped; each siteId keeps its services in insertion order.
     */
    private fun addMapping(map: MutableMap<String, MutableList<Service>>, siteId: String, service: Service) {
        if (service.isValid) {
            val services = map.getOrPut(siteId) { LinkedList() }
            services.add(service)
        }
    }

    /**
     * Adds and notifies only if absent, then always queues a probe, even for a null service.
     */
    private fun addOnlineService(service: Service?) {
        service?.let {
            if (synchronized(serviceList) { serviceList.contains(it).not() && serviceList.add(it) }) {
                notifyChanged()
            }
        }
        start(false)
    }

    private fun checkCollection(timeout: Int, onlineServices: MutableList<Service>, map: Map<String, MutableList<Service>>, force: Boolean) {
        for (value in map.values) {
            // Only the first service of each server URL is probed; its result applies to the whole
            // group.
            val service = value[0]
            val serverReachable = reachabilityService.isServerReachable(service, timeout)
            // A forced check needs a live probe success.
            if (force) {
                if (serverReachable) {
                    onlineServices.addAll(value)
                }
            } else if (serverReachable || Math.abs(service.reachableTime - System.currentTimeMillis()) <= LAST_CHECK) {
                onlineServices.addAll(value)
            }
        }
    }

    private fun getReachableServices(
        timeout: Int,
        forceCheck: Boolean
    ): MutableList<Service> {
        val onlineServices = mutableListOf<Service>()
        // Without network this returns an empty list.
        if (NetworkConnectionManager.isNetworkAvailable()) {
            val regular = HashMap<String, MutableList<Service>>()
            val offline = HashMap<String, MutableList<Service>>()
            val optOuts = HashMap<String, MutableList<Service>>()
            for (service in serviceManager.services) {
                val siteId = HttpRequestHelper.getServerUrl(service)
                // Offline services not opted out go to regular, non-offline services to optOuts,
                // opted-out offline services to offline.
                if (service.isOffline) {
                    if (service.isOptOut) {
                        addMapping(offline, siteId, service)
                    } else {
                        addMapping(regular, siteId, service)
                    }
                } else {
                    addMapping(optOuts, siteId, service)
                }
            }
            // Groups are tried in this order, and a later group is probed only if the earlier ones
            // yielded nothing.
            checkCollection(timeout, onlineServices, regular, forceCheck)
            if (onlineServices.isEmpty()) {
                checkCollection(timeout, onlineServices, optOuts, forceCheck)
            }
            if (onlineServices.isEmpty()) {
                checkCollection(timeout, onlineServices, offline, forceCheck)
            }
        }
        return onlineServices
    }

    private fun notifyChanged() = runCatching {
        // Subscribers get a copy of serviceList taken under the lock; errors are logged, not thrown.
        observable.onNext(synchronized(serviceList) { ArrayList(serviceList) })
    }.also {
        it.exceptionOrNull()?.let { e -> Timber.e(e) }
    }

    /**
     * Unlike addOnlineService, a null service queues no probe.
     */
    private fun removeService(service: Service?) {
        service?.let {
            if (synchronized(serviceList) { serviceList.remove(it) }) {
                notifyChanged()
            }
            start(false)
        }
    }

    private fun start(forceCheck: Boolean) {
        // No locator yet means no probe and no retry.
        if (ServiceLocator.getInstance() == null) return
        // Built while the locator is being injected: probe once that is done (requests need its generalInfo)
        if (ServiceLocator.getInstance().generalInfo == null) {
            HandlerHolder.getHandler().postDelayed({ start(forceCheck) }, 500)
            return
        }
        executor.execute(object : ThreadPool.TagedRunnable("ServiceReachable") {
            override fun run() {
                lateinit var onlineServices: MutableList<Service>
                // Before the first probe every configured service counts as reachable.
                if (lastTimeChecked == 0L) {
                    synchronized(serviceList) {
                        serviceList.addAll(serviceManager.services)
                    }
                }
                lastTimeChecked = System.currentTimeMillis()
                val hashReal = synchronized(serviceList) {
                    ServiceManager.getHash(serviceList)
                }
                if (forceCheck) {
                    draviNoServiceOnlineTime = 0
                }
                // The cached list's hash is compared with the fresh result's; only a change
                // replaces the list, notifies subscribers and forces the null-service check.
                val hashTemp = ServiceManager.getHash(getReachableServices(TIMEOUT, forceCheck).also { onlineServices = it })
                Timber.tag("ServiceReachability").d("reachable: $onlineServices")
                if (hashReal != hashTemp) {
                    synchronized(serviceList) {
                        serviceList.clear()
                        serviceList.addAll(onlineServices)
                    }
                    notifyChanged()
                    Timber.tag("ServiceReachability").d("reachable notifyChanged")
                    checkDraviNo(true)
                }
                for (service in onlineServices) {
                    // Offline services reached without an onlineViewUrl get one fetched and
                    // stored; a failure is logged and retried on the next probe.
                    if (service.isOffline && TextUtils.isEmpty(service.onlineViewUrl)) {
                        try {
                            service.onlineViewUrl = BaseUrlService.getOnlineViewUrl(service)
                            ServiceDbAdapter.update(service)
                        } catch (tr: Throwable) {
                            Timber.e(tr)
                        }
                    }
                }
                checkDraviNo(false)
            }

            private fun checkDraviNo(force: Boolean) {
                // Runs at most once per LAST_CHECK unless forced, probing a null service with a
                // 10-second timeout.
                if (force || Math.abs(System.currentTimeMillis() - draviNoServiceOnlineTime) > LAST_CHECK) {
                    draviNoServiceOnlineTime = System.currentTimeMillis()
                    draviNoServiceOnline = NetworkConnectionManager.isNetworkAvailable() && reachabilityService.isServerReachable(null, 10000)
                }
            }
        })
    }

    /**
     * Named Consumer type accepted by listen.
     */
    interface Listener : Consumer<MutableList<Service>>

    companion object {
        /**
         * Per-probe timeout in milliseconds.
         */
        private const val TIMEOUT = 3000
        private const val CHECK_INTERVAL = (1000 * 60 * 5).toLong()
        /**
         * Five minutes: the throttle for check and checkDraviNo, and checkCollection's grace
         * period.
         */
        private const val LAST_CHECK = (1000 * 60 * 5).toLong()
    }
}
