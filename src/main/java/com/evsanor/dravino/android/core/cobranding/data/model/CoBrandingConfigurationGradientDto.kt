/*
 * Gson-parsed gradient: an integer angle plus the color strings used for the banner fill.
 */
package com.evsanor.dravino.android.core.cobranding.data.model

import com.google.gson.annotations.SerializedName

data class CoBrandingConfigurationGradientDto(
    @SerializedName("Angle")
    val angle: Int,
    @SerializedName("Colors")
    val colors: List<String>
)
