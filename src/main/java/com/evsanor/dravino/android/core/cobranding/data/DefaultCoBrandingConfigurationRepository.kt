/*
 * Serves co-branding configuration and notification titles from in-memory fields, or else from the
 * remote data source with its models mapped to entities. Each successful emission is stored as it
 * passes through the returned flow, so the fields fill only once that flow is collected. A hotzone
 * observer registered at construction empties both fields when its flag is true.
 */
package com.evsanor.dravino.android.core.cobranding.data

import android.util.Pair
import com.evsanor.dravino.android.core.cobranding.data.datasource.CoBrandingConfigurationRemoteDataSource
import com.evsanor.dravino.android.core.cobranding.domain.model.CoBrandingConfigurationEntity
import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.utils.extensions.mapResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

class DefaultCoBrandingConfigurationRepository(
    hotzoneController: HotzoneController,
    private val coBrandingConfigurationRemote: CoBrandingConfigurationRemoteDataSource
) : CoBrandingConfigurationRepository {

    private var coBrandingConfigurationEntity: CoBrandingConfigurationEntity? = null
    private var notificationTitlesEntity: NotificationTitlesEntity? = null

    init {
        hotzoneController.registerObserver(::clearCacheOnHotzoneChange)
    }

    private fun clearCacheOnHotzoneChange(hotzone: Pair<*, Boolean>) {
        // Only a true second value clears the fields; false leaves both cached entities in place.
        if (hotzone.second!!) {
            clearCache()
        }
    }

    private fun clearCache() {
        coBrandingConfigurationEntity = null
        notificationTitlesEntity = null
    }

    override suspend fun getCoBrandingConfiguration(): Flow<Result<CoBrandingConfigurationEntity>> {
        // A cached entity skips the remote call and is emitted as a single successful result.
        coBrandingConfigurationEntity?.let {
            return flowOf(Result.success(it))
        }
        // Failures pass through without being stored, so the next call asks the remote source
        // again; a later success overwrites an earlier one.
        return coBrandingConfigurationRemote.getCoBrandingConfiguration()
            .mapResult { it.toEntity() }
            .onEach { result ->
                result.getOrNull()?.let { coBrandingConfigurationEntity = it }
            }
    }

    override suspend fun getNotificationTitles(): Flow<Result<NotificationTitlesEntity>> {
        // This uses its own field, separate from the configuration cache, and clearCache empties
        // both.
        notificationTitlesEntity?.let {
            return flowOf(Result.success(it))
        }
        return coBrandingConfigurationRemote.getNotificationTitles()
            .mapResult { it.toEntity() }
            .onEach { result ->
                result.getOrNull()?.let { notificationTitlesEntity = it }
            }
    }
}
