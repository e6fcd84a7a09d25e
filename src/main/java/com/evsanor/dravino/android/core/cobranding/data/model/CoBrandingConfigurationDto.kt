/*
 * Maps the parsed co-branding response to the domain entity. It flattens the nested style into
 * colors, angle and text color, and turns the logo name into a full image URL.
 */
package com.evsanor.dravino.android.core.cobranding.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.cobranding.domain.model.CoBrandingConfigurationEntity

data class CoBrandingConfigurationDto(
    @SerializedName("Style") val style: CoBrandingConfigurationStyleDto,
    @SerializedName("Logo") val logo: String,
    @SerializedName("BannerText") val bannerText: String,
) {
    fun toEntity(): CoBrandingConfigurationEntity {
        // Without gradient colors, the single background color is used
        val colors = if (style.coBrandingConfigurationPartnerBannerDto.coBrandingConfigurationBackgroundDto.gradient?.colors != null) {
            style.coBrandingConfigurationPartnerBannerDto.coBrandingConfigurationBackgroundDto.gradient?.colors
        } else {
            // A single color gives a one-element list, so "#FF0000" becomes ["#FF0000"]; with
            // neither gradient colors nor a color, colors is null.
            style.coBrandingConfigurationPartnerBannerDto.coBrandingConfigurationBackgroundDto.color?.let { listOf(it) }
        }

        // The angle is null whenever no gradient exists, even if a single color was found.
        val angle = style.coBrandingConfigurationPartnerBannerDto.coBrandingConfigurationBackgroundDto.gradient?.angle

        val bannerTextColor = style.coBrandingConfigurationPartnerBannerDto.bannerTextColor

        return CoBrandingConfigurationEntity(
            colors,
            angle,
            bannerTextColor,
            "$BASE_URL_LOGO$logo",
            bannerText
        )
    }

    private companion object {
        /**
         * The logo value is appended directly with no separator added.
         */
        const val BASE_URL_LOGO =
            "https://cdn.example/imageserver/v1/image/"
    }
}
