/*
 * Maps a co-branding configuration entity to its presentation item by calling
 * CoBrandingConfigurationItem.fromEntity, and is exposed as a suspending invoke operator.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.cobranding.domain.model.CoBrandingConfigurationEntity
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem

internal class CoBrandingItemMapper {
    suspend operator fun invoke(
        entity: CoBrandingConfigurationEntity
    ): CoBrandingConfigurationItem = CoBrandingConfigurationItem.fromEntity(entity)
}
