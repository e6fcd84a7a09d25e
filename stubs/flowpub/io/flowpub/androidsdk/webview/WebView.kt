// Stand-in for io.flowpub.androidsdk.webview (the flowpub e-book SDK is served by no registry): the reader's web view
// and the handler that answers asset requests of a domain from the app's assets folder.
package io.flowpub.androidsdk.webview

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient
import java.io.IOException

/** Answers requests under one path from the assets folder [assetFolder]. */
class ThirdPartyAssetsHandler(private val assetFolder: String, private val context: Context) {
    fun handle(path: String): WebResourceResponse? = try {
        val name = path.substringAfterLast('/')
        val mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.'))
        WebResourceResponse(mime ?: "application/octet-stream", null, context.assets.open("$assetFolder/$name"))
    } catch (e: IOException) {
        null
    }
}

class WebView(context: Context) : android.webkit.WebView(context) {

    object Factory {
        internal val handlers = HashMap<String, Map<String, ThirdPartyAssetsHandler>>()

        fun setHandlersForDomain(domain: String, pathHandlers: Map<String, ThirdPartyAssetsHandler>) {
            handlers[domain] = pathHandlers
        }

        fun make(context: Context): WebView = WebView(context).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldInterceptRequest(view: android.webkit.WebView, request: WebResourceRequest): WebResourceResponse? {
                    val url = request.url
                    val paths = handlers[url.host] ?: return null
                    val path = url.path.orEmpty()
                    return paths.entries.firstOrNull { path.startsWith(it.key) }?.value?.handle(path)
                }
            }
        }
    }
}
