/*
 * Declares the Retrofit catalog endpoints. Each one takes its full address through @Url, sends the
 * access token as a query parameter and returns Response, so the caller can see the HTTP status.
 */
package com.evsanor.dravino.android.v3.catalog.data.api

import com.evsanor.dravino.android.core.catalog.data.model.RecentlyReadDto
import com.evsanor.dravino.android.v3.catalog.data.model.CatalogRootDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface PublicationsCatalogServices {

    @GET
    suspend fun getRootCatalog(
        @Url url: String,
        @Query("root") root: List<String>,
        @Query("accessToken") accessToken: String,
    ): Response<CatalogRootDto>

    @GET
    suspend fun getRecentlyRead(
        @Url url: String,
        @Query("accessToken") accessToken: String,
    ): Response<List<RecentlyReadDto>>
}
