/*
 * Holds one user's identity record for Gson mapping; two fields read snake_case JSON keys through
 * SerializedName.
 */
package com.zenritec.etapp.data.data.models.realm

import com.zenritec.etapp.data.data.models.Subscription
import com.google.gson.annotations.SerializedName

/**
 * Only subscription is mutable and nullable; every other field is a non-null val.
 */
data class IdentityComplete(
    val id: String,
    val firstName: String,
    val lastName: String,
    val username: String,
    val email: String,
    val status: String,
    val uid: String,
    val registerDate: Long,
    val subdomain: String,
    val jwtToken: String,
    @SerializedName("access_token")
    val accessToken: String,
    var subscription: Subscription?,
    @SerializedName("cookie_policy")
    val cookiePolicy: Boolean
)
