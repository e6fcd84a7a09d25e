/*
 * Wraps catalog and user endpoints through JsonRequestHelper and returns RxJava Singles that turn
 * the raw JSON into models or pass it through unchanged. Each call builds its own request, and the
 * object keeps no mutable state. Some calls are chained. getPublicationCollections first fetches
 * the owning channel and then that channel's collections. getPublicationsWithChannel runs that
 * chain for every newspaper from the provider and keeps those whose channel has
 * DEFAULT_COLLECTION_ID.
 */
package com.evsanor.dravino.android.core.net

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.MastheadInfo
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.data.model.RecentlyReadDto
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.model.Collections
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber
object CatalogService {

    @JvmStatic
    fun getLatestReadIssue(service: Service): Single<List<RecentlyReadDto>> {
        // Parsing moves to the computation scheduler. A null or non-array response produces an
        // empty list rather than an error.
        return JsonRequestHelper(service, "user/getlatestreadissues")
            .get()
            .observeOn(Schedulers.computation())
            .map { jsonElement ->

                val dtos = mutableListOf<RecentlyReadDto>()

                if (jsonElement != null && jsonElement.isJsonArray) {
                    // A new SimpleDateFormat is created for each response because the class is not
                    // thread-safe and must not be shared across emissions.
                    val sdf = SimpleDateFormat("yyyyMMdd", Locale.US)

                    val jsonArray: JsonArray? = jsonElement.asJsonArray
                    jsonArray?.forEach { jsonElem: JsonElement ->

                        val obj = jsonElem.asJsonObject

                        // Each entry is parsed on its own. If a key is missing, Gson's get returns
                        // null and the isJsonNull check throws, so the entry is logged and skipped
                        // while the rest are still added.
                        try {
                            val cid = obj.getAsJsonPrimitive("cid").asString

                            // w and h become null only when the JSON value is an explicit null. An
                            // absent key fails the entry instead.
                            val w = if (!obj.get("w").isJsonNull) obj.getAsJsonPrimitive(
                                "w"
                            ).asInt else null
                            val h = if (!obj.get("h").isJsonNull) obj.getAsJsonPrimitive(
                                "h"
                            ).asInt else null

                            val d = if (!obj.get("d").isJsonNull) obj.getAsJsonPrimitive("d").asString else null

                            // Dashes are removed so a year-month-day value written with separators
                            // matches the eight-digit yyyyMMdd pattern.
                            val dateTime = if (null == d) null else sdf.parse(
                                d.replace(
                                    "-",
                                    ""
                                )
                            )
                            dtos.add(RecentlyReadDto(cid!!, dateTime, w, h))
                        } catch (t: Throwable) {
                            Timber.tag("CatalogService").e(t)
                        }

                    }
                }

                return@map dtos
            }
    }

    /**
     * Returns the channel profile that owns the publication with the given [cid].
     */
    @JvmStatic
    fun getPublicationChannel(service: Service, cid: String): Single<SimpleUserProfile> {
        return JsonRequestHelper(
            service,
            "catalog/publications/${cid}/owner"
        )
            .get()
            .map { result -> SimpleUserProfile(result) }
    }

    /**
     * Get [Collections] for given [cid] of publication.
     */
    @JvmStatic
    fun getPublicationCollections(service: Service, cid: String): Single<Collections> {
        // The profile id is carried in a Pair next to the collections JSON because the final map
        // needs both the parsed collections and the id from the first request.
        return getPublicationChannel(
            service,
            cid
        ).flatMap { profile ->
            CollectionsService.getCollections(
                service,
                profile.profileId,
                true
            )
                .map { collections ->
                    profile.profileId to collections
                }
        }
            .map { pair ->
                val collections = Collections.parse(
                    pair.second.asJsonArray,
                    true
                )
                // The id is set after parsing because it comes from the channel lookup, not from
                // the collections response.
                collections.setProfileId(pair.first)
                return@map collections
            }
    }

    @JvmStatic
    fun navigationPath(service: Service?, path: String?): Single<JsonElement?> {
        // The result is returned as raw JSON. The request asks for Category as the preferred kind
        // and passes the path as pathUri.
        return JsonRequestHelper(service, "catalog/navigationpath")
            .appendQueryParameter("prefer", "Category")
            .appendQueryParameter("pathUri", path)
            .get()
    }

    @JvmStatic
    fun publicationMasthead(service: Service?, cid: String): Single<MastheadInfo> {
        return JsonRequestHelper(
            service,
            "catalog/publications/${cid}/mastheads"
        )
            .get()
            .map { jsonElement: JsonElement? ->

                return@map Gson().fromJson(
                    jsonElement,
                    MastheadInfo::class.java
                )
            }
    }

    @JvmStatic
    fun resolveByCountryAndPublicationName(
        service: Service?,
        country: String?,
        publication: String?
    ): Single<JsonElement?> {
        return JsonRequestHelper(
            service,
            "client/route/publication/ResolveByCountryAndPublicationName"
        )
            .appendQueryParameter("country", country)
            .appendQueryParameter("publication", publication)
            .get()
    }

    /**
     * getPublicationsWithChannel looks for this collection id to decide whether a publication is
     * kept.
     */
    const val DEFAULT_COLLECTION_ID = "latest-news"

    /**
     * Returns the cids of all publications whose owner channel has the default collection.
     */
    fun getPublicationsWithChannel(service: Service): Single<List<String>> {

        // The provider is given an empty filter, so every newspaper it returns is checked.
        return ServiceLocator.getInstance()
            .getNewspaperProvider()
            .filterObs(createEmptyFilter())
            .flatMapObservable {
                Observable.fromIterable(it)
            }
            .flatMap { newspaper ->

                val cid: String = newspaper.cid

                // A failed lookup for one publication is replaced by Collections(0, 0) so it does
                // not fail the whole list. Because flatMap runs the lookups concurrently, the
                // resulting cids may come out in a different order from the provider's.
                getPublicationCollections(service, cid)
                    .onErrorReturnItem(Collections(0, 0))
                    .toObservable()
                    .map { collections ->
                        Pair(
                            newspaper.cid,
                            collections.any { collection ->
                                collection.id == DEFAULT_COLLECTION_ID
                            }
                        )
                    }

            }
            .filter { it.second }
            .map { it.first }
            .toList()
            .subscribeOn(Schedulers.io())

    }

}
