/*
 * Shows web content in a fragment, choosing its source from the argument bundle: an external URL
 * first, then an inline content string, then an internal resource id. onCreateView inflates the
 * layout, drives a progress bar and the activity title from WebViewerLayout callbacks, styles the
 * toolbar when game data is present, and installs one of two WebViewClients depending on the auth
 * flag. With auth handling on, links matching the app's deep-link host and scheme start a social
 * sign-in for the named provider, and the fragment finishes once authorization settles. Without
 * it, committed game pages are reported to analytics. Subclasses can change behaviour through
 * layoutResId, handleAdditionalParams and updateNavigationButtonsState.
 */
package com.evsanor.dravino.android.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResult

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.puzzles.model.GameWebItem
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider
import com.evsanor.dravino.android.view.WebViewerLayout
import com.evsanor.dravino.android.view.utils.applyWindowInsets
import timber.log.Timber
import androidx.core.os.bundleOf
import androidx.core.os.BundleCompat
import io.reactivex.disposables.CompositeDisposable

open class WebViewerFragment : BaseFragment() {
    /**
     * Cleared in onDestroyView, so anything held here is disposed when the view goes away.
     */
    private val subscriptions = CompositeDisposable()
    private var toolbar: Toolbar? = null
    var webViewerLayout: WebViewerLayout? = null
    /**
     * Set from EXTRA_HANDLE_AUTH in onCreateView; until then it stays false, so activity results
     * arriving before the view exists are not forwarded.
     */
    private var handleAuth: Boolean = false

