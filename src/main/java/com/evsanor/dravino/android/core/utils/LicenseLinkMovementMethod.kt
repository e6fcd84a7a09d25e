/*
 * Builds a link movement method whose click handler maps the app's own scheme links for fair
 * usage, privacy, cookie policy and terms of use to URLs from the app configuration, then opens
 * the result in the external web viewer. Any other URL, or a key whose configured URL is null, is
 * opened unchanged. The configuration is read on each click, not when the method is created.
 */
package com.evsanor.dravino.android.core.utils

import android.content.Context
import android.text.method.MovementMethod
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.ui.CustomLinkMovementMethod

class LicenseLinkMovementMethod : CustomLinkMovementMethod() {
    companion object {
        fun getInstance(context: Context?): MovementMethod {
            return CustomLinkMovementMethod.getInstance { url -> navigateToLink(context, url!!) }
        }

        private fun navigateToLink(context: Context?, url: String) {
            val appConfiguration = ServiceLocator.getInstance().appConfiguration
            var finalUrl = url
            when (url) {
                "dravino://fair-usage" -> {
                    finalUrl = appConfiguration.aboutInfo.fairUsage ?: url
                }
                "dravino://privacy" -> {
                    finalUrl = appConfiguration.aboutInfo.privacyPolicyUrl ?: url
                }
                "dravino://cookie-policy" -> {
                    finalUrl = appConfiguration.aboutInfo.cookiePolicyUrl ?: url
                }
                "dravino://terms-of-use" -> {
                    finalUrl = appConfiguration.aboutInfo.legalUrl ?: url
                }
            }

            ServiceLocator.getInstance().navigationController.launchExternalWebViewer(
                context, finalUrl
            )
        }

    }
}
