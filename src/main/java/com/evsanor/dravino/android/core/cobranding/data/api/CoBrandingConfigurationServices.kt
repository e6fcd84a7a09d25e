/*
 * Declares Retrofit GET calls whose full URL is supplied on each call, with the access token sent
 * as a query parameter. Each returns the raw Response rather than the parsed body alone.
 */
package com.evsanor.dravino.android.core.cobranding.data.api

import com.evsanor.dravino.android.core.cobranding.data.model.CoBrandingConfigurationDto
import com.evsanor.dravino.android.core.cobranding.data.model.NotificationTitlesDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface CoBrandingConfigurationServices {

    @GET
    suspend fun getCoBranding(
        @Url url: String,
        @Query("accessToken") accessToken: String
    ):Response<CoBrandingConfigurationDto>

    @GET
    suspend fun getNotificationTitles(
        @Url url: String,
        @Query("accessToken") accessToken: String
    ): Response<NotificationTitlesDto>
}
