package com.evsanor.dravino.android.core.onboarding.net

import timber.log.Timber
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.core.onboarding.model.Issue
import com.evsanor.dravino.android.core.onboarding.model.Publication
import com.evsanor.dravino.android.utils.json.JsonHelper
import io.reactivex.Single
import io.reactivex.Completable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Wraps the publication endpoints used during onboarding. Each request method builds a
 * JsonRequestHelper call on the given Service and maps the JSON reply to a list of Publication.
 * options.limit sets the page size for both recommendations and search.
 */
class PublicationService(private val options: ServiceOptions) {

    enum class Sorting { Relevance, Alphabet, PublishingDate }

    companion object {
        /**
         * One formatter is shared by all instances and threads, so every use must lock on it, as
         * parseIssue does.
         */
        @JvmStatic
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss\'Z\'", Locale.US)
    }

    /**
     * Maps a Sorting to the orderBy value that search sends. For example, PublishingDate gives
     * "latestIssueDate desc".
     */
    private fun getSortingParameter(sorting: Sorting) = when (sorting) {
        Sorting.Relevance -> "searchrank desc"
        Sorting.Alphabet -> "name asc"
        Sorting.PublishingDate -> "latestIssueDate desc"
    }

    private fun parseIssue(json: JsonObject): Issue? {
        return try {
            val id = json["id"]
            val cid = json["cid"]
            val date = json["issueDate"]

            // SimpleDateFormat keeps mutable parse state, so parses on the shared instance are
            // serialized here. The quoted Z is matched as plain text, so the time is read in the
            // formatter's default time zone.
            val dateParsed = synchronized(dateFormat) { dateFormat.parse(date.asString) }

            // A missing field makes its asInt or asString call throw. The catch turns that into
            // null, and the caller then drops the publication.
            Issue(id.asInt, cid.asString, dateParsed ?: Date())
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Favorites carry no id, date or free flag, so those are set to null, null and false. A
     * missing Slug gives a null slug instead of rejecting the entry.
     */
    fun parsePublicationFromFavorite(json: JsonObject): Publication? {
        val title = json["Title"]
        val cid = json["CID"]
        val slug = json["Slug"]

        if (title != null && cid != null) {
            try {
                return Publication(null, title.asString, cid.asString, slug?.asString, null, false)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        return null
    }

    fun parsePublicationFromRecommender(json: JsonObject): Publication? {
        val id = json["id"]
        val name = json["name"]
        val cid = json["cid"]
        val slug = json["slug"]
        val latestIssue = json["latestIssue"]
        val isFree = json["isFree"]

        // id, name, cid, slug and latestIssue must all be present. The method returns null if
        // latestIssue is not an object or its issue fails to parse. Any conversion error is caught
        // and logged.
        if (id != null && name != null && cid != null && slug != null && latestIssue != null) {
            try {
                if (latestIssue.isJsonObject) {
                    val lastIssueObject = latestIssue.asJsonObject
                    val issue = parseIssue(lastIssueObject)

                    if (issue != null) {
                        // The publication's date is taken from its latest issue.
                        val pub = Publication(id.asInt, name.asString, cid.asString, slug.asString, issue.date, isFree.asBoolean)
                        return pub
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        return null
    }

    fun getFavorites(service: Service)
            : Single<List<Publication>> {

        return JsonRequestHelper(service
                , "mynewspapers/GetMyNewspapers")
                .get()
                .map {
                    // This endpoint answers with a bare array, while the other calls wrap the
                    // array in an object. Any other reply shape yields an empty list.
                    if (it.isJsonArray)
                        parsePublications(it.asJsonArray, this::parsePublicationFromFavorite)
                    else
                        emptyList()
                }
    }

    fun getRecommendedPublications(service: Service,
                                   displayedPublications: List<Publication>,
                                   selectedInterests: List<Interest>)
            : Single<List<Publication>> {

        // Only the CIDs of the publications already shown and the ids of the selected interests
        // are passed on.
        val displayedPublicationsCIDs = displayedPublications.map { it.cid }
        val selectedInterestsIds = selectedInterests.map { it.id }

        return getRecommendedPublicationsByIDs(service, displayedPublicationsCIDs, selectedInterestsIds)
    }

    fun getRecommendedPublicationsByIDs(service: Service,
                                   displayedPublicationsCIDs: List<String>,
                                   selectedInterestsIds: List<Int>)
            : Single<List<Publication>> {

        // The body holds the page limit, the CIDs already displayed and the selected tag ids. The
        // reply's recommendedPublications array is parsed with the recommender parser.
        return JsonRequestHelper(service,
                "personalization/v1/publications/recommend")
                .setRequestBody(JsonHelper.JsonBuilder()
                        .add("limit", options.limit)
                        .add("displayedPublications", displayedPublicationsCIDs)
                        .add("selectedTags", selectedInterestsIds)
                        .build())
                .post()
                .map {
                    parsePublications(it, "recommendedPublications", this::parsePublicationFromRecommender)
                }
    }

    fun searchForPublications(service: Service,
                              query: String,
                              offset: Int,
                              sorting: Sorting = Sorting.Relevance)
    : Single<List<Publication>> {

        return JsonRequestHelper(service,
                "catalog/publications")
                .appendQueryParameter("q", query)
                .appendQueryParameter("offset", offset.toString())
                .appendQueryParameter("limit", options.limit.toString())
                .appendQueryParameter("orderBy", getSortingParameter(sorting))
                .get()
                .map {
                    // Search entries share the recommender's entry shape and are read from the
                    // items array.
                    if (it.isJsonObject) {
                        parsePublications(it, "items", this::parsePublicationFromRecommender)
                    } else emptyList()
                }
    }

    /**
     * Only the publication's cid is passed on, and a new PublicationFavoriteService is created on
     * each call.
     */
    fun setFavorite(service: Service, publication: Publication, isFavorite: Boolean): Completable {
        val pubService = PublicationFavoriteService()
        return pubService.setFavorite(service, publication.cid, isFavorite)
    }

    // Reads the array stored under arrayTitle in a JSON object and parses its entries
    private fun parsePublications(data: JsonElement?, arrayTitle: String, parse: (JsonObject) -> Publication?): List<Publication> {
        // Null data, non-object data, a missing key or a non-array value each give an empty list
        // instead of an error.
        if (data == null || !data.isJsonObject) return emptyList()

        val obj = data.asJsonObject

        if (!obj.has(arrayTitle)) return emptyList()

        val tmpEl = obj[arrayTitle]

        return if (tmpEl.isJsonArray) {
            parsePublications(tmpEl.asJsonArray, parse)
        } else emptyList()
    }

    // Parses every object entry of the array, skipping entries that fail to parse
    private fun parsePublications(data: JsonArray, parse: (JsonObject) -> Publication?): List<Publication> {

        // Drops non-object entries and any entry the parse function rejects, and keeps the
        // remaining entries in their original order.
        return data.mapNotNull {
            if (it.isJsonObject)
                parse(it.asJsonObject)
            else null
        }
    }
}
