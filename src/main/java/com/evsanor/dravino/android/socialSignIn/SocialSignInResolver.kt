package com.evsanor.dravino.android.socialSignIn

import android.view.View
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.utils.extensions.pixelToDp

class SocialSignInResolver {

    // On tablets this sign-in page needs a fixed height for the web view
    private fun handleRoehamptonIssue(webView: View) {
        if (GlobalConfiguration.isTablet()) {
            webView.layoutParams.height = webView.context.pixelToDp(500)
            // Setting layoutParams.height alone does not re-measure; requestLayout applies it.
            webView.requestLayout()
        }
    }

    fun resolve(url: String, webView: View) {
        // Substring match, so any URL containing this host text, even in a query, triggers it.
        if (url.contains("sts.campus.example")) {
            handleRoehamptonIssue(webView)
        }
    }
}
