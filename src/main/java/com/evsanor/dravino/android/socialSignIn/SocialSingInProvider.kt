/*
 * Describes a social sign-in provider: requestLogin and requestPermission start a flow from an
 * Activity and may return a Disposable, while outcomes reach the given callback.
 * processSocialSignInResult takes the Activity result's request code, result code and optional
 * Intent. The other members supply labels, icons and colours for the sign-in and onboarding
 * screens.
 */
package com.evsanor.dravino.android.socialSignIn

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.evsanor.dravino.android.core.Service
import io.reactivex.disposables.Disposable

interface SocialSingInProvider {

    interface SocialSingInProviderCallback {
        fun onAuthorized(authKey: String, isUserNew: Boolean)
        fun onError(message: String)
    }

    /**
     * Adds a library-card-linked notice to the authorization and error callbacks.
     */
    interface LibraryLinkProviderCallback : SocialSingInProviderCallback {
        fun onLibraryCardLinked()
    }

    interface ExtendedSocialSingInProviderCallback : SocialSingInProviderCallback {
        fun onDialogDismissed()
    }

    fun onRequestPermissionsResult()

    val id: String

    fun processSocialSignInResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun requestLogin(activity: Activity, service: Service, linkToAccount: Boolean, command: String?, callback: SocialSingInProviderCallback): Disposable?

    fun requestPermission(activity: Activity, service: Service, callback: SocialSingInProviderCallback): Disposable?

    val title: String

    val onboardingTitle: String

    var isPrimary: Boolean

    val iconResource: Int

    val onboardingIconResource: Int

    val colorResource: Int

    fun getContentDescription(context: Context): String

    val onboardingColorResource: Int

    val textColorResource: Int

    val borderColorResource: Int
}
