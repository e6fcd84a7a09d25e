/*
 * Retrofit endpoints for favorites. Each call takes a full request URL and an access token, and
 * the update call also sends a cid.
 */
package com.lanvinix.dravino.android.data.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface FavoritesService {

    @GET
    suspend fun getFavorites(
        @Url url: String,
        @Query("accessToken") accessToken: String
    ): Response<List<Any>>

    /**
     * The response body is read as Unit and not parsed.
     */
    @GET
    suspend fun updateFavorite(
        @Url url: String,
        @Query("cid") cid: String,
        @Query("accessToken") accessToken: String
    ): Response<Unit>
}
