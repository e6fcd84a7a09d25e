/*
 * Wraps the token pair in a nullable data field.
 */
package com.zenritec.etapp.data.service.responses

import com.google.gson.annotations.SerializedName

data class DataTokens(
    @SerializedName("data")
    var data: Data?,
)
