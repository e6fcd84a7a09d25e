/*
 * Builds request URLs by appending fixed endpoint paths to the online services base URL. It hands
 * them, with the provider's access token, to the Retrofit service, and wraps each call in
 * safeApiCallFlow.
 */
package com.evsanor.dravino.android.core.cobranding.data.datasource

import com.evsanor.dravino.android.core.cobranding.data.api.CoBrandingConfigurationServices
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.safeApiCallFlow

class CoBrandingConfigurationRemoteDataSource(
    private val coBrandingConfigurationServices: CoBrandingConfigurationServices,
    private val onlineServicesAccessTokenProvider: OnlineServicesAccessTokenProvider
) {
    // A missing online services URL falls back to an empty base
    private fun getBaseUrl(path: String): String =
        "${ResourceUrl.ONLINE_SERVICES.url ?: ""}$path"

    /**
     * The token is read inside the lambda, so each run uses the provider's current value.
     */
    suspend fun getCoBrandingConfiguration() = safeApiCallFlow {
        coBrandingConfigurationServices.getCoBranding(
            getBaseUrl(CO_BRANDING_PATH),
            onlineServicesAccessTokenProvider.accessToken
        )
    }

    suspend fun getNotificationTitles() = safeApiCallFlow {
        coBrandingConfigurationServices.getNotificationTitles(
            getBaseUrl(GET_NOTIFICATION),
            onlineServicesAccessTokenProvider.accessToken
        )
    }

    private companion object {
        /**
         * Paths have no leading slash, so the base URL must end with one for the joined string to
         * be a valid URL.
         */
        private const val CO_BRANDING_PATH = "SponsorshipManager/GetCobranding"
        private const val GET_NOTIFICATION = "SponsorshipManager/GetNotificationTitles"
    }
}
