/*
 * Keeps one private SharedPreferences file, named by a string resource, as the store for login
 * state, user identity and tokens, subscription details, notification settings, pending-to-send
 * payloads and a version-alert flag. The store and a long-lived editor are set up once in init.
 * saveIsLoggedIn writes through that kept editor, while every other writer opens a fresh editor
 * and commits it with apply. saveInfoUser(UserInfoSubs) queues identity, subscription and cookie
 * keys on one editor, and getClearTypeSub resets the token and subscription keys. Readers fall
 * back to fixed defaults when a key is absent, and nested objects hold the key strings.
 */
package com.zenritec.etapp.view.session

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.zenritec.etapp.R
import com.zenritec.etapp.data.data.models.realm.UserInfoSubs

open class SessionManager(context: Context) {

    /**
     * Every accessor reaches the store through a safe call, so if this is null, getters return
     * their defaults and setters do nothing.
     */
    private var sp: SharedPreferences? = null
    /**
     * Only saveIsLoggedIn uses this editor; other writers call edit() each time.
     */
    private var prefsEditor: SharedPreferences.Editor? = null

    init {
        sp = context.getSharedPreferences(
            context.getString(R.string.preference_local_key),
            Context.MODE_PRIVATE
        )
        prefsEditor = sp?.edit()
    }

    fun saveIsLoggedIn(userName: String?) {
        // Quotes become spaces and then every space is dropped, so a quoted value such as "john
        // doe" becomes johndoe, and a quoted "null" becomes null and is rejected below.
        val userLogged = userName?.replace('"', ' ')?.replace(" ", "")

        // Only the Boolean outcome is stored, never the name itself.
        if (userLogged.isNullOrBlank() || userLogged == "null" || userLogged == "undefined"
        ) {
            prefsEditor?.putBoolean(SessionManager_2.IS_LOGGED_IN, false)
        } else {
            prefsEditor?.putBoolean(SessionManager_2.IS_LOGGED_IN, true)
        }
        prefsEditor?.apply()
    }

    fun isLoggedIn(): Boolean {
        return sp?.getBoolean(SessionManager_2.IS_LOGGED_IN, false) ?: false
    }

    fun isSaveInfoUser(): Boolean {
        var result: Boolean

        // SSO_USER is also written as a String by setSSOSesion, so a non-Boolean value reads as
        // false and is left as stored.
        result = try {
            sp?.all?.get(SessionInfoUser.SSO_USER) as? Boolean ?: false
        } catch (e: Exception) {
            // If reading the whole map throws, the entry is overwritten with false so the next
            // read finds a Boolean.
            sp?.edit()?.putBoolean(SessionInfoUser.SSO_USER, false)?.apply()
            false
        }
        return result
    }

    fun saveInfoUser(saved: Boolean) {
        sp?.edit()?.putBoolean(SessionInfoUser.SSO_USER, saved)?.apply()
    }


    /**
     * Both helpers queue their puts on this same editor, and the single apply on the cookie line
     * commits them all. An exception before that point skips apply, so no key from this call is
     * written, and false is returned after logging.
     */
    fun saveInfoUser(user: UserInfoSubs): Boolean {
        return try {
            // The !! throws when the store is null, and the catch then turns that into a false
            // result.
            val editor = sp?.let { it.edit() }!!
            changePreferenceUser(editor, user)
            validateTypeSubscription(user, editor)
            editor.putBoolean(SessionInfoUser.COOK_USER, user.identity.cookiePolicy).apply()

            true
        } catch (e: Exception) {
            Log.e("Error guardar info", e.message.toString())
            false
        }
    }

    private fun validateTypeSubscription(
        user: UserInfoSubs,
        editor: SharedPreferences.Editor
    ) {
        // With no subscription the flag, publication, type and piano keys are all reset.
        if (user.identity.subscription != null) {
            editor.putBoolean(SessionInfoUser.IS_SUBS_USER, true)
            // A missing publication or type is stored as an empty string, the same value the else
            // branch writes, so readers cannot tell the two cases apart.
            editor.putString(SessionInfoUser.PUBLI_USER, user.identity.subscription?.publicacion?: "")
            editor.putString(SessionInfoUser.TYPE_SUB_USER,
                user.identity.subscription?.tipoSuscripcion?: "")
            editor.putBoolean(SessionInfoUser.SUBPIANO_USER,
                user.identity.subscription?.suscripcionPiano ?: false )
        } else {
            editor.putBoolean(SessionInfoUser.IS_SUBS_USER, false)
            editor.putString(SessionInfoUser.PUBLI_USER, "")
            editor.putString(SessionInfoUser.TYPE_SUB_USER, "")
            editor.putBoolean(SessionInfoUser.SUBPIANO_USER, false)
        }
    }
    fun getSubPiano(): Boolean {
        return sp?.getBoolean(SessionInfoUser.SUBPIANO_USER, false)?: false
    }

