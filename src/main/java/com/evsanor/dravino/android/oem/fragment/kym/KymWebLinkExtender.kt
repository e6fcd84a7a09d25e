/*
 * Builds links to web content and adds device and app details to them. extendRichMediaLink adds
 * query parameters to a link, but only when the link already contains "param=1". webContentUrl
 * builds a URL from fixed path segments, using the primary service's account and a newspaper's
 * ids. OS version, package name, default locale and app version name are read once when the object
 * is created, while screen dimensions are worked out again on every call through getDimension.
 */
package com.evsanor.dravino.android.oem.fragment.kym

import android.content.Context
import android.net.Uri
import android.os.Build
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.utils.WebLinkExtender
import com.evsanor.dravino.android.oem.authentication.KymAuthenticationToken
import com.evsanor.dravino.android.view.WebContentType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class KymWebLinkExtender(
    private val context: Context,
    private val appToken: KymAuthenticationToken,
    private val serviceManager: ServiceManager
) : WebLinkExtender {

    companion object {
        const val OS_ANDROID = "1"
    }

    private val androidVersion = Build.VERSION.RELEASE
    private val packageName = context.packageName
    /**
     * Read once when the object is created, so a later change of the default locale is not
     * reflected in the links it builds.
     */
    private val locale = Locale.getDefault().toString()
    private val appVersionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    /**
     * Divides the real screen size in pixels by GlobalConfiguration.DPI and truncates each side,
     * e.g. 1080x2340 with DPI 2.625 gives "411x891".
     */
    private fun getDimension(context: Context): String {
        val realDisplaySize = GlobalConfiguration.getRealScreenSize(context)
        val dimensionsWidth = (realDisplaySize.x.toFloat() / GlobalConfiguration.DPI).toInt()
        val dimensionsHeight = (realDisplaySize.y.toFloat() / GlobalConfiguration.DPI).toInt()
        return "${dimensionsWidth}x${dimensionsHeight}"
    }

    override fun extendRichMediaLink(url: String, cid: String, issueDate: Date): String {
        // A plain substring test, so a query such as "param=10" also matches.
        if (!url.contains("param=1")) {
            return url
        }

        // buildUpon keeps the existing query, and appendQueryParameter adds to it rather than
        // replacing, so a parameter already in the link appears twice.
        val builder = Uri.parse(url).buildUpon()
        builder.run {
            appendQueryParameter("OS", OS_ANDROID)
            appendQueryParameter("OSVersion", androidVersion)
            appendQueryParameter("appID", packageName)
            appendQueryParameter("webviewName", "reading")
            appendQueryParameter("locale", locale)
            appendQueryParameter("dimension", getDimension(context))
            // A new token is generated for the WEBVIEW operation on every call.
            appendQueryParameter("appToken", appToken.generate(KymAuthenticationToken.OPERATIONS.WEBVIEW))
            val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
            appendQueryParameter("issueDate", dateFormat.format(issueDate))
            appendQueryParameter("cid", cid)
        }

        return builder.build().toString()
    }

 /**
  * Each path segment is positional, so a null newspaper leaves empty date, publication and
  * document segments, which shows up as consecutive slashes.
  */
 fun webContentUrl(pageName: WebContentType, newspaper: Newspaper?, width: Int? = null): String {
        val service = serviceManager.primaryService
        // Both a device account and a missing primary service give an empty account segment.
        val account =
            if (service?.isDeviceAccount == true) "" else service?.accountNumber?.toString().orEmpty()
        val dateFormatCurrent = SimpleDateFormat("yyyyMMdd", Locale.US)
        val currentDate = newspaper?.latestIssueDate?.let {
            dateFormatCurrent.format(it)
        }.orEmpty()
        // Uses regionalParentCid when it is set, otherwise parentCid, and an empty string if both
        // are null.
        val publicationId = newspaper?.regionalParentCid ?: newspaper?.parentCid.orEmpty()
        val documentId = newspaper?.cid.orEmpty()
        // When a width is given, only that one number is used (width divided by DPI, truncated,
        // e.g. 1080 becomes "411") instead of the "WxH" string.
        val dimensions = width?.let {
            (it.toFloat() / GlobalConfiguration.DPI.toFloat()).toInt().toString()
        } ?: getDimension(context)
        return "https://www.newsstand.example/apphtml/htmlview/${pageName.value}/$locale/$dimensions/${OS_ANDROID}/${androidVersion}/${packageName}/${appVersionName}/${account}/${currentDate}/${publicationId}/${documentId}/"
    }

}
