/*
 * Loads per-service analytics switches from the client config's analyticsEvents object and answers
 * whether an event may be sent. The map starts empty, so every event counts as enabled until the
 * config arrives.
 */
package com.evsanor.dravino.android.core.analytics.configuration

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evsanor.dravino.android.core.repository.ClientConfigRepository

import io.reactivex.android.schedulers.AndroidSchedulers

import timber.log.Timber
class AnalyticsEventsConfiguration(clientConfigRepo: ClientConfigRepository) {

    private var data: HashMap<String, ServiceConfiguration> = hashMapOf()

    init {
        clientConfigRepo.get().map {
            // Anonymous TypeToken keeps the generic map type for Gson
            val type = object : TypeToken<HashMap<String, ServiceConfiguration>>() {}.type
            Gson().fromJson<HashMap<String, ServiceConfiguration>>(it.asJsonObject.get("analyticsEvents"),
                type)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The whole map is replaced on each emission, on the main thread; if loading
                // fails, the error is logged and the previous map stays.
                data = it
            }, {
                Timber.tag("AnalyticsEventsConfiguration").e(it)
            })
    }

    private fun getEventConfiguration(serviceName: String, eventName: String) =
        getServiceConfiguration(serviceName)?.events?.get(eventName)

    private fun getServiceConfiguration(serviceName: String) = data[serviceName]

    /**
     * Precedence is the event's isEnabled, then the service's defaultEnabled, then true; a service
     * with defaultEnabled false and no entry for the event yields false.
     */
    fun isEventEnabled(serviceName: String, eventName: String): Boolean =
        getServiceConfiguration(serviceName).let { service ->
            getEventConfiguration(serviceName, eventName)?.enabled ?: service?.defaultEnabled ?: true
        }
}
