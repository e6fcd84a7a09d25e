/*
 * Builds a GET request for a publication feed collection, defaulting to latest-news. The token, a
 * fixed limit of 18 items and the feed's article fields are added as query parameters.
 */
package com.evsanor.dravino.android.core.net

import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.Service
import io.reactivex.Single

class MyPublicationFeedService {
    fun getFeed(service: Service, token: String?, collectionId: String = "latest-news"): Single<JsonElement> {
        return JsonRequestHelper(service, "v1/publications/feed/$collectionId")
                .appendQueryParameter("token", token)
                .appendQueryParameter("limit", "18")
                .appendQueryParameter("articleFields", ArticleFields.getFeedArticleFields().toString())
                .get()
    }
}
