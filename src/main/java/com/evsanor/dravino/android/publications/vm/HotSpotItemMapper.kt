/*
 * Maps a notification titles entity to its presentation item by calling
 * NotificationTitlesItem.fromEntity, and is exposed as a suspending invoke operator.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem

internal class HotSpotItemMapper {
    suspend operator fun invoke(
        entity: NotificationTitlesEntity
    ): NotificationTitlesItem = NotificationTitlesItem.fromEntity(entity)
}
