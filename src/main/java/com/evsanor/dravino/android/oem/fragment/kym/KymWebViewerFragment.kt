/*
 * Shows web content in a fragment that has a close button and back and forward controls. When the
 * view is created, it reads the WEB_URL argument, takes a view mode from that URL's query flags
 * and loads the URL into KyMWebViewerLayout. The stored mode is later passed to that layout each
 * time handleAdditionalParams runs. If the layout returns no result, the URI is opened in an
 * external app. In SMALL mode on tablets, the web container shrinks to a centered square and the
 * navigation buttons are hidden.
 */
package com.evsanor.dravino.android.oem.fragment.kym

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.fragment.WebViewerFragment
import com.evsanor.dravino.android.oem.R
import timber.log.Timber

class KymWebViewerFragment : WebViewerFragment() {

    enum class ViewMode {
        FULLSCREEN, SMALL, KEEP
    }

    private lateinit var kymWebViewer: KyMWebViewerLayout
    private var button_back: View? = null
    private var button_forward: View? = null
    /**
     * Stays null until onCreateView reads WEB_URL, so handleAdditionalParams passes null to the
     * layout if it runs before then.
     */
    private var viewMode: ViewMode? = null

    // The first query flag set to 1 decides the mode; defaults to KEEP.
    private fun readViewMode(url: String): ViewMode {
        val uri = Uri.parse(url)
        // Opaque URIs such as mailto: have no query, so they give KEEP at once. Other names and
        // values are skipped in query order, e.g. ?smallview=0&fullscreen=1 gives FULLSCREEN.
        if (uri.isOpaque) return ViewMode.KEEP
        uri.queryParameterNames.forEach {
            // If a name appears more than once, only its first value is checked.
            val value = uri.getQueryParameter(it) ?: return@forEach
            if (value.toIntOrNull() != 1) return@forEach
            when (it) {
                "fullscreen" -> return ViewMode.FULLSCREEN
                "smallview" -> return ViewMode.SMALL
                "keep" -> return ViewMode.KEEP
            }
        }
        return ViewMode.KEEP
    }

    override fun handleAdditionalParams(uri: Uri): Boolean {
        Timber.tag("DEBUGDEBUG")
            .d("handleAdditionalParams: $uri")
        // A non-null answer from the layout is returned unchanged. Only null falls through to
        // opening the URI with ACTION_VIEW and popping this fragment from the router back stack.
        val handledResult = kymWebViewer.handleUriParams(viewMode, uri, true)
        if (handledResult != null) {
            return handledResult
        }
        Timber.tag("DEBUGDEBUG").d("opening: $uri")
        return try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
            routerFragment?.popBackStack()
            true
        } catch (e: Exception) {
            Timber.e(e, "KymWebViewerFragment")
            true
        }
    }

    override val layoutResId: Int get() = R.layout.kym_web_viewer

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {
        val rootView = super.onCreateView(inflater, container, savedViewState)

        val controlPanel = rootView.findViewById<View>(R.id.control_panel)

        kymWebViewer = rootView.findViewById<KyMWebViewerLayout>(R.id.webview)

        // Tapping the outer container closes the viewer the same way as the close button.
        rootView.findViewById<View>(R.id.kym_web_viewer_container)
            .setOnClickListener { routerFragment?.handleBack() }

        rootView.findViewById<View>(R.id.button_close)
            .setOnClickListener { routerFragment?.handleBack() }

        button_back = rootView.findViewById<View>(R.id.button_back)?.apply {
            setOnClickListener {
                if (kymWebViewer.canGoBack()) {
                    kymWebViewer.goBack()
                }
            }
        }

        button_forward = rootView.findViewById<View>(R.id.button_forward)?.apply {
            setOnClickListener {
                if (kymWebViewer.canGoForward()) {
                    kymWebViewer.goForward()
                }
            }
        }

        // The panel is hidden while navigation state is set up and the load starts, then shown
        // again.
        controlPanel.visibility = View.GONE
        updateNavigationButtonsState()

        // A missing WEB_URL loads an empty string, and readViewMode gives KEEP for it.
        val webUrl = args.getString("WEB_URL") ?: ""
        viewMode = readViewMode(webUrl)
        kymWebViewer.loadExternalResource(webUrl)


        controlPanel.visibility = View.VISIBLE
        // Applies only when both conditions hold. Phones in SMALL mode keep the default layout.
        if (viewMode == ViewMode.SMALL && GlobalConfiguration.isTablet()) {
            val webViewContainer = rootView.findViewById<View>(R.id.web_view_container)
            // Both sides get the same size, and with all four parent constraints the square sits
            // centered.
            val webViewContainerSize = GlobalConfiguration.getDimensionSize(600)
            val webViewContainerLayoutParams = ConstraintLayout.LayoutParams(
                webViewContainerSize,
                webViewContainerSize
            )
            webViewContainerLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            webViewContainerLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            webViewContainerLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            webViewContainerLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            webViewContainer.layoutParams = webViewContainerLayoutParams
            controlPanel.visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.button_close)?.visibility = View.VISIBLE
            button_back?.visibility = View.GONE
            button_forward?.visibility = View.GONE
        }

        return rootView
    }

    override fun updateNavigationButtonsState() {
        // Full opacity when the layout can move in that direction, half opacity otherwise.
        button_forward?.alpha = (if (kymWebViewer.canGoForward()) 1f else 0.5f)
        button_back?.alpha = (if (kymWebViewer.canGoBack()) 1f else 0.5f)
    }

    companion object {
        /**
         * The bundle supplies the WEB_URL that onCreateView reads.
         */
        fun newInstance(args: Bundle?): KymWebViewerFragment {
            return KymWebViewerFragment().apply {
                arguments = args
            }
        }
    }

}
