/*
 * Picks the sharing use case for an app configuration: a non-empty AppsFlyer share URL selects the
 * Appsflyer entry of the injected map, otherwise the DraviNo entry.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.sharing.DraviNoSharingUseCase
import com.evsanor.dravino.android.core.sharing.SharingUseCase

class SharingModule(
    private val sharingUseCase: Map<SharingProvider, SharingUseCase> = mapOf(
        SharingProvider.DraviNo to DraviNoSharingUseCase()
    )
) {

    /**
     * requireNotNull throws IllegalArgumentException when the chosen provider has no entry in the
     * map.
     */
    fun sharingUseCase(appConfiguration: AppConfiguration) =
        requireNotNull(
            if (appConfiguration.oemParams.appsFlyerShareUrl.isNotEmpty()) {
                sharingUseCase[SharingProvider.Appsflyer]
            } else {
                sharingUseCase[SharingProvider.DraviNo]
            }
        )
}
