/*
 * Keeps the RCU app configuration as a string map in a BehaviorSubject and mirrors it to a private
 * XML file. On construction it first reads the cached file on an IO thread and publishes it. It
 * then fetches the web config from the primary service, either at once or when a primary
 * ServiceAdded event arrives. A fetched map is written back to the file as a list of XML string
 * resources, and a non-empty one is also published and marks the online config as loaded. Callers
 * read the latest map through get() or the typed get operators, which fall back to defaults while
 * no config is loaded or a key is missing.
 */
package com.evsanor.dravino.android.core.configuration

import android.content.Context
import android.text.TextUtils

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.configuration.model.AppConfig
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.misc.Extensions
import com.evsanor.dravino.android.utils.xml.XmlNode

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber
import java.util.Locale

/**
 * Read and cache also configuration ([ClientConfigService.appConfig]) from RCU
 * */
class AppConfigurationRCURepository(
    private val context: Context,
    serviceManager: ServiceManager
) {

    /**
     * Both the cached map and the web map are published here, always from the main thread.
     */
    private val data: BehaviorSubject<AppConfig> = BehaviorSubject.create()

    /**
     * This becomes true only after a non-empty web map is published, and it also stops the
     * ServiceAdded subscription from triggering another load.
     */
    var isOnlineConfigLoaded: Boolean = false
        private set

    /**
     * The cache file is named after the class's simple name and lives in the app's private files
     * directory.
     */
    private var cacheFileName: String = AppConfigurationRCURepository::class.java.simpleName

    init {
        readConfigValues()

        if (serviceManager.primaryService == null) {
            // With no primary service yet, this waits for a primary ServiceAdded event. It skips
            // the load once the online config has been loaded.
            RxBus.getDefault().observerFor(ServiceAdded::class.java)
                .filter { it.service.isPrimary && !isOnlineConfigLoaded }
                .subscribe { serviceAdded -> loadWebConfig(serviceAdded.service) }

        } else {
            loadWebConfig(serviceManager.primaryService)
        }
    }

    private fun loadWebConfig(service: Service?) {
        // With no service there is nothing to fetch, so nothing is published and the flag stays
        // false.
        service ?: return
        ClientConfigService.appConfig(service)
            .observeOn(Schedulers.io())
            .doOnSuccess { values ->
                val stringBuilder = StringBuilder()
                    .append("<?xml version=\"1.0\" encoding=\"utf-8\"?><resources>")
                // Each value is HTML-encoded so the XML stays well-formed, for example "a&b" is
                // stored as "a&amp;b". Keys are written unchanged.
                for (config in values.entries) {
                    stringBuilder.append("<string name=\"" + config.key + "\">" +
                            TextUtils.htmlEncode(config.value) + "</string>")
                }
                stringBuilder.append("</resources>")
                // MODE_PRIVATE replaces any earlier cache file. If this write throws, the Single
                // fails, so the map is not published and the error is only logged.
                context.openFileOutput(cacheFileName, Context.MODE_PRIVATE).use {
                    it.write(stringBuilder.toString().toByteArray())
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BiConsumer { map, e ->
                if (map != null && map.isNotEmpty()) {
                    // An empty map is not published, so any cached values already in the subject
                    // stay in effect.
                    isOnlineConfigLoaded = true
                    data.onNext(AppConfig(config = map))
                }
                if (e != null) {
                    // Failures are only logged; nothing retries the load.
                    Timber.tag("RCU FAILED").e(e)
                }
            })
    }

    private fun readConfigValues() {
        // If the cache file is missing or unreadable, openFileInput throws and the Single fails.
        // The callback then gets a null map, so nothing is published and the error is dropped.
        Single.fromCallable<Map<String, String>> { readConfigValuesMap() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BiConsumer { map, _ ->
                if (map != null) {
                    data.onNext(AppConfig(config = map))
                }
            })
    }

    /**
     * A subscriber gets the latest config at once, if there is one, and then each later update.
     */
    fun get(): BehaviorSubject<AppConfig> = data

    operator fun get(key: String, defaultValue: Boolean): Boolean {
        // parseBoolean gives true only for a case-insensitive "true". A stored "yes" or "1" gives
        // false, not the default.
        return data.value?.config?.takeIf { config ->
            config.containsKey(key)
        }?.let { config -> java.lang.Boolean.parseBoolean(config[key]) } ?: defaultValue
    }

    operator fun get(key: String, defaultValue: Int): Int {
        // A present key is handed to Extensions.tryParse together with the default. A missing key,
        // or no config yet, returns defaultValue directly.
        return data.value?.config?.takeIf { config ->
            config.containsKey(key)
        }?.let { config -> Extensions.tryParse(config[key], defaultValue) } ?: defaultValue
    }

    /**
     * LinkedHashMap keeps the file's order, and a repeated name keeps its last value.
     */
    private fun readConfigValuesMap(): Map<String, String> = LinkedHashMap<String, String>().apply {
        context.openFileInput(cacheFileName).use {
            for (child in XmlNode(it).children) {
                // Names are read as stored, keeping the same case as web-loaded keys.
                put(child.getAttribute("name"), child.value)
            }
        }
    }
}
