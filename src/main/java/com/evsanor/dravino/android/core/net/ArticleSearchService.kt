/*
 * Builds an article search request against the primary service's "v2/search" endpoint from a
 * SearchParams and returns its JSON response as a Single. Each call creates a new
 * JsonRequestHelper, appends fixed parameters, then filter parameters from the params' data, then
 * sorting and paging, and finally calls get(). The shorter overload delegates with Relevance
 * sorting.
 */
package com.evsanor.dravino.android.core.net

import com.evsanor.dravino.android.di.ServiceLocator

import com.google.gson.JsonElement
import com.evsanor.dravino.android.search.SearchParams
import io.reactivex.Single

object ArticleSearchService {
    /**
     * Sent as ShortTextLength, so the server is asked for a 200-character text preview.
     */
    private const val textPreviewLength = 200

    @JvmStatic
    fun getArticles(params: SearchParams, limit: Int, continuationToken: Int): Single<JsonElement?> =
        getArticles(params, limit, continuationToken, ArticleSearchSorting.Relevance)

    @JvmStatic
    fun getArticles(params: SearchParams,
                    limit: Int,
                    continuationToken: Int,
                    sorting: ArticleSearchSorting): Single<JsonElement?> {
        return JsonRequestHelper(ServiceLocator.getInstance().serviceManager.primaryService, "v2/search").apply {
            appendQueryParameter("Query", params.text)
            appendQueryParameter("DocumentsType", "1")
            appendQueryParameter("ArticleSearchFields", "All")
            appendQueryParameter("AdditionalFields", "All")
            appendQueryParameter("ShortTextLength", textPreviewLength.toString())

            // Author is optional and is appended only when the data parameter is non-empty.
            if (params.getDataParameter("author").isNotEmpty()) {
                appendQueryParameter("Author", params.getDataParameter("author"))
            }

            val languagesParameter = params.getDataParameter("languages")
            // Languages is also skipped when it holds the literal text "null", not only when it is
            // empty.
            if (languagesParameter.isNotEmpty() && languagesParameter != "null") {
                appendQueryParameter("Languages", languagesParameter)
            }

            if (params.getDataParameter("countries").isNotEmpty()) {
                appendQueryParameter("Countries", params.getDataParameter("countries"))
            }

            // An explicit range wins over Period: if either start or stop is set, both StartDate
            // and EndDate are sent, so one may be empty; otherwise Period comes from "date", with
            // "AllTime" passed as the second argument.
            if (params.getDataParameter("start").isNotEmpty()
                || params.getDataParameter("stop").isNotEmpty()) {
                appendQueryParameter("StartDate", params.getDataParameter("start"))
                appendQueryParameter("EndDate", params.getDataParameter("stop"))
            } else {
                appendQueryParameter("Period", params.getDataParameter("date", "AllTime"))
            }

            if (params.getDataParameter("hideSimilar").isNotEmpty()) {
                appendQueryParameter("HideSame", params.getDataParameter("hideSimilar"))
            }

            // The when is exhaustive over the enum, so adding a constant to ArticleSearchSorting
            // will not compile until it is mapped here.
            val sortingParameter = when (sorting) {
                ArticleSearchSorting.Relevance -> "Relevance"
                ArticleSearchSorting.Date -> "Date"
            }
            appendQueryParameter("SortOrder", sortingParameter)

            // Paging is by an integer continuation token plus a limit, both sent as decimal
            // strings.
            appendQueryParameter("ContinuationToken", continuationToken.toString())
            appendQueryParameter("Limit", limit.toString())
        }.get()
    }
}
