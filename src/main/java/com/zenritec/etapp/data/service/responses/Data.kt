/*
 * Holds an access and refresh token pair; either may be null.
 */
package com.zenritec.etapp.data.service.responses

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("accessToken")
    var accessToken: String?,
    @SerializedName("refreshToken")
    var refreshToken: String?,
)
