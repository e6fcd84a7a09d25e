/*
 * Retrofit endpoints for the publications catalog. Each call takes a full URL and an access token,
 * and returns the raw response.
 */
package com.lanvinix.dravino.android.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Gets publications catalog root, by category, and recently read.
 */
interface PublicationsCatalogService {

    /**
     * Retrofit repeats a list parameter once for each element as root or in. A null categories or
     * path leaves that parameter out of the request.
     */
    @GET
    suspend fun getRootCatalog(
        @Url url: String,
        @Query("root") root: List<String>,
        @Query("in") categories: List<String>?,
        @Query("path") path: String?,
        @Query("accessToken") accessToken: String
    ): Response<Object>

    @GET
    suspend fun getCategoryPublications(
        @Url url: String,
        @QueryMap queries: Map<String, String>,
        @Query("in") categories: List<Long>,
        @Query("accessToken") accessToken: String
    ): Response<Object>

    @GET
    suspend fun getRecentlyRead(
        @Url url: String,
        @Query("accessToken") accessToken: String
    ): Response<List<Any>>
}