    /**
     * Reads the same key as getTypeSuscription, with the same empty default.
     */
    fun getSubPianoType(): String {
        return sp?.getString(SessionInfoUser.TYPE_SUB_USER, "")?: ""
    }

    private fun changePreferenceUser(
        editor: SharedPreferences.Editor,
        user: UserInfoSubs
    ) {

        // Only queues values; the caller owns the editor and its apply.
        editor.putString(SessionInfoUser.FIRST_NAME_USER, user.identity.firstName)
        editor.putString(SessionInfoUser.LAST_NAME_USER, user.identity.lastName)
        editor.putString(SessionInfoUser.USER_NAME, user.identity.username)
        editor.putString(SessionInfoUser.EMAIL_USER, user.identity.email)
        editor.putString(SessionInfoUser.STATUS_USER, user.identity.status)
        editor.putString(SessionInfoUser.UID_USER, user.identity.uid)
        editor.putLong(SessionInfoUser.REGISTER_DATE_USER, user.identity.registerDate)
        editor.putString(SessionInfoUser.SUBDOMAIN_USER, user.identity.subdomain)
        // The JWT is kept under the refreshToken key, which getJWTTokenUser reads back.
        editor.putString(SessionInfoUser.USER_SESSION_REFRESH_TOKEN, user.identity.jwtToken)
        editor.putString(SessionInfoUser.TOKUS_USER, user.identity.accessToken)
    }

    fun getTypeSuscription(): String {
        return sp?.getString(SessionInfoUser.TYPE_SUB_USER, "") ?: ""
    }

    /**
     * Uid, register date, subdomain, both tokens and the subscription keys are overwritten with
     * empty, zero or false values rather than removed. Names, email, status, cookie policy and the
     * login flag stay as they were. After this call getAccessTokenUser returns an empty string,
     * not null.
     */
    fun getClearTypeSub() {

        try {
            // The !! throws if the store is null; the catch logs it and nothing is written.
            sp!!.edit()
                ?.putString(SessionInfoUser.UID_USER, "")
                ?.putLong(SessionInfoUser.REGISTER_DATE_USER, 0)
                ?.putString(SessionInfoUser.SUBDOMAIN_USER, "")
                ?.putString(SessionInfoUser.USER_SESSION_REFRESH_TOKEN, "")
                ?.putString(SessionInfoUser.TOKUS_USER, "")
                ?.putBoolean(SessionInfoUser.IS_SUBS_USER, false)
                ?.putString(SessionInfoUser.PUBLI_USER, "")
                ?.putString(SessionInfoUser.TYPE_SUB_USER, "")
                ?.putBoolean(SessionInfoUser.SUBPIANO_USER, false)
                ?.apply()

        } catch (e: Exception) {
            Log.e("Error guardar info", e.message.toString())

        }
    }

    object SessionInfoUser {
        const val FIRST_NAME_USER = "firstName"
        const val LAST_NAME_USER = "lastName"
        const val USER_NAME = "username"
        const val EMAIL_USER = "email"
        const val STATUS_USER = "status"
        const val UID_USER = "uid"
        const val REGISTER_DATE_USER = "registerDate"
        const val SUBDOMAIN_USER = "subdomain"
        const val USER_SESSION_REFRESH_TOKEN = "refreshToken"
        const val TOKUS_USER = "access_token"
        const val COOK_USER = "cookie_policy"
        const val IS_SUBS_USER = "subscription"
        /**
         * This is the same key string as SessionManager_2.IS_SSOSES_IN. The entry is written as a
         * Boolean by saveInfoUser(Boolean) and as a String by setSSOSesion.
         */
        const val SSO_USER = "sso_session"
        const val PUBLI_USER = "publicacion"
        const val TYPE_SUB_USER = "tipo_suscripcion"
        const val SUBPIANO_USER = "suscripcion_piano"
        const val TOKEN_SUB_USER = "TOKEN_SUB_USER"
        const val HAS_PURCHASE_PENDING_FOR_SEND = "HAS_PURCHASE_PENDING_FOR_SEND"
        const val HAS_UPDATE_DATA_PENDING_FOR_SEND = "HAS_UPDATE_DATA_PENDING_FOR_SEND"
        const val HAS_CONVERSION_FIELDS_PENDING_FOR_SEND = "HAS_CONVERSION_FIELDS_PENDING_FOR_SEND"
        const val HAS_CONVERSION_TERM_ID_PENDING_FOR_SEND = "HAS_CONVERSION_TERM_ID_PENDING_FOR_SEND"
    }

