/*
 * Retrofit endpoint that POSTs a page-view event to whatever absolute URL the caller passes; it
 * suspends, so it must be called from a coroutine.
 */
package com.evsanor.dravino.android.core.net.api

import com.evsanor.dravino.android.core.net.model.PageViewAnalyticsEvent
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface PageViewAnalyticsService {

    @POST
    suspend fun sendPageViewEvent(
        @Url url: String,
        @Body body: PageViewAnalyticsEvent
    )
}
