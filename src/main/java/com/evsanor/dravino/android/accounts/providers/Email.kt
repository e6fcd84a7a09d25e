/*
 * Describes email as one of the social sign-in providers. It gives a fixed id and the strings,
 * icon and colors that the sign-in and onboarding screens show for it. Its login, permission and
 * result hooks do no work, so no sign-in flow runs through this class.
 */
package com.evsanor.dravino.android.accounts.providers

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider
import io.reactivex.disposables.Disposable

class Email(private val context: Context) : SocialSingInProvider {
    override var isPrimary = false
    override val id = "email"
    /**
     * The string is read once, when the object is built, so it stays in the language of the
     * context passed to the constructor.
     */
    override val title = context.getString(R.string.onboarding_authorization_email)
    override val onboardingTitle = context.getString(R.string.onboarding_authorization_email)
    override val iconResource = R.drawable.ic_mail_icon
    override val colorResource = R.color.email_color
    /**
     * The onboarding icon, onboarding color and border color reuse the main values. Changing
     * iconResource or colorResource changes all three.
     */
    override val onboardingIconResource = iconResource
    override val onboardingColorResource = colorResource
    override val borderColorResource = onboardingColorResource
    override val textColorResource = R.color.colorOnPrimary
    override fun getContentDescription(context: Context): String = context.getString(R.string.onboarding_authorization_email_content_description)

    /**
     * This returns null and never calls the callback, so callers get nothing to dispose and no
     * result.
     */
    override fun requestLogin(activity: Activity, service: Service, linkToAccount: Boolean, command: String?, callback: SocialSingInProvider.SocialSingInProviderCallback): Disposable? = null
    override fun requestPermission(activity: Activity, service: Service, callback: SocialSingInProvider.SocialSingInProviderCallback): Disposable? = null
    override fun onRequestPermissionsResult() = Unit
    override fun processSocialSignInResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
}
