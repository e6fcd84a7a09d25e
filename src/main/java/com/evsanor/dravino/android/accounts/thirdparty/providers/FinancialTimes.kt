/*
 * Financial Times sign-in through a browser tab. createUrl adds a return deep link so the browser
 * can hand control back to the app. processSocialSignInResult reads the returning intent's extras
 * and URI and reports through the callback and key that openDialog stored. It may also set a
 * user-info flag in the user settings. The display resources are the same as those of the library
 * provider.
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

import timber.log.Timber

import io.reactivex.Single

class FinancialTimes : ChromeTabGenericSocialSignIn(
        id = "ft",
        title = "Financial Times",
        onboardingTitle = "Financial Times",
        isPrimary = true) {

    /**
     * Maps the base URL by appending returnUrl=<scheme>://<deeplink_host>, built from string
     * resources. The second element of the pair passes through unchanged.
     */
    override fun createUrl(context: Context, service: Service, token: String?, key: String, authType: ClientConfigRepository.AuthType, linkToAccount: Boolean, command: String?): Single<Pair<Uri, String>> {
        return super.createUrl(context, service, token, key, authType, linkToAccount, command).map {
            val newUri = it.first.buildUpon().appendQueryParameter("returnUrl", "${context.getString(R.string.scheme)}://${context.getString(R.string.deeplink_host)}").build()
            Pair(newUri, it.second)
        }
    }

    override fun processSocialSignInResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null intent or missing extras becomes an empty Bundle, so every lookup below falls
        // back to its default.
        val queryData = data?.extras ?: Bundle()
        // Only a directive of exactly "1" sets the flag; any other value leaves the existing
        // setting alone.
        if (queryData.getString("directive", "") == "1") {
            ServiceLocator.getInstance().userSettings.isRequestUserInfo = true
        }
        // Either key spelling counts, and the comparison ignores case, so "TRUE" yields true. If
        // both keys are absent, the result is false.
        val newUser = queryData.getString("isUserNew", "False").equals("True", ignoreCase = true) ||
                queryData.getString("IsUserNew", "False").equals("True", ignoreCase = true)
        Timber.i("Auth key is $key")
        Timber.i("Auth key from shared preferences is ${ServiceLocator.getInstance().userSettings.authRequestKey}")
        // The key from openDialog wins; the persisted authRequestKey is used when it is null. If
        // both are null, no callback fires at all.
        val authKey = key ?: ServiceLocator.getInstance().userSettings.authRequestKey
        authKey?.let {
            // The mere presence of error_code triggers the error, whatever its value. A null data
            // URI skips this check.
            data?.data?.queryParameterNames?.run {
                if (this.contains("error_code")) {
                    Timber.e("Auth query contains error: ${data.data?.getQueryParameter("error_code")}")
                    callback?.onError("An unexpected error occurred")
                    // This returns from processSocialSignInResult itself, through the inline
                    // lambdas, so onAuthorized is not also called.
                    return
                }
            }
            Timber.i("onAuthorized callback is called")
            // Hands over the auth key, not anything read from the URI.
            callback?.onAuthorized(it, newUser)
        }
    }

    override val iconResource: Int = R.drawable.ic_library
    override val onboardingIconResource: Int = R.drawable.ic_library_id_icon
    override val colorResource: Int = R.color.library_login_bg
    override val borderColorResource: Int = colorResource
    override val textColorResource: Int = R.color.colorOnPrimary
    override val onboardingColorResource: Int = R.color.library_color
    override fun getContentDescription(context: Context): String = "FT"
}