    /**
     * A replacement layout must still contain the progress and webview ids, because the progress
     * bar is used without a null check.
     */
    open val layoutResId: Int
        get() = R.layout.pr_web_viewer

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Sign-in results are forwarded only when this viewer was opened for auth, so unrelated
        // activity results never reach the repository.
        if (handleAuth) {
            ServiceLocator.getInstance().getClientConfigRepository()
                .processSocialSignInResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        with(activity) {
            this?.menuInflater?.inflate(R.menu.pr_web_viewer, menu)
        }

        // An empty EXTRA_URL counts as absent, so inline content and internal resources hide the
        // open-externally item.
        val isExternalUrl = !args.getString(EXTRA_URL).isNullOrEmpty()
        menu.findItem(R.id.menu_open_external).isVisible = isExternalUrl
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Returning true consumes the navigation so the WebView does not load it; the base returns
     * false, so every URL falls through to normal loading or to the deep-link check.
     */
    open fun handleAdditionalParams(uri: Uri): Boolean {
        return false  // Override in children
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        val content = inflater.inflate(layoutResId, container, false)
        val progressBar = content.findViewById<ProgressBar>(R.id.progress)
        toolbar = content.findViewById(R.id.toolbar)
        webViewerLayout = content.findViewById(R.id.webview)
        // Null unless the caller stored a GameWebItem under GAME_DATA; its presence switches on
        // the toolbar styling, full-size WebView and play analytics below.
        val gameData = BundleCompat.getParcelable(args, GAME_DATA, GameWebItem::class.java)
        webViewerLayout?.listener = object : WebViewerLayout.Listener {
            override fun onPageFinished(title: String) {
                activityAsBase?.setTitle(title)
                progressBar.visibility = View.GONE
            }

            override fun onPageStarted() {
                progressBar.visibility = View.VISIBLE
                progressBar.isIndeterminate = true
            }

            override fun onProgressChanged(newProgress: Int) {
                // The first progress callback swaps the spinner started in onPageStarted for a
                // determinate bar; reaching 100 hides it, which can happen before onPageFinished.
                if (progressBar.isIndeterminate) {
                    progressBar.isIndeterminate = false
                }
                progressBar.progress = newProgress
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                }
            }

        }

        val externalUrl = args.getString(EXTRA_URL)
        Timber.tag("DEBUGDEBUG").d("Opening URL: $externalUrl")
        val webContent = args.getString(EXTRA_WEB_CONTENT)
        handleAuth = args.getBoolean(EXTRA_HANDLE_AUTH, false)
        // A title id of 0 means no title; otherwise the string is formatted with the app name as
        // its argument.
        args.getInt(EXTRA_TITLE_ID, 0).takeIf { it != 0 }?.let {
            activityAsBase?.run {
                title = getString(it, getString(R.string.app_name))
            }
        }
        when {
            // A non-empty external URL wins over inline content, which wins over the resource id;
            // with none given, resource id 0 is passed to loadInternalResource.
            !externalUrl.isNullOrEmpty() -> webViewerLayout?.loadExternalResource(externalUrl)
            !webContent.isNullOrEmpty() ->
                webViewerLayout?.loadContent(webContent)
            else ->
                webViewerLayout?.loadInternalResource(args.getInt(EXTRA_RESOURCE_ID, 0))
        }

        activityAsBase?.supportActionBar?.apply {
            show()
            setDisplayHomeAsUpEnabled(true)
        }

        when {
            // Game mode: the toolbar shows the game title and date, and its back arrow posts
            // "game_update_key" to the router fragment before finishing, so the listener there
            // learns the game may have changed.
            gameData != null -> {
                toolbar?.let {
                    val title = it.findViewById<TextView>(R.id.toolbar_title)
                    val subtitle = it.findViewById<TextView>(R.id.toolbar_subtitle)
                    title.text = gameData?.gameTitle
                    subtitle.text = gameData?.date
                    it.setNavigationOnClickListener {
                        routerFragment?.setFragmentResult(
                            "game_update_key",
                            bundleOf("game_update_key" to true)
                        )
                        finish()
                    }
                    it.toVisible()
                }
                setGameDimensions(webViewerLayout?.webView)
            }
        }

        // Deep-link client, used instead of the game-analytics client below, so the two modes
        // never combine.
        if (handleAuth) { //  handle deep link from idp
            webViewerLayout?.webView?.run {
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        val targetUrl = Uri.parse(url)
                        // The subclass hook runs first, so a subclass can claim any URL, including
                        // ones that would match the deep link.
                        if (handleAdditionalParams(targetUrl))
                            return true

                        val context = ServiceLocator.getInstance().getContext()
                        // Both host and scheme must equal the app's deep-link resources; any other
                        // URL returns false and loads in the WebView.
                        if (context.getString(R.string.deeplink_host) == targetUrl.host &&
                            context.getString(R.string.scheme) == targetUrl.scheme) {
                            val provider = targetUrl.getQueryParameter("provider")
                            // A matching link without a provider parameter loads as an ordinary
                            // page, while an unknown provider is consumed and ignored.
                            if (provider.isNullOrEmpty())
                                return false

                            val clientProvider = ServiceLocator.getInstance()
                                .getClientConfigRepository().get(provider)

                            if (clientProvider == null)
                                return true

                            // With no service available the link is still consumed below, but no
                            // sign-in starts.
                            ServiceLocator.getInstance().service?.let { authClient ->
                                val providerId = clientProvider.id
                                // The callback finishes the fragment on success; for device
                                // accounts it first exchanges the auth key through the device
                                // authorization checker.
                                val disposable = clientProvider.requestLogin(requireActivity(), authClient,
                                    !authClient.isDeviceAccount,
                                    null,
                                    object : SocialSingInProvider.SocialSingInProviderCallback {
                                        override fun onAuthorized(
                                            authKey: String,
                                            newUser: Boolean
                                        ) {
                                            // Accounts other than device accounts are done once authorized
                                            if (!authClient.isDeviceAccount) {
                                                finish()
                                                return
                                            }
                                            // Positive and negative results both finish the
                                            // fragment; a positive one first records sign_up for
                                            // new users or login with the authorized service,
                                            // which is asserted non-null.
                                            val authChecker =
                                                ServiceLocator.getInstance().getNavigationController()
                                                    .buildDeviceAuthorizationChecker(requireActivity())
                                            authChecker
                                                .setAuthorization { _, authorizedService, _ ->
                                                    if (newUser) {
                                                        ServiceLocator.getInstance().getAnalyticsTracker()
                                                            .sign_up(providerId)
                                                    } else {
                                                        ServiceLocator.getInstance().getAnalyticsTracker()
                                                            .login(providerId, authorizedService!!)
                                                    }
                                                    finish()
                                                }
                                                .setNegativeResult {
                                                    finish()
                                                }
                                            authChecker.authorizeByAuthKey(
                                                authKey,
                                                ServiceLocator.getInstance().getGeneralInfo()
                                                    .systemModel
                                            )
                                        }

                                        override fun onError(message: String) {
                                            with(activity) {
                                                // Skips the dialog when the activity is gone or
                                                // finishing, since the alert is built on that
                                                // activity.
                                                if (this == null || this@WebViewerFragment.isFinishing) return
                                                ServiceLocator.getInstance().getUserNotification()
                                                    .createAlertDialog(
                                                        this,
                                                        this@WebViewerFragment.getString(R.string.error_dialog_title),
                                                        message
                                                    ).show()
                                            }
                                        }

                                    })
                                // requestLogin may return null; only non-null disposables are
                                // kept.
                                if (disposable != null) {
                                    subscription.add(disposable)
                                }
                            }
                            // A matched deep link with a provider is always consumed, whether or
                            // not sign-in could start.
                            return true
                        } else
                            return false
                    }
                }
            }
        } else {
            webViewerLayout?.webView?.run {
                webViewClient = object : WebViewClient() {
                    // Only the subclass hook can block navigation in this mode; the base lets
                    // every URL load.
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        return handleAdditionalParams(Uri.parse(url))
                    }

                    override fun onPageCommitVisible(view: WebView?, url: String?) {
                        super.onPageCommitVisible(view, url)
                        // Fires only in game mode, once per page commit whose URL contains the
                        // game base URL, so navigating between pages of the game site reports each
                        // one.
                        if (url != null && gameData != null) {
                            val baseUrl = ResourceUrl.GAME_PLAY_SERVICE.gameBaseUrl
                            if (url.contains(baseUrl))
                                ServiceLocator.getInstance().getAnalyticsTracker()
                                    .PR_GAME_PLAY(
                                        gameData.gameSlug,
                                        gameData.gameTitle,
                                        gameData.issueId,
                                        gameData.categoryId,
                                    )
                        }
                    }

                    // Does not call super; it only tells subclasses a page started so they can
                    // refresh navigation state.
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        updateNavigationButtonsState()
                    }

                }
            }

        }
        return content
    }

    /**
     * Called only from the non-auth client's onPageStarted; viewers opened with auth handling
     * never invoke it.
     */
    open fun updateNavigationButtonsState() {
        // Override in subclasses
    }

    override fun onDestroyView() {
        // clear disposes the held disposables but leaves the container usable if the view is
        // created again.
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // The home (up) button finishes the fragment and consumes the click.
            item.itemId == android.R.id.home -> {
                finish()
                return true
            }
            item.itemId == R.id.menu_open_external ->
                if (!(webViewerLayout?.url).isNullOrEmpty()) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(webViewerLayout?.url)
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Timber.e(e)
                    }
                    return true
                }

            else -> return super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies window insets to the root view once it is attached to the fragment.
        view.applyWindowInsets()
    }

    private fun setGameDimensions(webView: WebView?) {
        webView?.run {
            // Mutates the existing layout params in place, so the full-size WebView takes effect
            // on the next layout pass.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    companion object {
        /**
         * Bundle keys read in onCreateView and onCreateOptionsMenu; callers must use these exact
         * keys.
         */
        const val EXTRA_RESOURCE_ID = "WEB_RESOURCE_ID"
        const val EXTRA_URL = "WEB_URL"
        const val EXTRA_TITLE_ID = "WEB_TITLE_ID"
        const val EXTRA_WEB_CONTENT = "WEB_CONTENT"
        const val EXTRA_HANDLE_AUTH = "HANDLE_AUTH"
        const val GAME_DATA = "GAME_DATA"

        /**
         * Always creates the base class with the given bundle as its arguments; subclasses need
         * their own factory to be built this way.
         */
        fun newInstance(args: Bundle?): WebViewerFragment {
            return WebViewerFragment().apply {
                arguments = args
            }
        }

    }
}
