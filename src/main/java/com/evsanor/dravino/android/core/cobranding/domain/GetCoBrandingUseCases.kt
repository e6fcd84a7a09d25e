/*
 * Gates co-branding data on the hotzone feature: each call asks HotzoneController.isEnabled and
 * returns either the repository's flow or a one-item flow holding a HotSpotNotEnabledException
 * failure. Callers therefore handle a failed Result rather than a thrown exception.
 */
package com.evsanor.dravino.android.core.cobranding.domain

import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository
import com.evsanor.dravino.android.core.cobranding.domain.exception.HotSpotNotEnabledException
import com.evsanor.dravino.android.core.cobranding.domain.model.CoBrandingConfigurationEntity
import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity
import com.evsanor.dravino.android.core.hotzone.HotzoneController

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetCoBrandingUseCases(
    private val coBrandingConfigurationRepository: CoBrandingConfigurationRepository,
    private val hotzoneController: HotzoneController
) {
    /**
     * The enabled check runs once, when this function is called, not each time the returned flow
     * is collected, so a later toggle does not change an already returned flow.
     */
    suspend fun getCoBrandingConfiguration(): Flow<Result<CoBrandingConfigurationEntity>> =
        if (hotzoneController.isEnabled()) {
            coBrandingConfigurationRepository.getCoBrandingConfiguration()
        } else {
            flowOf(Result.failure(HotSpotNotEnabledException()))
        }

    suspend fun getNotificationTitles(): Flow<Result<NotificationTitlesEntity>> =
        if (hotzoneController.isEnabled()) {
            coBrandingConfigurationRepository.getNotificationTitles()
        } else {
            flowOf(Result.failure(HotSpotNotEnabledException()))
        }
}
