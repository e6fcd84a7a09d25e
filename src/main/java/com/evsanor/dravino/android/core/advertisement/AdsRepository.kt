/*
 * Keeps the current ad banners, grouped by placement, in a subject that lookups and subscribers
 * read. When ad display is enabled, the constructor loads banners from a private JSON cache file
 * on an io thread. loadBanners fetches fresh items from the primary service, publishes them and
 * rewrites that cache. The cache holds a "config" array of item JSON, which loadBanners writes and
 * readConfigValues reads back. Lookups see only the latest emitted map, so they find nothing until
 * the cache or the network has delivered.
 */
package com.evsanor.dravino.android.core.advertisement

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.net.AdvertisementService
import com.evsanor.dravino.android.utils.file.FileUtil
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
class AdsRepository(private val context: Context,
                    private val appConfig: AppConfiguration,
                    private val serviceManager: ServiceManager) {

    /**
     * Starts as an empty map, so lookups and new subscribers get a value before any data arrives;
     * each emission replaces the whole map.
     */
    val banners: BehaviorSubject<Map<BannerPlacement, List<AdItem>>> =
            BehaviorSubject.createDefault(emptyMap())

    private var cacheFileName = "AdsRepository"

    init {
        readConfigValues()
    }

    private fun readConfigValues() {
        if (appConfig.advertisementSettings.isAdvertisementDisplayEnabled) {
            // Restores the banners cached by loadBanners()
            Single.fromCallable {
                // A missing or unparsable cache file throws here, and the error handler only logs
                // it, leaving the empty default in place.
                val bannerArray = JsonParser.parseString(
                        FileUtil.readStream(context.openFileInput(cacheFileName)).toString()
                ).asJsonObject["config"].asJsonArray

                // groupBy keeps the item order within each placement, which matters because
                // getAdIfExists takes the first match.
                bannerArray.map {
                    AdItem.create(it.asJsonObject)
                }.groupBy { it.placement }
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({ elements ->
                        banners.onNext(elements)
                    }, { e ->
                        Timber.tag(javaClass.simpleName).e(e)
                    })
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : AdItem> getAdIfExists(placement: BannerPlacement, position: BannerPosition): T? {
        // The cast to T is unchecked, so a wrong T fails only where the caller uses the result.
        return banners.value?.get(placement)?.firstOrNull { it.position == position } as T?
    }

    /**
     * For example, if (HOME, TOP) has an ad and (HOME, BOTTOM) does not, the result is 1; a
     * repeated pair is counted again.
     */
    fun getAmountOfBannersInConfig(vararg configs: Pair<BannerPlacement, BannerPosition>): Int {
        var counter = 0
        configs.forEach {
            if (getAdIfExists<AdItem>(it.first, it.second) != null) {
                counter++
            }
        }
        return counter
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : AdItem> getInlineAdsIfExists(placement: BannerPlacement): List<T> {
        // Returns an empty list when the placement is absent or has no INLINE items.
        return banners.value?.get(placement)?.filter { it.position == BannerPosition.INLINE }?.map { it as T }
                ?: emptyList()
    }

    /**
     * The returned Single does nothing until it is subscribed. When ads are disabled it emits an
     * empty list and leaves banners unchanged.
     */
    fun loadBanners(): Single<List<AdItem>> {
        return if (appConfig.advertisementSettings.isAdvertisementDisplayEnabled) {
            val primaryService = serviceManager.primaryService

            if (primaryService != null) {
                // The items are published before the cache write, so observers see them even if
                // writing the file then fails and errors the Single.
                Single.fromCallable {
                    val results = AdvertisementService.getGoogleAdsBanners(primaryService)
                    banners.onNext(results.groupBy { it.placement })
                    results
                }
                        .doOnSuccess { results ->
                            context.openFileOutput(cacheFileName, Context.MODE_PRIVATE).use {
                                it.write(
                                        JsonObject().apply {
                                            val cfg = JsonArray()

                                            for (result in results) {
                                                cfg.add(result.toJson())
                                            }

                                            add("config", cfg)
                                        }
                                                .toString()
                                                .toByteArray()
                                )
                            }

                            banners.onNext(results.groupBy { it.placement })
                        }
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
            } else {
                Single.error(RuntimeException("No primary service"))
            }
        } else {
            Single.just(emptyList())
        }
    }
}
