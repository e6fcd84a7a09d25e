/*
 * Retrofit endpoint that fetches featured publications from a caller-supplied URL. The queries map
 * is sent as-is, and the access token is added after it.
 */
package com.lanvinix.dravino.android.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Gets recommended/featured publications list.
 */
interface FeaturedService {

    @GET
    suspend fun getRecommendedPublications(
        @Url url: String,
        @QueryMap queries: Map<String, String>,
        @Query("accessToken") accessToken: String
    ): Response<Object>
}
