/*
 * OpenID Connect sign-in through a browser tab. It follows the same flow as the Financial Times
 * provider: it appends a return deep link to the URL, then on return reports success or failure
 * through the callback and key stored by openDialog. Unlike that provider, it does no logging and
 * ignores any directive extra. It reuses the library display resources.
 */
package com.evsanor.dravino.android.accounts.thirdparty.providers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.evsanor.dravino.android.accounts.thirdparty.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.repository.ClientConfigRepository
import com.evsanor.dravino.android.di.ServiceLocator


import io.reactivex.Single

class OpenIdConnect : ChromeTabGenericSocialSignIn(
        id = "openidconnect",
        title = "openidconnect",
        onboardingTitle = "openidconnect",
        isPrimary = true) {

    /**
     * Appends returnUrl=<scheme>://<deeplink_host> to the base URL and keeps the pair's second
     * element unchanged.
     */
    override fun createUrl(context: Context, service: Service, token: String?, key: String, authType: ClientConfigRepository.AuthType, linkToAccount: Boolean, command: String?): Single<Pair<Uri, String>> {
        return super.createUrl(context, service, token, key, authType, linkToAccount, command).map {
            val newUri = it.first.buildUpon().appendQueryParameter("returnUrl", "${context.getString(R.string.scheme)}://${context.getString(R.string.deeplink_host)}").build()
            Pair(newUri, it.second)
        }
    }

    override fun processSocialSignInResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A missing intent or extras becomes an empty Bundle, so the new-user flags default to
        // "False".
        val queryData = data?.extras ?: Bundle()
        // Accepts either key spelling, compared case-insensitively; it is false when both are
        // absent.
        val newUser = queryData.getString("isUserNew", "False").equals("True", ignoreCase = true) ||
                queryData.getString("IsUserNew", "False").equals("True", ignoreCase = true)
        // Prefers the key from openDialog over the persisted authRequestKey; if both are null,
        // nothing is reported.
        val authKey = key ?: ServiceLocator.getInstance().userSettings.authRequestKey
        authKey?.let {
            // Any error_code parameter, whatever its value, means failure; a null data URI skips
            // the check.
            data?.data?.queryParameterNames?.run {
                if (this.contains("error_code")) {
                    callback?.onError("An unexpected error occurred")
                    // This non-local return ends processSocialSignInResult, so onAuthorized is
                    // skipped.
                    return
                }
            }
            callback?.onAuthorized(it, newUser)
        }
    }

    /**
     * These are the same resource values as those used by Library and FinancialTimes.
     */
    override val iconResource: Int = R.drawable.ic_library
    override val onboardingIconResource: Int = R.drawable.ic_library_id_icon
    override val colorResource: Int = R.color.library_login_bg
    override val borderColorResource: Int = colorResource
    override val textColorResource: Int = R.color.colorOnPrimary
    override val onboardingColorResource: Int = R.color.library_color
    override fun getContentDescription(context: Context): String = "OpenIdConnect"
}
