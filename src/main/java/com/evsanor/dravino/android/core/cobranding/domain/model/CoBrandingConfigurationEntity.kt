/*
 * Holds co-branding styling: optional color list, color angle and text color, plus a required logo
 * SVG string and banner text.
 */
package com.evsanor.dravino.android.core.cobranding.domain.model

data class CoBrandingConfigurationEntity(
    val colors: List<String>?,
    val colorAngle: Int?,
    val textColor: String?,
    val logoSvg: String,
    val bannerText: String
)
