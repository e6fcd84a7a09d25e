/*
 * Gson-mapped wrapper whose only field reads the "PartnerBanner" JSON object into a partner banner
 * DTO.
 */
package com.evsanor.dravino.android.core.cobranding.data.model

import com.google.gson.annotations.SerializedName

data class CoBrandingConfigurationStyleDto(
    @SerializedName(value = "PartnerBanner") val coBrandingConfigurationPartnerBannerDto: CoBrandingConfigurationPartnerBannerDto
)
