/*
 * Keeps the client configuration JSON in a BehaviorSubject. It is filled first from a private
 * cache file and then from the online config, which loads when a primary service exists or is
 * added later. Each successful online load is written back to the cache. Sign-in and
 * account-management provider maps are rebuilt on each call from the latest JSON, intersected with
 * the native providers added through registerNativeNetwork.
 */
package com.evsanor.dravino.android.core.repository

import android.content.Context
import android.content.Intent
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.InputStreamReader

class ClientConfigRepository(
    private val context: Context,
    val serviceManager: ServiceManager
) {

    /**
     * Both the cache read and the cache write use this app-private file name.
     */
    private var cacheFileName = "ClientConfigRepository"
    /**
     * The subject replays the latest config to new subscribers. Its value stays null until a load
     * succeeds, and mapClientConfig treats null as having no providers.
     */
    private val data = BehaviorSubject.create<JsonElement>()
    /**
     * Set only after an online load succeeds. After that, the ServiceAdded handler ignores any
     * later primary services.
     */
    private var onlineLoaded = false

    private val nativeProvidersMap = mutableMapOf<String, SocialSingInProvider>()

    init {
        // The cache read runs asynchronously on the io scheduler, so data may still be empty when
        // the constructor returns.
        loadCachedConfig()
        if (serviceManager.primaryService != null) loadOnlineConfig()
        RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .filter { it.service.isPrimary }
            .filter { !onlineLoaded }
            .subscribe { loadOnlineConfig() }
    }

    private fun loadCachedConfig() {
        Single.fromCallable { readCachedConfig() }
            .subscribeOn(Schedulers.io())
            .subscribe { clientConfig, _ ->
                if (clientConfig != null) {
                    data.onNext(clientConfig)
                }
            }
    }

    private fun readCachedConfig(): JsonElement {
        return context.openFileInput(cacheFileName).use {
            JsonParser.parseReader(InputStreamReader(it))
        }
    }

    private fun loadOnlineConfig() = ClientConfigService.loadClientConfig()
        .subscribe { clientConfig, _ ->
            if (clientConfig != null) {
                onlineLoaded = true
                data.onNext(clientConfig)
                saveCacheConfig(clientConfig)
            }
        }

    fun get(): BehaviorSubject<JsonElement> {
        return data
    }

    private fun mapClientConfig(
        dynamicMemberName: String
    ): Map<String, SocialSingInProvider> {
        return data.value?.let {
            mapProviders(it, dynamicMemberName)
        }.orEmpty()
    }

    // Keeps only the registered native providers listed under ui.<dynamicMemberName>.externalSystems
    private fun mapProviders(
        jsonElement: JsonElement,
        dynamicMemberName: String
    ): Map<String, SocialSingInProvider> {
        if (jsonElement !is JsonObject || jsonElement.isJsonNull) return emptyMap()
        return jsonElement
            .asJsonObject
            .getAsJsonObject("ui")
            ?.takeUnless { it.isJsonNull }
            ?.getAsJsonObject(dynamicMemberName)
            ?.takeUnless { it.isJsonNull }
            ?.getAsJsonArray("externalSystems")
            ?.let {
                val providers = mutableMapOf<String, SocialSingInProvider>()
                val primaryMap = mutableMapOf<String, Boolean>()
                // Each array element must be an object with a name and an isPrimary field, or this
                // throws. If two entries share a name, the later one wins.
                it.forEach { element ->
                    val json = element.asJsonObject
                    primaryMap[json["name"].asString] =
                        json["isPrimary"]
                            .asBoolean
                }
                // Example: the config lists google (primary) and apple, and the registered
                // providers are google and facebook. The result is {google}, with google.isPrimary
                // set to true.
                nativeProvidersMap.forEach { (_, socialProvider) ->
                    if (primaryMap.containsKey(socialProvider.id)) {
                        val isPrimary = primaryMap[socialProvider.id] ?: false
                        // This mutates the shared provider object, so signIn and manageAccount
                        // lookups overwrite each other's flag, and the last call wins.
                        socialProvider.isPrimary = isPrimary
                        providers[socialProvider.id] = socialProvider
                    }
                }
                providers
            }
            ?: emptyMap()
    }

    private fun saveCacheConfig(config: JsonElement) {
        Single.fromCallable { writeCacheConfig(config) }
            .subscribeOn(Schedulers.io())
            .subscribeEmpty()
    }

    private fun writeCacheConfig(config: JsonElement) {
        // MODE_PRIVATE replaces the previous cache contents.
        context.openFileOutput(cacheFileName, Context.MODE_PRIVATE).use {
            it.write(config.toString().toByteArray())
        }
    }

    /**
     * A null name gives null. The lookup uses the manageAccount list, not the sign-in list.
     */
    operator fun get(provider: String?): SocialSingInProvider? {
        return provider?.let { getSocialProviders()[it] }
    }

    /**
     * Returns true only when exactly one sign-in option exists and it is primary. The call also
     * resets every listed provider's isPrimary from the signIn section.
     */
    fun getHasSinglePrimarySignInOption(): Boolean {
        return getSignInOptions().values.let {
            it.size == 1 && it.single().isPrimary
        }
    }

    /**
     * Lists every registered provider, whether or not the config mentions it.
     */
    val nativeProviders: Collection<SocialSingInProvider>
        get() = nativeProvidersMap.values

    fun getSignInOptions(): Map<String, SocialSingInProvider> {
        return mapClientConfig("signIn")
            .also { providers ->
                if (providers.isEmpty()) {
                    timber.log.Timber.i("Sign in providers are empty")
                    timber.log.Timber.i("Data is ${data.value}")
                }
            }
    }

    fun getSocialProviders(): Map<String, SocialSingInProvider> {
        return mapClientConfig("manageAccount")
    }

    /**
     * Only providers listed under manageAccount receive the callback.
     */
    fun processPermissionResult() {
        getSocialProviders().let { processPermissionResult(it) }
    }

    fun processSocialSignInResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every provider receives every result, so each must check the request code itself.
        getSocialProviders().values.forEach {
            it.processSocialSignInResult(requestCode, resultCode, data)
        }
    }

    fun registerNativeNetwork(provider: SocialSingInProvider) {
        // Registering again with the same id replaces the earlier provider.
        nativeProvidersMap[provider.id] = provider
    }

    private fun processPermissionResult(providers: Map<String, SocialSingInProvider>) {
        providers.values.forEach { it.onRequestPermissionsResult() }
    }

    enum class AuthType { signup, sharing }
}
