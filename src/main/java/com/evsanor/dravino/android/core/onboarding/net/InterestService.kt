/*
 * Calls the personalization tag endpoints through JsonRequestHelper to search, recommend, read and
 * change a user's interests. Read calls return a Single list built by one of three mappers. Each
 * mapper picks the array out of a different response shape and feeds it to the shared parser.
 * Write calls return a Completable that discards the response. Search and recommendation take
 * their page size from options.limit.
 */
package com.evsanor.dravino.android.core.onboarding.net

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.JsonRequestHelper
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.utils.json.JsonHelper
import io.reactivex.Completable
import io.reactivex.Single

class InterestService(val options: ServiceOptions) {

    fun searchForInterests(service: Service, query: String, offset: Int): Single<List<Interest>> {
        return JsonRequestHelper(service, "personalization/v1/tags/search")
            .appendQueryParameter("query", query)
            .appendQueryParameter("offset", offset.toString())
            .appendQueryParameter("limit", options.limit.toString())
            .get()
            .map(this::mapSearchInterests)
    }

    /**
     * Passes an empty displayed list, so the request sends an empty displayedTags array.
     */
    fun getRecommendedInterests(service: Service, selectedInterestIds: List<Interest>) = getRecommendedInterests(service, ArrayList(), selectedInterestIds)

    /**
     * Only ids are sent, together with options.limit. For example, selecting interests 3 and 7
     * sends selectedTags [3, 7].
     */
    fun getRecommendedInterests(service: Service, displayedInterests: List<Interest>, selectedInterests: List<Interest>): Single<List<Interest>> {
        val selectedTagIds = selectedInterests.map(Interest::id)
        val displayedTagIds = displayedInterests.map(Interest::id)

        return JsonRequestHelper(service, "personalization/v1/tags/recommend")
            .setRequestBody(
                JsonHelper.JsonBuilder()
                    .add("limit", options.limit)
                    .add("selectedTags", selectedTagIds)
                    .add("displayedTags", displayedTagIds)
                    .build()
            )
            .post()
            .map(this::mapRecommendedInterests)
    }

    /**
     * The optional token is handed to setToken unchanged, and the reply is read as a bare JSON
     * array of tags.
     */
    fun getUserInterests(service: Service, token: String? = null): Single<List<Interest>> {
        return JsonRequestHelper(service, "personalization/v1/user/tags")
            .setToken(token)
            .get()
            .map(this::mapUserInterests)
    }

    fun postUserInterest(service: Service, interestId: Int): Completable {
        // The body is the bare id as text, so 42 becomes "42" rather than a JSON object.
        val tagIdAsRequestBody = interestId.toString()

        return JsonRequestHelper(service, "personalization/v1/user/tags")
            .setRequestBody(tagIdAsRequestBody)
            .post()
            .ignoreElement()
    }

    fun deleteUserInterest(service: Service, interestId: Int): Completable {
        return JsonRequestHelper(service, "personalization/v1/user/tags/$interestId")
            .delete()
            .ignoreElement()
    }

    /**
     * Sends every given id under "tags" with PUT, e.g. {"tags":[1,5]}. An empty list sends an
     * empty array.
     */
    fun replaceUserInterests(service: Service, interests: List<Interest>): Completable {
        val tagIds = interests.map { interest -> interest.id }

        val body = JsonHelper.JsonBuilder().add("tags", tagIds).build()

        return JsonRequestHelper(service, "personalization/v1/user/tags")
            .setRequestBody(body)
            .put()
            .ignoreElement()
    }

    /**
     * Elements that are not objects, and objects that Interest.parse rejects, are dropped without
     * error. Valid entries keep their order.
     */
    private fun parseInterests(data: JsonArray, target: MutableList<Interest>) {
        data.forEach { element ->
            if (element.isJsonObject) {
                val interest = Interest.parse(element.asJsonObject)

                if (interest != null) {
                    target.add(interest)
                }
            }
        }
    }

    /**
     * Maps JSON to Interests
     */
    private fun mapSearchInterests(json: JsonElement): List<Interest> {
        val interests = ArrayList<Interest>()

        // Any other shape, or a missing "items" key, yields an empty list rather than an error.
        if (json.isJsonObject) {
            val obj = json.asJsonObject

            if (obj.has("items")) {
                val data = obj["items"].asJsonArray

                parseInterests(data, interests)
            }
        }

        return interests
    }

    /**
     * Maps JSON to Interests
     */
    private fun mapUserInterests(json: JsonElement): List<Interest> {
        val interests = ArrayList<Interest>()

        // Unlike the other two mappers, this response is the array itself, not wrapped in an
        // object.
        if (json.isJsonArray) {
            val data = json.asJsonArray

            parseInterests(data, interests)
        }

        return interests
    }

    /**
     * Maps recommendation JSON to Interests
     */
    private fun mapRecommendedInterests(json: JsonElement): List<Interest> {
        val interests = ArrayList<Interest>()

        if (json.isJsonObject) {
            val obj = json.asJsonObject

            // A missing recommendedTags key yields an empty list.
            if (obj.has("recommendedTags")) {
                val data = obj["recommendedTags"].asJsonArray

                parseInterests(data, interests)
            }
        }

        return interests
    }

}
