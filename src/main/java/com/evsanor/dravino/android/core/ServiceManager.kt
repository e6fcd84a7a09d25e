/*
 * Keeps an in-memory registry of services keyed by name, built at construction from database rows
 * plus per-service flags in the "services" shared preferences. The lookups and the derived views
 * (primary, preferred, offline, last) all read this one map. put and remove change the map and
 * refresh the joined name string. They also invalidate the subscription cache for that service and
 * post ServiceAdded or ServiceRemoved on RxBus. remove records the removed service so the next put
 * can report it in its ServiceAdded event.
 */
package com.evsanor.dravino.android.core

import android.content.Context
import android.text.TextUtils

import com.evsanor.dravino.android.core.autodelivery.repository.AutoDeliverySubscriptionRepository
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.core.net.AccountManagmentService
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.net.datasource.cache.SubscriptionsCacheDataSource
import com.evsanor.dravino.android.core.trx.ServiceDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import com.evsanor.dravino.android.view.model.UserInfo

import timber.log.Timber
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ServiceManager(
    val context: Context,
    db: DatabaseHelper,
    private val generalInfo: GeneralInfo,
    private val appConfiguration: AppConfiguration,
    private val subscriptionsCacheDataSource: SubscriptionsCacheDataSource
) {

    /**
     * Keyed by service name, so a second service with the same name replaces the first.
     */
    private val servicesMap = HashMap<String?, Service>()
    /**
     * Names joined with the default ", " separator; rebuilt after loading, put and remove.
     */
    var servicesAsString: String? = null
        private set
    val primaryService: Service?
        get() = when {
            servicesCount == 0 -> null
            // In smart edition, the first entry in the HashMap's iteration order is used.
            appConfiguration.appMode.isSmartEdition() -> servicesMap.values.first()
            else -> {
                // An offline service that is not opted out wins; otherwise the service named in
                // generalInfo, or null if no service has that name.
                val preferred = services.find {
                    !it.isOptOut && it.isOffline
                }
                preferred ?: getByName(generalInfo.serviceName)
            }
        }

    val primaryOnlineService: Service?
        get() = when {
            servicesCount == 0 -> null
            appConfiguration.appMode.isSmartEdition() -> servicesMap.values.first()
            else -> getByName(generalInfo.serviceName)
        }

    /**
     * True when at least one service is a registered user and not offline.
     */
    val isAuthorized: Boolean
        get() = services.any { it.isRegisteredUser && !it.isOffline }

    val isPrimaryAuthorized: Boolean
        get() = primaryService?.run { isRegisteredUser && !isOffline } ?: false

    val preferredService: Service?
        get() {
            val preferred = services.find {
                !it.isOptOut && it.isOffline
            }
            // The offline candidate is only returned when reachability reports offline available;
            // otherwise primaryService decides.
            return if (ServiceLocator.getInstance().serviceReachability.isOfflineAvailable && null != preferred) {
                preferred
            } else {
                primaryService
            }
        }

    val offlineServices: List<Service>
        get() {
            return services
                .filter { it.isOffline }
        }

    /**
     * Picks the highest id, e.g. ids 3, 7, 5 give the service with id 7; null when there are no
     * services.
     */
    val lastService: Service?
        get() {
            var service: Service? = null
            for (item in services) {
                if (service == null || service.id < item.id) {
                    service = item
                }
            }
            return service
        }

    /**
     * Set by remove and consumed, then cleared, by the next put.
     */
    private var latestRemovedService: Service? = null

    /**
     * Loading must finish before the name string is built from the map.
     */
    init {
        loadFromDb(context, db, generalInfo)
        updateServicesAsString()
    }

    private fun loadFromDb(context: Context, db: DatabaseHelper, gi: GeneralInfo) {
        // The cursor is closed by use; a null cursor leaves the map empty.
        ServiceDbAdapter.getServices(db.database)?.use {
            val cId = it.getColumnIndex("id")
            val cName = it.getColumnIndex("name")
            val cDisplayName = it.getColumnIndex("display_name")
            val cClientName = it.getColumnIndex("client_name")
            val cUrl = it.getColumnIndex("url")
            val cAppUrl = it.getColumnIndex("application_url")
            val cUserName = it.getColumnIndex("user_name")
            val cActNumber = it.getColumnIndex("activation_number")
            val cActType = it.getColumnIndex("activation_type")
            val cActId = it.getColumnIndex("activation_id")
            val cOnlineViewUrl = it.getColumnIndex("online_view_url")
            val cLogonName = it.getColumnIndex("logon_name")
            val cFullName = it.getColumnIndex("full_name")
            val cPhotoUrl = it.getColumnIndex("photo_url")
            val cAccountNumber = it.getColumnIndex("account_number")
            val cUserInfo = it.getColumnIndex("user_info")

            while (it.moveToNext()) {
                val service = Service()
                service.id = it.getLong(cId)
                service.name = it.getString(cName)
                service.displayName = it.getString(cDisplayName)
                service.clientName = it.getString(cClientName)
                service.url = it.getString(cUrl)
                service.applicationUrl = it.getString(cAppUrl)
                service.userName = it.getString(cUserName)
                service.activationNumber = it.getString(cActNumber)
                // Stored value 1 maps to RegisteredUser; any other value, including 0, maps to
                // DeviceAccount.
                service.activationType = when (it.getInt(cActType)) {
                    1 -> Service.ActivationTypes.RegisteredUser
                    else -> Service.ActivationTypes.DeviceAccount
                }
                service.activationId = it.getString(cActId)
                service.onlineViewUrl = it.getString(cOnlineViewUrl)
                // The server URL, opt-out and offline flags live in preferences under
                // "<name>_url", "<name>_optout" and "<name>_offline", defaulting to null, false
                // and false; remove deletes these same keys.
                service.serverUrl = context.getSharedPreferences("services", Context.MODE_PRIVATE)
                    .getString(service.name + "_url", null)
                service.isOptOut = context.getSharedPreferences("services", Context.MODE_PRIVATE)
                    .getBoolean(service.name + "_optout", false)
                service.isOffline = context.getSharedPreferences("services", Context.MODE_PRIVATE)
                    .getBoolean(service.name + "_offline", false)
                service.logonName = it.getString(cLogonName)
                service.userFullName = it.getString(cFullName)
                service.userInfo = UserInfo(it.getString(cUserInfo))
                service.profilePhotoUrl = it.getString(cPhotoUrl)
                // If the account number can't be read as a long, the error is logged and -1 is
                // stored.
                try {
                    service.accountNumber = it.getLong(cAccountNumber)
                } catch (e: Exception) {
                    Timber.e(e)
                    service.accountNumber = -1
                }

                // Every service is primary in smart edition; otherwise only the one whose name
                // matches generalInfo, ignoring case.
                service.isPrimary =
                    appConfiguration.appMode.isSmartEdition() || gi.serviceName.equals(service.name, ignoreCase = true)

                // If rows share a name, the later row wins.
                servicesMap[service.name] = service
            }
        }
    }

    private fun updateServicesAsString() {
        servicesAsString = services.joinToString { it.name }
    }

    fun clear() {
        servicesMap.clear()
    }

    /**
     * Compares the count and the sum of ids, so services with ids [1, 4] and [4, 1] are equal.
     */
    fun equalServices(services: List<Service>?): Boolean {
        return if (services == null) {
            false
        } else this.servicesCount == services.size && getHash(this.services) == getHash(services)
    }

    /**
     * Linear scan over the map; a null id returns null at once.
     */
    fun getById(id: Long?): Service? {
        if (id == null) return null
        for (item in servicesMap.values) {
            if (id == item.id) {
                return item
            }
        }
        return null
    }

    fun getByName(name: String?): Service? {
        return servicesMap[name]
    }

    /**
     * Falls back to primaryService when the name is not found.
     */
    fun getByNameOrDefault(name: String?): Service? = getByName(name)
        ?: primaryService

    /**
     * Matches serverUrl exactly; an empty url returns null without scanning.
     */
    fun getByUrl(url: String): Service? {
        if (TextUtils.isEmpty(url)) return null
        for (item in servicesMap.values) {
            if (url == item.serverUrl) {
                return item
            }
        }
        return null
    }

    val services: List<Service>
        get() {
            // Returns a fresh copy on each call, so callers can iterate while the map changes.
            return ArrayList(servicesMap.values)
        }

    val servicesCount: Int
        get() = servicesMap.size

    /**
     * Blocks the calling thread for up to 60 seconds while the profile is fetched, then starts the
     * subscription status request and announces the service.
     */
    fun put(service: Service) {
        servicesMap[service.name] = service
        updateServicesAsString()

        //read user info
        val latch = CountDownLatch(1)
        // onErrorComplete turns a failed profile request into completion, so the latch is released
        // on both success and error.
        AccountManagmentService.getCurrentProfile(service).ignoreElement()
            .onErrorComplete()
            .subscribe { latch.countDown() }
        try {
            // The await result is ignored, so after a timeout put goes on without the profile.
            latch.await(60, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            Timber.e(e)
        }

        // The subscription status request is started and not waited for.
        val disposable = SubscriptionService.getSubscriptionStatusAsync(service)
        disposable.subscribeEmpty()

        subscriptionsCacheDataSource.invalidateCache(service)
        // The event carries the service removed just before this put, if any; it is then cleared
        // so it is reported only once.
        RxBus.getDefault().postEvent(ServiceAdded(service, latestRemovedService))
        latestRemovedService = null
    }

    /**
     * The preference keys are removed even if no service has this name; the database,
     * auto-delivery and cache cleanup and the event happen only when the service exists.
     */
    fun remove(name: String, notify: Boolean) {
        val service = servicesMap[name]
        servicesMap.remove(name)
        updateServicesAsString()


        context.getSharedPreferences("services", Context.MODE_PRIVATE).edit()
            .remove(name + "_url").remove(name + "_optout").remove(name + "_offline")
            .apply()

        if (null != service) {
            ServiceDbAdapter.delete(service)
            AutoDeliverySubscriptionRepository.deleteByService(service)
            subscriptionsCacheDataSource.invalidateCache(service)
            latestRemovedService = service
            // notify is passed to subscribers in the ServiceRemoved event.
            RxBus.getDefault().postEvent(ServiceRemoved(service, notify))
        }
    }

    companion object {
        @JvmStatic
        fun getHash(list: List<Service>): Long {
            // Sums the ids, e.g. ids 2 and 5 give 7; an empty list gives 0.
            var hash = 0L
            for (service in list) {
                hash += service.id
            }
            return hash
        }
    }
}
