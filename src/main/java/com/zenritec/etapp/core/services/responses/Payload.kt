/*
 * Gson maps a login or registration reply onto Payload, whose nested Data holds the token pair,
 * their expiry strings and a User profile. Each of the three converters builds a fresh t_user
 * through User.toTUser and copies token fields from Data into its own holder type. It then stamps
 * the top-level suscription onto that new user. None of them reads exp, the Piano tokens,
 * suscriptionType or suscriptionLevel, so those values stay only on Payload.
 */
package com.zenritec.etapp.core.services.responses

import com.zenritec.etapp.core.data.models.realm.t_login_redes
import com.zenritec.etapp.core.data.models.realm.t_user
import com.zenritec.etapp.core.data.models.t_login
import com.zenritec.etapp.core.data.models.t_login_user
import com.google.gson.annotations.SerializedName

data class Payload(
        @SerializedName("data")
        var data: Data,
        @SerializedName("suscription")
        var suscription: Int,
        @SerializedName("exp")
        var exp: Long,
        @SerializedName("accessJwtPiano")
        var accessJwtPiano: String,
        @SerializedName("refreshJwtPiano")
        var refreshJwtPiano: String,
        @SerializedName("suscription_type")
    val suscriptionType: String?,
    @SerializedName("subscription_level")
    val suscriptionLevel: String?

    ){
    /**
     * Token block of the reply; its nullable status is read only by toTLoginRedes.
     */
    data class Data(
            @SerializedName("accessToken")
            var accessToken: String,
            @SerializedName("accessTokenExpiresAt")
            var accessTokenExpiresAt: String,
            @SerializedName("refreshToken")
            var refreshToken: String,
            @SerializedName("refreshTokenExpiresAt")
            var refreshTokenExpiresAt: String,
            @SerializedName("user")
            var user: User,
            @SerializedName("status")
            var status: String?) {
        data class User(
                @SerializedName("email")
                var email_: String,
                @SerializedName("firstname")
                var firstname: String,
                @SerializedName("has_full_subsc_info")
                var hasFullSubscInfo: Int,
                @SerializedName("lastname")
                var lastname: String,
                @SerializedName("status")
                var status_: Int,
                @SerializedName("username")
                var username_: String,
                @SerializedName("userToken")
                var userToken: String,
                @SerializedName("uid")
                var uid:String?
        ){

            /**
             * Copies the profile field by field into a new t_user; suscription is not set here,
             * and each caller fills it in afterwards from the outer Payload.
             */
            fun toTUser(): t_user {
                val tUser = t_user()
                tUser.first_name = this.firstname
                tUser.last_name = this.lastname
                tUser.email = this.email_
                tUser.username = this.username_
                tUser.status = this.status_
                tUser.has_full_subsc_info = this.hasFullSubscInfo
                tUser.uid = this.uid
                return tUser
            }

        }
    }

    fun toTLoginUser(): t_login_user {
        val t_login = t_login_user()
        t_login.user = this.data.user.toTUser()
        t_login.accessToken = this.data.accessToken
        t_login.accessTokenExpiresAt = this.data.accessTokenExpiresAt
        t_login.refreshToken = this.data.refreshToken
        t_login.refreshTokenExpiresAt = this.data.refreshTokenExpiresAt
        // Must come after user is assigned above, because it writes into that freshly built
        // t_user; a payload with suscription = 1 yields t_login.user.suscription = 1.
        t_login.user.suscription = suscription
        return t_login
    }

    /**
     * Same steps and order as toTLoginUser, but the result is a t_login.
     */
    fun toTResgister(): t_login {
        val t_login = t_login()
        t_login.user = this.data.user.toTUser()
        t_login.accessToken = this.data.accessToken
        t_login.accessTokenExpiresAt = this.data.accessTokenExpiresAt
        t_login.refreshToken = this.data.refreshToken
        t_login.refreshTokenExpiresAt = this.data.refreshTokenExpiresAt
        t_login.user.suscription = suscription
        return t_login
    }

    /**
     * Carries only the user, the access token and the nullable Data.status; the refresh token and
     * both expiry strings are not copied into t_login_redes.
     */
    fun toTLoginRedes(): t_login_redes {
        val t_login = t_login_redes()
        t_login.user = this.data.user.toTUser()
        t_login.accessToken = this.data.accessToken
        t_login.user.suscription = suscription
        t_login.status = this.data.status
        return t_login
    }
}
