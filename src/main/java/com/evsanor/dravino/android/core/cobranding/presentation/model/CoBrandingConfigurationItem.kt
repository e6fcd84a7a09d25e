/*
 * Carries co-branding display values for the presentation layer, copied from a domain entity with
 * only the color list normalized.
 */
package com.evsanor.dravino.android.core.cobranding.presentation.model

import com.evsanor.dravino.android.core.cobranding.domain.model.CoBrandingConfigurationEntity

data class CoBrandingConfigurationItem(
    val colors: List<String>,
    val colorAngle: Int?,
    val textColor: String?,
    val logoSvg: String,
    val bannerText: String
) {
    companion object {
        /**
         * A null colors list on the entity becomes an empty list, so callers can iterate without a
         * null check; every other field, nullable or not, passes through unchanged.
         */
        fun fromEntity(entity: CoBrandingConfigurationEntity): CoBrandingConfigurationItem {
            return CoBrandingConfigurationItem(
                colors = entity.colors ?: emptyList(),
                colorAngle = entity.colorAngle,
                textColor = entity.textColor,
                logoSvg = entity.logoSvg,
                bannerText = entity.bannerText
            )
        }
    }
}
