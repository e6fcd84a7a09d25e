/*
 * Sends this build's web content into KymWebViewerFragment: external URLs, the purchase flow and
 * generic web viewer requests. openPaymentOptions reads the issue from its arguments and asks the
 * token service for a buy-operation token. It then takes the newspaper's parent cid and builds a
 * purchase URL from these values. External links go through openWebViewer on the dialog router, so
 * they open above the main content. Every path uses the router's replace, and nothing happens when
 * the router is null.
 */
package com.evsanor.dravino.android.oem.navigation

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf

import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.navigation.fragment.FragmentFactory
import com.evsanor.dravino.android.oem.authentication.KymAuthenticationToken
import com.evsanor.dravino.android.oem.fragment.kym.KymWebViewerFragment

import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Locale

class KyMNavigationController(
    context: Context,
    appConfiguration: AppConfiguration,
    private val tokenService: KymAuthenticationToken,
    private val newspaperProvider: NewspaperDbAdapter,
    serviceManager: ServiceManager,
    serviceReachability: ServiceReachability,
    fragmentFactory: FragmentFactory,
) : OemNavigationController(
    context,
    appConfiguration,
    serviceManager,
    serviceReachability,
    fragmentFactory,
) {

    /**
     * The URL is passed under the WEB_URL key, which is the key the purchase flow also uses for
     * the web viewer fragment.
     */
    override fun launchExternalWebViewer(context: Context?, url: String?) {
        openWebViewer(
            NavigationController.getDialogRouter(context),
            bundleOf(Pair("WEB_URL", url))
        )
    }

    override fun openPaymentOptions(routerFragment: RouterFragment?, arguments: Bundle?) {
        // If the arguments or the get_issues_result entry are missing, issues is null and every
        // issue field in the URL is null.
        val issues = arguments?.getParcelable<GetIssuesResponse>("get_issues_result")
        val appToken = tokenService.generate(KymAuthenticationToken.OPERATIONS.BUY)
        // Uses the newspaper's regional parent cid, then its parent cid, then the issue's own cid.
        // For example, a null regional cid and a parent cid of P gives P.
        val regionalParentCId =
            newspaperProvider.getNewspaper(issues?.issueCid).run {
                regionalParentCid ?: parentCid
            } ?: issues?.issueCid
        // The URL path is parent cid, issue cid, issue date as eight yyyyMMdd digits in the US
        // locale, and then the token. The token is URL-encoded so characters such as +, / and =
        // stay within a single path segment.
        val webViewArguments = bundleOf(
            Pair(
                "WEB_URL",
                "https://www.newsstand.example/appInterface/appPurchase/${regionalParentCId}/" +
                        "${issues?.issueCid}/${issues?.issueDate?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) }}/" +
                        URLEncoder.encode(appToken, StandardCharsets.UTF_8.toString())
            )
        )
        routerFragment?.replace(
            KymWebViewerFragment.newInstance(webViewArguments)
        )
    }

    override fun openWebViewer(
        routerFragment: RouterFragment?,
        arguments: Bundle?,
        animation: FragmentAnimation?
    ) {
        routerFragment?.replace(
            KymWebViewerFragment.newInstance(arguments)
        ) {
            // Inside animation?.run, this refers to the animation, so the transaction receiver is
            // stored here first.
            val transaction = this
            // If animation is null, no custom animations are set and the transaction uses its
            // default transitions.
            animation?.run {
                transaction.setCustomAnimations(
                    enter, exit, popEnter, popExit
                )
            }
        }
    }
}
