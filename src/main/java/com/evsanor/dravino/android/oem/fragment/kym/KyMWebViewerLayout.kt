/*
 * Fetches a JSON description of a web snippet (height, HTML and an ad flag) for a page type, shows
 * it in the inherited webView with an optional top banner, and turns link taps inside it into
 * commands or navigation. loadPageContent is the entry point: it throttles reloads, builds the URL
 * through the link extender, starts the network load and installs a WebViewClient that routes
 * every link through handleUriParams. The network load runs on the io scheduler and writes each
 * parsed result to a file cache kept per page type. On a timeout or refused connection,
 * readFromCache starts a second load from that file, and both loads finish in showWebContent on
 * the main thread. Every subscription goes into compositeDisposable, which is cleared when the
 * view leaves the window.
 */
package com.evsanor.dravino.android.oem.fragment.kym

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.GsonBuilder
import com.evsanor.dravino.android.core.DataStorageHelper
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.advertisement.BannerPosition
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import com.evsanor.dravino.android.utils.file.FileUtil
import com.evsanor.dravino.android.view.WebContentType
import com.evsanor.dravino.android.view.WebViewerLayout
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.Date
import timber.log.Timber

class KyMWebViewerLayout
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebViewerLayout(context, attrs, defStyleAttr) {
    // Used only when showWebContent builds a banner, so it must be set before then; reading a
    // lateinit property that was never set throws.
    lateinit var advertisementFramework: AdvertisementFramework

    // Null when the context is not a NavigationActivity; the commands and viewer openings that
    // need it then do nothing.
    private val dialogRouter: RouterFragment? by lazy { (context as? NavigationActivity)?.dialogRouter }
    private val pageController: NavigationController by lazy { ServiceLocator.getInstance().navigationController }
    internal val gson = GsonBuilder().create()
    private val adsRepository = ServiceLocator.getInstance().adsRepository
    // Wall-clock milliseconds of the last started load; 0 lets the first call through the
    // RELOAD_MINIMUM_DELAY check.
    private var lastLoadTime = 0L
    // Kept so the next showWebContent can remove the banner it replaces.
    private var bannerAdView: View? = null

    private var webContentType: WebContentType? = null

    init {
        DependencyLocator.component?.inject(this)
        // When the view is GONE, loadPageContent only records the page type and loads nothing.
        visibility = if (ServiceLocator.getInstance().appConfiguration.appBuild.isKyoskoymas) View.VISIBLE else View.GONE
    }

    // Blocking read that must run off the main thread; lines are joined with '\n' and no trailing
    // newline, so a body of lines "a" and "b" returns "a\nb". Connect and read each time out after
    // REQUEST_TIMEOUT ms with SocketTimeoutException, and an HTTP error status makes inputStream
    // throw.
    private fun loadDataFromUrl(url: String): String {
        val contentUrl = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
        contentUrl.connectTimeout = REQUEST_TIMEOUT
        contentUrl.readTimeout = REQUEST_TIMEOUT

        val text = StringBuilder()
        val inputStreamReader = InputStreamReader(contentUrl.inputStream)
        val bufferedReader = BufferedReader(inputStreamReader)
        try {
            var line = bufferedReader.readLine()
            while (line != null) {
                if (text.isNotEmpty()) text.append('\n')
                text.append(line)
                line = bufferedReader.readLine()
            }
        } finally {
            bufferedReader.close()
            inputStreamReader.close()
        }
        return text.toString()
    }


    private val compositeDisposable = CompositeDisposable()

    private fun loadWebContentData(url: String, pageName: WebContentType) {
        val single = Single.fromCallable {
            loadDataFromUrl(url)
        }.subscribeOn(Schedulers.io())
        single
                .doOnError {
                    when (it) {
                        is SocketTimeoutException, is ConnectException -> {
                            // Starts a separate subscription; this error still goes on downstream
                            // to subscribeEmpty.
                            readFromCache(pageName, url)
                        }
                        else -> {
                            // Posted, as this runs on the io thread; reassigning requests a layout.
                            post { layoutParams = layoutParams.also { it.height = 0 } }
                        }
                    }
                }
                .map {
                    Timber.tag("KYM WEB VIEW").d("$url\n$it")
                    // Runs before observeOn, so parsing and the cache write stay on the io thread;
                    // only a non-null parse result is written to the cache.
                    val content = gson.fromJson(it, WebContent::class.java)
                    content?.let {
                        writeToCache(it, pageName, url)
                    }
                    content
                }
                .observeOn(AndroidSchedulers.mainThread())
                .map { showWebContent(it) }
                .subscribeEmpty()
                .apply {
                    compositeDisposable.add(this)
                }
    }

    // LIBRARY maps to DOWNLOADED; GAME and NONE give null, so showWebContent adds no banner for
    // them.
    private fun pageTypeToBannerPlacement(pageType: WebContentType): BannerPlacement? {
        return when (pageType) {
            WebContentType.PAGE_0 -> {
                BannerPlacement.PAGE_0
            }
            WebContentType.PAGE_N1 -> {
                BannerPlacement.PAGE_N1
            }
            WebContentType.HOME -> {
                BannerPlacement.HOME
            }
            WebContentType.EXPLORE -> {
                BannerPlacement.EXPLORE
            }
            WebContentType.LIBRARY -> {
                BannerPlacement.DOWNLOADED
            }
            WebContentType.ORDER -> {
                BannerPlacement.ORDER
            }
            WebContentType.GAME, WebContentType.NONE -> {
                null
            }
        }
    }

    // cid falls back to maincid, order is true only for the exact value "1", and date defaults to
    // an empty string. "purchase" passes that order flag while "buy" always passes true. Hosts
    // other than the three handled here are ignored.
    private fun processCommand(uri: Uri, viewMode: KymWebViewerFragment.ViewMode?) {
        val cid = uri.getQueryParameter("cid") ?: uri.getQueryParameter("maincid")
        val order = (uri.getQueryParameter("order") ?: "0") == "1"
        val date = uri.getQueryParameter("date") ?: ""

        when (uri.host) {
            "purchase" -> {
                dialogRouter?.let {
                    pageController.openNewOrder(it, cid, null, date, order, -1)
                }
            }
            "buy" -> {
                dialogRouter?.let {
                    pageController.openNewOrder(it, cid, null, date, true, -1)
                }
            }
            "height" -> {
                val height = uri.getQueryParameter("height")?.toIntOrNull() ?: 0
                // In SMALL or FULLSCREEN mode only height 0 acts, closing the dialog; any other
                // height is ignored. In other modes, such as KEEP, height=120 goes to
                // setHeight(120) and a missing or non-numeric height becomes setHeight(0).
                if (viewMode == KymWebViewerFragment.ViewMode.SMALL || viewMode == KymWebViewerFragment.ViewMode.FULLSCREEN) {
                    if (height == 0) {
                        dialogRouter?.handleBack()
                    }
                } else {
                    setHeight(height)
                }
            }
        }
    }

    private fun readFromCache(pageName: WebContentType, url: String) {
        val single = Single.fromCallable {
            // One file per page type, named by pageName.value, which is the same name writeToCache
            // uses.
            val cacheFile = File(DataStorageHelper.getCacheDir(CACHE_DIRECTORY), pageName.value)
            if (!cacheFile.exists()) {
                // Empty HTML with height 0 collapses the view when there is nothing to fall back
                // to.
                return@fromCallable WebContent(height = 0, html = "<HTML></HTML>", admob = 0)
            }
            val cachedContent = gson.fromJson(FileUtil.readStream(FileInputStream(cacheFile)).toString(), CachedContent::class.java)

            // An entry is used only if it is younger than CACHE_EXPIRATION_PERIOD (172,800,000 ms,
            // so one written three days ago is rejected) and, for ORDER pages only, was stored for
            // the same URL.
            if (cachedContent != null && (Date().time - cachedContent.modified < CACHE_EXPIRATION_PERIOD) && (pageName != WebContentType.ORDER || url == cachedContent.url)) {
                cachedContent.data
            } else {
                WebContent(height = 0, html = "<HTML></HTML>", admob = 0)
            }
        }.subscribeOn(Schedulers.io())
        single
                .doOnError {
                    // Unlike the network error path, this zeroes the webView's height, not the
                    // layout's own height.
                    post { webView.layoutParams = webView.layoutParams.also { it.height = 0 } }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .map { showWebContent(it) }
                .subscribeEmpty()
                .apply {
                    compositeDisposable.add(this)
                }
    }

    // The value goes through GlobalConfiguration.getDimensionSize before it is used. The status
    // bar height becomes a bottom margin only when the params are AppBarLayout.LayoutParams, and
    // reassigning layoutParams requests a new layout.
    private fun setHeight(height: Int) {
        webView.layoutParams = webView.layoutParams.also {
            it.height = GlobalConfiguration.getDimensionSize(height)
            (it as? AppBarLayout.LayoutParams)?.bottomMargin = GlobalConfiguration.getStatusBarHeight(context)
        }
    }

    private fun showWebContent(webContent: WebContent) {
        val pageName = webContentType?.let {
            pageTypeToBannerPlacement(it)
        }
        // The banner of an earlier load is removed. A banner is added only when admob is 1 and the
        // page type maps to a placement. NONE maps to none.
        removeView(bannerAdView)
        if (webContent.admob == 1) {
            if (pageName != null) {
                val ad = adsRepository.getAdIfExists(pageName, BannerPosition.TOP) as AdItem.BannerAdItem?
                if (ad != null) {
                    bannerAdView = advertisementFramework.buildBanner(context, ad)
                    // Index 0 puts the banner before the other children.
                    addView(bannerAdView, 0)
                }
            }
        }
        // Empty base URL and history URL; the HTML comes from the JSON rather than from a page
        // load.
        webView.loadDataWithBaseURL("", webContent.html, "text/html", "UTF-8", "")
        setHeight(webContent.height)
    }

    // Overwrites the single file for the page type, stamping it with the current time and URL that
    // readFromCache checks.
    internal fun writeToCache(data: WebContent, pageName: WebContentType, url: String) {
        val content = CachedContent(data, Date().time, url)
        val json = gson.toJson(content)
        val cacheFile = File(DataStorageHelper.getCacheDir(CACHE_DIRECTORY), pageName.value)
        FileUtil.writeToFile(json.toString(), cacheFile)
    }

    // Returns null when the link is not handled here (the caller then opens it externally), true
    // when it was consumed, and false to let the WebView load it in place.
    fun handleUriParams(viewMode: KymWebViewerFragment.ViewMode?, uri: Uri, calledFromController: Boolean = false) : Boolean? {

        // Opaque URIs such as mailto: have no query parameters, and Uri.getQueryParameter throws
        // on them.
        if (uri.isOpaque) {
            return null
        }

        if (uri.scheme == "kym" || uri.scheme == "cmd") {
            processCommand(uri, viewMode)
            return true
        }

        // The first parameter in queryParameterNames order whose value parses to 1 and is one of
        // fullscreen, smallview or keep decides. With fullscreen=1 in KEEP mode a fullscreen
        // viewer opens and true is returned; in FULLSCREEN mode false is returned, so the page
        // loads in the current viewer.
        for (key in uri.queryParameterNames) {
            if ((uri.getQueryParameter(key)?.toIntOrNull() ?: 0) == 1) {

                when (key) {
                    "fullscreen" -> {
                        if (viewMode == KymWebViewerFragment.ViewMode.FULLSCREEN) {
                            return false
                        }

                        dialogRouter?.let {
                            // Pops the current dialog first so the new viewer replaces it instead
                            // of stacking on it.
                            if (calledFromController) {
                                it.popBackStack()
                            }

                            val params = Bundle().apply {
                                putString("WEB_URL", uri.toString())
                            }

                            pageController.openWebViewer(it, params)
                        }
                        // Returned even when dialogRouter is null and nothing opened.
                        return true
                    }
                    "smallview" -> {
                        if (viewMode == KymWebViewerFragment.ViewMode.SMALL) {
                            return false
                        }

                        dialogRouter?.let {
                            if (calledFromController) {
                                it.popBackStack()
                            }

                            val params = Bundle().apply {
                                putString("WEB_URL", uri.toString())
                            }

                            pageController.openWebViewer(it, params)
                        }
                        return true
                    }
                    "keep" -> {
                        return false
                    }
                }

            }
        }
        return null
    }


    // w is passed on only for PAGE_0 and PAGE_N1. webContentType is set before the throttle check,
    // so a call 1500 ms after the previous load is dropped but still changes which banner
    // placement the pending load will use.
    override fun loadPageContent(pageName: WebContentType, newspaper: Newspaper?, w: Int) {
        webContentType = pageName
        if (visibility == View.VISIBLE) {
            if (Date().time - lastLoadTime < RELOAD_MINIMUM_DELAY) {
                return
            }
            lastLoadTime = Date().time
            setBackgroundColor(Color.TRANSPARENT)
            // The cast assumes the registered extender is a KymWebLinkExtender and throws
            // otherwise.
            val kymWebLinkExtender = ServiceLocator.getInstance().webLinkExtender as KymWebLinkExtender
            val url = when(pageName) {
                WebContentType.PAGE_0, WebContentType.PAGE_N1 -> {
                    kymWebLinkExtender.webContentUrl(pageName, newspaper, w)
                }
                else -> {
                    kymWebLinkExtender.webContentUrl(pageName, newspaper)
                }
            }
            loadWebContentData(url, pageName)
            // Replaced on each load that passes the throttle; links are judged in KEEP mode, so
            // fullscreen and smallview open a new viewer.
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    Timber.tag("DEBUGDEBUG").d("shouldOverrideUrlLoading: $url")
                    val uri = Uri.parse(url)
                    handleUriParams(KymWebViewerFragment.ViewMode.KEEP, uri)?.let { return it }
                    try {
                        (context as Activity).startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (exc: Exception) {
                        Timber.e(exc, KyMWebViewerLayout::class.java.simpleName)
                    }
                    // Always true, so the WebView never navigates by itself; links not handled
                    // here go to an external ACTION_VIEW activity, and a failed start is only
                    // logged.
                    return true
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels pending network and cache loads so they don't touch the view after it leaves the
        // window. Cleared, not disposed, so a load after it is attached again still runs.
        compositeDisposable.clear()
    }


    // Stored as JSON by writeToCache; modified is epoch milliseconds and url is checked for ORDER
    // pages.
    data class CachedContent(
            val data: WebContent,
            val modified: Long,
            val url: String
    )

    // admob equal to 1 asks for a top banner; height is in the units
    // GlobalConfiguration.getDimensionSize converts.
    data class WebContent(
            val height: Int,
            val html: String,
            val admob: Int
    )

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        /**
         * Lets the parent intercept touches again when this view gets an event that its children
         * did not consume.
         */
        parent.requestDisallowInterceptTouchEvent(false)
        return super.onTouchEvent(event)
    }

    companion object {
        /**
         * All time values here are milliseconds; REQUEST_TIMEOUT applies separately to connecting
         * and to reading.
         */
        const val RELOAD_MINIMUM_DELAY = 2000
        const val CACHE_EXPIRATION_PERIOD = 1000 * 60 * 60 * 24 * 2 //2 days
        const val CACHE_DIRECTORY = "WebContent"

        const val REQUEST_TIMEOUT = 5000
    }
}
