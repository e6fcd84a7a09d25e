/*
 * Declares Retrofit endpoints that take the full request URL per call through @Url, so no base
 * path is fixed here, and send the access token as a query parameter. Each suspend call returns
 * the raw Response, leaving status checks and body handling to the caller.
 */
package com.evsanor.dravino.android.v3.featured.data.api

import com.evsanor.dravino.android.publications.featured.data.model.FeaturedDocumentDto
import com.evsanor.dravino.android.v3.featured.data.model.FeaturedHotSpotPublicationsDto
import com.evsanor.dravino.android.v3.featured.data.model.RecommendedPublicationsDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface FeaturedContentServices {

    /**
     * Offset and limit are sent as query parameters to page through recommended publications.
     */
    @GET
    suspend fun getRecommended(
        @Url url: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("accessToken") accessToken: String
    ): Response<RecommendedPublicationsDto>

    @GET
    suspend fun getFeaturedByHotSpot(
        @Url url: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("accessToken") accessToken: String
    ): Response<FeaturedHotSpotPublicationsDto>

    /**
     * This endpoint has no paging parameters; callers place the document id in the URL path.
     */
    @GET
    suspend fun getDocument(
        @Url url: String,
        @Query("accessToken") accessToken: String
    ): Response<FeaturedDocumentDto>
}
