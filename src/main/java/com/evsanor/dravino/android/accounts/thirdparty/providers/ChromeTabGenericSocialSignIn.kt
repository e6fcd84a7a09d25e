/*
 * Opens a third-party sign-in page in a browser and remembers who to notify when the result comes
 * back. openDialog first stores the callback and key on the instance, so the subclasses' result
 * handlers can read them later. It then asks getCustomTabsPackages which browsers can both show
 * the URL and host a Custom Tab, and picks one of three ways to launch.
 */
package com.evsanor.dravino.android.accounts.thirdparty.providers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri

import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider

import androidx.browser.customtabs.CustomTabsIntent

abstract class ChromeTabGenericSocialSignIn(id: String, title: String, onboardingTitle: String, isPrimary: Boolean) : GenericSocialSignIn(id, title, onboardingTitle, isPrimary) {

    companion object {
        private const val CHROME_PACKAGE_ID = "com.android.chrome"
        private const val MOZILLA_PACKAGE_ID = "org.mozilla.firefox"
        /**
         * Intent action that browsers offering Custom Tabs expose as a service; it is used to test
         * each candidate package.
         */
        private const val ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService"
    }

    /**
     * Both stay null until openDialog runs. The subclasses' result handlers then skip the callback
     * through safe calls, and fall back to a stored key when key is null.
     */
    var callback: SocialSingInProvider.SocialSingInProviderCallback? = null
    var key: String? = null

    /**
     * Lists the activities that can VIEW the URL and keeps only those whose package also resolves
     * the Custom Tabs service. The result is empty when no browser qualifies, for example on a
     * device without one.
     */
    private fun getCustomTabsPackages(context: Context, url: String): ArrayList<ResolveInfo> {
        val pm = context.packageManager
        val resolvedActivityList = pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0)
        val packagesSupportingCustomTabs = arrayListOf<ResolveInfo>()
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = ACTION_CUSTOM_TABS_CONNECTION
            serviceIntent.setPackage(info.activityInfo.packageName)
            // resolveService returns null when the package has no matching service, so that
            // package is dropped.
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info)
            }
        }
        return packagesSupportingCustomTabs
    }

    override fun openDialog(activity: Activity, url: String, key: String, callback: SocialSingInProvider.SocialSingInProviderCallback) {
        this.callback = callback
        this.key = key

        // Only package names matter for the choice below.
        val tabs = getCustomTabsPackages(activity, url).map { it.activityInfo.packageName }
        // Firefox without Chrome: open the url as a plain view intent instead of a custom tab
        if (tabs.contains(MOZILLA_PACKAGE_ID) && !tabs.contains(CHROME_PACKAGE_ID)) {
            val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }
            activity.startActivity(intent)
        } else if (tabs.contains(CHROME_PACKAGE_ID)) {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.intent.setPackage(CHROME_PACKAGE_ID)
            customTabsIntent.launchUrl(activity, Uri.parse(url))
        } else {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(activity, Uri.parse(url))
        }
    }
}
