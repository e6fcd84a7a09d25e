/*
 * Declares how co-branding configuration and notification titles are loaded, each as a flow of
 * Result values so that callers handle failures as data.
 */
package com.evsanor.dravino.android.core.cobranding.data

import com.evsanor.dravino.android.core.cobranding.domain.model.CoBrandingConfigurationEntity
import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity
import kotlinx.coroutines.flow.Flow

interface CoBrandingConfigurationRepository {
    suspend fun getCoBrandingConfiguration(): Flow<Result<CoBrandingConfigurationEntity>>
    suspend fun getNotificationTitles(): Flow<Result<NotificationTitlesEntity>>
}
