/*
 * Library sign-in option that adds no behaviour to GenericSocialSignIn and only supplies display
 * data. Its titles are read from string resources once, at construction, which is why a Context is
 * required. Unlike the FT and OpenID Connect providers, its content description is localized.
 */
package com.evsanor.dravino.android.accounts.thirdparty.providers

import android.content.Context

import com.evsanor.dravino.android.accounts.thirdparty.R

class Library(context: Context) : GenericSocialSignIn(
        id = "library",
        title = context.getString(R.string.auth_library),
        onboardingTitle = context.getString(R.string.onboarding_authorization_library),
        isPrimary = true) {

    override val iconResource: Int = R.drawable.ic_library
    override val onboardingIconResource: Int = R.drawable.ic_library_id_icon
    override val colorResource: Int = R.color.library_login_bg
    override val borderColorResource: Int = colorResource
    override val textColorResource: Int = R.color.colorOnPrimary
    override val onboardingColorResource: Int = R.color.library_color
    override fun getContentDescription(context: Context): String = context.getString(R.string.onboarding_authorization_library_content_description)
}
