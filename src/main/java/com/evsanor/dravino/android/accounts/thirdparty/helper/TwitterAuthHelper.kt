/*
 * Runs a Twitter OAuth sign-in inside a WebView dialog and hands the resulting AccessToken, or
 * null, to a caller's callback. requestToken builds a twitter4j client off the main thread,
 * fetches a request token, and then on Main opens the authorization page and attaches a dismiss
 * listener. The inner WebViewClient watches navigations: a cancel URL closes the dialog, while a
 * callback URL has its verifier exchanged on IO for a token stored in accToken before the dialog
 * closes. Closing the dialog is the one point that delivers accToken to the caller. requestToken
 * must run first, because it sets the lateinit fields that the client reads.
 */
package com.evsanor.dravino.android.accounts.thirdparty.helper

import android.app.Dialog
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.evsanor.dravino.android.accounts.thirdparty.R

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

import twitter4j.Twitter
import twitter4j.TwitterFactory
import twitter4j.auth.AccessToken
import twitter4j.conf.ConfigurationBuilder

class TwitterAuthHelper {
    /**
     * Reused by handleUrl so that getOAuthAccessToken runs on the instance holding the request
     * token.
     */
    private var twitter: Twitter? = null
    /**
     * Weakly held so the helper does not keep the activity alive, and cleared once a result is
     * delivered.
     */
    private lateinit var activityRef: WeakReference<FragmentActivity>
    private var twitterDialog: Dialog? = null

    /**
     * Written by handleUrl, then read and reset to null by the dismiss listener, so the next
     * request starts empty.
     */
    var accToken: AccessToken? = null
    /**
     * Navigations that start with this URL carry the verifier.
     */
    private lateinit var callbackUrl: String

    fun requestToken(
        activity: FragmentActivity,
        onResult: (AccessToken?) -> Unit
    ) {
        this.activityRef = WeakReference(activity)
        this.callbackUrl = activity.getString(R.string.twitter_app_callback_url)
        // Network calls run off the main thread, and dialog work and results switch back to Main.
        activity.lifecycleScope.launch(Dispatchers.Default) {
            val configuration = ConfigurationBuilder()
                .setDebugEnabled(true)
                .setOAuthConsumerKey(activity.getString(R.string.twitter_app_id))
                .setOAuthConsumerSecret(activity.getString(R.string.twitter_app_secret))
                .setIncludeEmailEnabled(true)
                .build()

            twitter = TwitterFactory(configuration).instance
            try {
                val requestToken = twitter?.oAuthRequestToken

                withContext(Dispatchers.Main) {
                    setupTwitterWebViewDialog(activity, requestToken?.authorizationURL)
                    // Cancel and success both end in a dismiss, so this listener reports either
                    // outcome.
                    twitterDialog?.setOnDismissListener {
                        onResult(accToken)
                        accToken = null
                        activityRef.clear()
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
                // accToken is normally null here, because the dismiss listener resets it after
                // each result.
                withContext(Dispatchers.Main) { onResult(accToken) }
                activityRef.clear()
            }
        }
    }

    internal fun setupTwitterWebViewDialog(activity: FragmentActivity, url: String?) {
        // A null authorization URL opens no dialog.
        url?.let {
            val webView = WebView(activity)
            webView.isVerticalScrollBarEnabled = false
            webView.isHorizontalScrollBarEnabled = false
            webView.webViewClient = TwitterWebViewClient()
            webView.settings.javaScriptEnabled = true
            webView.loadUrl(it)
            val dialog = Dialog(activity)
            dialog.setContentView(webView)
            dialog.show()
            // Kept so that the WebViewClient and the dismiss listener can reach this dialog.
            twitterDialog = dialog
        }
    }

    inner class TwitterWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // The cancel check runs first, so a URL containing "cancel=Cancel" closes the dialog
            // and the caller gets a null token.
            if (request.url.toString().contains(QUERY_CANCEL)) {
                if (activityRef.get() != null) {
                    twitterDialog?.dismiss()
                }
            } else {
                if (!request.url.toString().startsWith(callbackUrl)) {
                    // false lets the WebView load ordinary pages itself, and true means this
                    // client consumed the URL.
                    return false
                }
                // If the activity is already gone, the callback is ignored.
                activityRef.get()?.let {
                    handleUrl(request.url.toString(), it)
                }
            }
            return true
        }

        private fun handleUrl(query: String, fragmentActivity: FragmentActivity) {
            // A missing verifier becomes an empty string; any exception during the exchange yields
            // null.
            val oauthVerifier = Uri.parse(query).getQueryParameter("oauth_verifier") ?: ""

            fragmentActivity.lifecycleScope.launch(Dispatchers.Main) {
                // The token is assigned on Main before the dismiss, so the listener sees it.
                accToken = withContext(Dispatchers.IO) {
                    try {
                        twitter?.getOAuthAccessToken(oauthVerifier)
                    } catch (e: Exception) {
                        Timber.e(e)
                        null
                    }
                }
                twitterDialog?.dismiss()
            }
        }
    }

    companion object {
        private const val QUERY_CANCEL = "cancel=Cancel"
    }
}
