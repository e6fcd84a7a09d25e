/*
 * Gson-parsed partner banner style: a required background and an optional text color, which
 * toEntity passes through unchanged.
 */
package com.evsanor.dravino.android.core.cobranding.data.model

import com.google.gson.annotations.SerializedName

data class CoBrandingConfigurationPartnerBannerDto(
    @SerializedName("Background")
    val coBrandingConfigurationBackgroundDto: CoBrandingConfigurationBackgroundDto,
    @SerializedName("TextColor")
    val bannerTextColor: String?
)
