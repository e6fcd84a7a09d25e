/*
 * Lazily creates a WebView, or reuses the one passed in, and applies one fixed set of settings on
 * every webView() call. These turn on JavaScript and DOM storage, allow file access, use UTF-8 as
 * the default encoding, fix text zoom at 100 percent and set a fixed user-agent string.
 */
package com.zenritec.etapp.view.customviews

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView

class CustomWebView(private val context: Context, private var webView: WebView? = null) {

    /**
     * The settings are applied again even to a WebView passed in by the caller, replacing whatever
     * it had.
     */
    fun webView():WebView {
        if (webView == null)
            webView = WebView(context)

        webView?.apply {
            settings.apply {
                settingWebView(this)
            }
        }

        return webView!!
    }

    private fun settingWebView(webViewSettings: WebSettings) {
        webViewSettings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            cacheMode = -1
            defaultTextEncodingName = "utf-8"
            javaScriptCanOpenWindowsAutomatically = true
            textZoom = 100
            userAgentString =
                "Mozilla/5.0 (Linux; Android 10; SM-G960U) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.132 Mobile Safari/537.36"
        }
    }


}
