/*
 * Hosts one WebView in a vertical LinearLayout, enables scripts and wide-viewport layout, and
 * relays page start, finish and progress events to an optional Listener. Content comes from an
 * HTML string, an external URL or a raw resource. The url field records the last kind loaded and
 * decides whether finished pages report their title. Subclasses supply typed pages by overriding
 * the three-argument loadPageContent.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.utils.file.FileUtil
import timber.log.Timber

open class WebViewerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var webView: WebView = WebView(context)
    var listener: Listener? = null
    /**
     * loadExternalResource sets this to the address and loadInternalResource sets it to an empty
     * string; loadContent leaves it unchanged.
     */
    var url: String? = null

    interface Listener {
        fun onPageStarted()
        fun onPageFinished(title: String)
        fun onProgressChanged(newProgress: Int)
    }

    open fun loadPageContent(
        pageName: WebContentType,
        newspaper: Newspaper?,
        width: Int
    ) {
        // Does nothing here; subclasses may override
    }

    init {
        orientation = VERTICAL
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true

        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                listener?.onPageStarted()
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                // While url is null or empty, the title and the super call are skipped. This
                // covers pages from loadInternalResource and any page loaded before the first
                // external load. A null title is also skipped.
                if (!TextUtils.isEmpty(this@WebViewerLayout.url)) {
                    view.title?.run {
                        listener?.onPageFinished(this)
                    }
                    super.onPageFinished(view, url)
                }
            }
        }
        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                listener?.onProgressChanged(newProgress)
                super.onProgressChanged(view, newProgress)
            }
        })
        addView(webView)
    }

    fun loadContent(content: String) {
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }

    fun loadExternalResource(url: String) {
        this.url = url
        webView.loadUrl(url)
    }

    fun loadInternalResource(resourceId: Int) {
        url = ""
        // Id 0 loads nothing, but url has already been cleared.
        if (resourceId == 0) return
        val content = try {
            FileUtil.readStream(resources.openRawResource(resourceId))!!.toString()
        } catch (e: Exception) {
            // A failed read is logged, and an empty page is loaded instead.
            Timber.e(e)
            StringBuilder().toString()
        }
        // The asset base URL resolves relative links in the resource HTML against the app's
        // assets.
        webView.loadDataWithBaseURL(
            "file:///android_asset/",
            content,
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Passes no newspaper and width 0. On this class the call has no effect unless a subclass
     * overrides it.
     */
    fun loadPageContent(pageName: WebContentType) {
        loadPageContent(pageName, null, 0)
    }

    override fun onDetachedFromWindow() {
        // Loading a blank page on detach unloads whatever was showing.
        webView.loadDataWithBaseURL("about:blank", "", "text/html", "utf-8", null)
        super.onDetachedFromWindow()
    }

    fun goBack() {
        webView.goBack()
    }

    fun canGoBack(): Boolean {
        return webView.canGoBack()
    }

    fun goForward() {
        webView.goForward()
    }

    fun canGoForward(): Boolean {
        return webView.canGoForward()
    }
}