    object SessionManager_2 {
        const val IS_LOGGED_IN = "isLoggedIn"
        const val IS_SSOSES_IN = "sso_session"
    }

    /**
     * Protected, so only this class and its subclasses can reach these keys.
     */
    protected object SettingsContract {
        const val pushnotif_enabled = "PREFS_ENABLED_NOTIF"
        const val pushnotif_sound = "PREFS_ENABLED_SOUND"
    }

    object VersionMin {
        const val MINIMUM_SUPPORTED_VERSION = "minimum_supported_version"
        const val VERSION_ALERT_2_MINIMUM_SUPPORTED = "USER_VERSION_ALERT_2_MINIMUM_SUPPORTED"
    }
    /**
     * Notifications read as enabled until a value is stored, while sound reads as off.
     */
    fun getNotifyEnabled(): Boolean =
        sp?.getBoolean(
            SettingsContract.pushnotif_enabled,
            true
        ) ?: true

    fun setNotifyEnabled(enable: Boolean) {
        sp?.edit()?.putBoolean(SettingsContract.pushnotif_enabled, enable)?.apply()
    }

    fun getNotifySound(): Boolean = sp?.getBoolean(
        SettingsContract.pushnotif_sound,
        false
    ) ?: false

    fun setNotifySound(enable: Boolean) {
        sp?.edit()?.putBoolean(SettingsContract.pushnotif_sound, enable)?.apply()
    }

    fun getAccessTokenUser(): String? {
        return sp?.getString(SessionInfoUser.TOKUS_USER, null)
    }

    fun getJWTTokenUser(): String? {
        return sp?.getString(SessionInfoUser.USER_SESSION_REFRESH_TOKEN, null)
    }

    fun setPianoId(token: String) {
        sp?.edit()?.putString(SessionInfoUser.TOKEN_SUB_USER, token)?.apply()
    }

    /**
     * Returns an empty string when unset, whereas the two token getters return null.
     */
    fun getPianoId(): String? {
        return sp?.getString(SessionInfoUser.TOKEN_SUB_USER, "")
    }

    fun setSSOSesion(text: String) {
        sp?.edit()?.putString(SessionInfoUser.SSO_USER, text)?.apply()
    }

    /**
     * A null argument makes putString act like remove on this key.
     */
    open fun setPurchaseStatusData(purchaseData: String?) {
        sp?.edit()?.putString(SessionInfoUser.HAS_PURCHASE_PENDING_FOR_SEND, purchaseData)?.apply()
    }

    open fun deletePurchaseStatusData() {
        sp?.edit()?.remove(SessionInfoUser.HAS_PURCHASE_PENDING_FOR_SEND)?.apply()
    }

    open fun setUpdateUserData(purchaseData: String?) {
        sp?.edit()?.putString(SessionInfoUser.HAS_UPDATE_DATA_PENDING_FOR_SEND, purchaseData)?.apply()
    }

    open fun deleteUpdateUserData() {
        sp?.edit()?.remove(SessionInfoUser.HAS_UPDATE_DATA_PENDING_FOR_SEND)?.apply()
    }

    open fun deleteDataConversionPiano() {
        sp?.edit()
            ?.remove(SessionInfoUser.HAS_CONVERSION_FIELDS_PENDING_FOR_SEND)
            ?.remove(SessionInfoUser.HAS_CONVERSION_TERM_ID_PENDING_FOR_SEND)
            ?.apply()
    }

    /**
     * Term id and fields are committed together in one apply, and deleteDataConversionPiano
     * removes both together.
     */
    open fun setDataConversionPiano(termId: String?, fields: String?) {
        sp?.edit()?.putString(SessionInfoUser.HAS_CONVERSION_FIELDS_PENDING_FOR_SEND, fields)
            ?.putString(SessionInfoUser.HAS_CONVERSION_TERM_ID_PENDING_FOR_SEND, termId)
            ?.apply()
    }

    fun updateVersionAlertMinumum(minium: Boolean) {
        sp?.edit()?.putBoolean(SessionManager.VersionMin.VERSION_ALERT_2_MINIMUM_SUPPORTED, minium)?.apply()
    }

    /**
     * Reads as false until updateVersionAlertMinumum stores a value.
     */
    fun getCheckMinVersionAlert(): Boolean {
        return sp?.getBoolean(SessionManager.VersionMin.VERSION_ALERT_2_MINIMUM_SUPPORTED, false)?: false
    }

}
