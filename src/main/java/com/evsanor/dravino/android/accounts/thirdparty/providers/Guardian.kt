package com.evsanor.dravino.android.accounts.thirdparty.providers

import android.content.Context

import com.evsanor.dravino.android.accounts.thirdparty.R

/**
 * Publisher account sign-in through the service's ExternalAuth page, in the same web dialog and
 * with the same icons and colors as Library.
 */
class Guardian : GenericSocialSignIn(
        id = "guardian",
        title = "The Guardian",
        onboardingTitle = "The Guardian",
        isPrimary = true) {

    override val iconResource: Int = R.drawable.ic_library
    override val onboardingIconResource: Int = R.drawable.ic_library_id_icon
    override val colorResource: Int = R.color.library_login_bg
    override val borderColorResource: Int = colorResource
    override val textColorResource: Int = R.color.colorOnPrimary
    override val onboardingColorResource: Int = R.color.library_color
    override fun getContentDescription(context: Context): String = title
}
