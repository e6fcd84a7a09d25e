/*
 * Wraps one `UserGameStatus` that Gson reads from the `status` field.
 */
package com.evsanor.dravino.android.core.puzzles.model

import com.google.gson.annotations.SerializedName

data class UserGameStatusDto(
    @SerializedName("status") val status: UserGameStatus)
