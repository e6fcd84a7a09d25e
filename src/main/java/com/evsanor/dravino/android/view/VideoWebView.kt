/*
 * Plays an embedded YouTube video in a web view placed over a page rectangle, with a transparent
 * overlay across the whole parent that routes taps. initView inflates the layout, adds the overlay
 * to the parent, builds the web view and calls adjustPosition. The layout params from
 * adjustPosition pass through the overridden setLayoutParams, which stores them in mViewParams;
 * the overlay's hit test and emulateClick both read that field. playVideo loads the embed page,
 * and when it finishes a synthetic tap at the video center is sent and a start event is logged.
 * Full screen comes from the forced flag or from the page's custom view, and clearView removes the
 * overlay.
 */
package com.evsanor.dravino.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.os.SystemClock
import android.text.TextUtils
import android.view.InputDevice
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.evsanor.dravino.android.RichMediaVideoData
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.MediaContent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.newspaperview.R

@SuppressLint("SetJavaScriptEnabled")
class VideoWebView(
        context: Context,
        parent: ViewGroup,
        rect: RectF,
        forceFullScreen: Boolean,
        listener: BaseVideoView.OnCancelListener,
        private val analyticsData: RichMediaVideoData
) : BaseVideoView(context) {

    /**
     * Set only through setLayoutParams; the overlay's hit test and emulateClick read its margins
     * and size, so neither may run before adjustPosition in initView.
     */
    private lateinit var mViewParams: CoordinatorLayout.LayoutParams
    private lateinit var mWebView: WebView
    private lateinit var mGestureView: View
    private val analytics: AnalyticsService = ServiceLocator.getInstance().analyticsTracker

    init {
        // The flags are set before initView because setLayoutParams, reached through
        // adjustPosition, reads mForceFullScreen.
        mForceFullScreen = forceFullScreen
        mOnCancelListener = listener
        initView(context, parent, rect)
    }

    /**
     * The ID is HTML-escaped, so characters such as quotes are written as entities inside the src
     * attribute of the full-size iframe.
     */
    private fun getYoutubeIFrameData(videoId: String): String {
        return ("<html><body><iframe id=\"player\" type=\"text/html\" width=\"100%\" height=\"100%\" \n"
                        + "src=\"https://www.youtube.com/embed/") +
                TextUtils.htmlEncode(videoId) +
                "\" \nframeborder=\"0\" allowfullscreen></iframe></body></html>"
    }

    /**
     * In forced full-screen mode, a page request to enter or leave its own full screen cancels the
     * view through the listener, but only while a video is attached; returning true makes the
     * caller skip its normal handling.
     */
    private fun handleForceModeSwitch(): Boolean {
        if (mForceFullScreen) {
            if (isAttached) {
                mOnCancelListener.onCancel()
            }
            return true
        }
        return false
    }

    private fun initView(context: Context, parent: ViewGroup, rect: RectF) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.webview_video_view, this)
        val contentWrapper = parent.findViewById<View>(R.id.newspaperview_window_content) as ViewGroup
        val contentView = contentWrapper.getChildAt(0)
        val cez = CoordinatorLayout.LayoutParams(parent.width, parent.height)
        // Overlay that forwards touches inside the video bounds to the web view
        // and passes touchscreen events on to the underlying page content.
        mGestureView = object : View(context) {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouchEvent(event: MotionEvent): Boolean {

                // Move events never reach the web view; other events are forwarded only when their
                // point lies strictly inside the video rectangle. With leftMargin 100 and width
                // 400, x must be above 100 and below 500.
                if (event.action != MotionEvent.ACTION_MOVE) {
                    if (event.x > mViewParams.leftMargin && event.x < mViewParams.leftMargin + mViewParams.width) {
                        if (event.y > mViewParams.topMargin && event.y < mViewParams.topMargin + mViewParams.height) {
                            // A copy is shifted into the web view's coordinates, so point (150,
                            // 80) with margins 100 and 50 arrives as (50, 30); only the copy is
                            // recycled.
                            val event2 = MotionEvent.obtain(event)
                            event2.setLocation(event2.x - mViewParams.leftMargin, event2.y - mViewParams.topMargin)
                            mWebView.dispatchTouchEvent(event2)
                            event2.recycle()
                        }
                    }
                }
                // Touchscreen events also reach the page content beneath, except in forced full
                // screen; returning true consumes every event at the overlay.
                if (event.source == InputDevice.SOURCE_TOUCHSCREEN && !mForceFullScreen) {
                    contentView.dispatchTouchEvent(event)
                }
                return true
            }
        }
        mGestureView.layoutParams = cez
        // Index 1 places the overlay after the parent's first child.
        parent.addView(mGestureView, 1)

        mWebView = WebView(context)
        // Initial size only; setLayoutParams later resizes the web view to match this view.
        mWebView.layoutParams = CoordinatorLayout.LayoutParams((rect.right - rect.left).toInt(), (rect.bottom - rect.top).toInt())
        mWebView.webViewClient = WebViewClient()
        val settings = mWebView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.pluginState = WebSettings.PluginState.ON
        mWebView.webChromeClient = object : WebChromeClient() {
            private lateinit var mCustomView: View
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                if (handleForceModeSwitch()) {
                    return
                }
                // The page's own full-screen view replaces the web view on a black background
                // across the whole parent, and mFullScreen makes isFullScreen report it.
                mCustomView = view
                mWebView.visibility = View.GONE
                mFullScreen = true
                mCustomView.layoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                mCustomView.setBackgroundResource(R.color.black)
                parent.addView(mCustomView)
            }

            override fun onHideCustomView() {
                if (handleForceModeSwitch()) {
                    return
                }
                // Removed only while it still has a parent; the web view is then shown again.
                if (mCustomView.parent != null) {
                    parent.removeView(mCustomView)
                }
                mFullScreen = false
                mWebView.visibility = View.VISIBLE
            }
        }
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Posted so the synthetic tap runs after the current message, once the loaded page
                // is in place.
                mWebView.post { emulateClick(parent) }
                analytics.richMediaTracking(
                        MediaContent.MediaContentType.video,
                        "firstStart",
                        analyticsData.issueDate,
                        analyticsData.issueSlug,
                        analyticsData.pageNumber)
            }
        }
        val rootView = findViewById<View>(R.id.root_view) as ViewGroup
        rootView.addView(mWebView, 0)
        // Must come last: it sets the layout params that fill mViewParams and resize mWebView.
        adjustPosition(rect)
    }

    override fun adjustPosition(viewRect: RectF) {
        val params = CoordinatorLayout.LayoutParams((viewRect.right - viewRect.left).toInt(),
                (viewRect.bottom - viewRect.top).toInt())
        // The margins put this view at the rectangle's top-left corner in the parent's
        // coordinates.
        params.leftMargin = viewRect.left.toInt()
        params.topMargin = viewRect.top.toInt()
        layoutParams = params
    }

    // Dispatches a synthetic tap at the center of the video area.
    private fun emulateClick(parent: View) {
        // Down and up share one point: margins (100, 50) with size 400 by 300 give (300, 200).
        // Both go to the parent, so they pass the overlay's hit test and reach the web view.
        val now = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_DOWN,
                ((mViewParams.leftMargin + mViewParams.width / 2).toFloat()),
                ((mViewParams.topMargin + mViewParams.height / 2).toFloat()), 0)
        val up = MotionEvent.obtain(now + 101, now + 100 * 3, MotionEvent.ACTION_UP,
                ((mViewParams.leftMargin + mViewParams.width / 2).toFloat()),
                ((mViewParams.topMargin + mViewParams.height / 2).toFloat()), 0)
        parent.dispatchTouchEvent(down)
        parent.dispatchTouchEvent(up)
    }

    override fun stopVideo(parentView: ViewGroup) {
        clearView(parentView)
    }

    /**
     * Blanks the page by opening and closing the document, removes the overlay and marks the view
     * detached, so later custom-view callbacks no longer call onCancel.
     */
    fun clearView(parent: ViewGroup) {
        mWebView.clearCache(true)
        mWebView.clearHistory()
        mWebView.loadUrl("javascript:document.open();document.close();")
        parent.removeView(mGestureView)
        isAttached = false
    }

    override val isFullScreen: Boolean
        get() = mForceFullScreen || mFullScreen

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        // Forced mode ignores the given position: the view fills the real screen from the
        // top-left, less GlobalConfiguration.getDimensionSize(62) plus the navigation bar height
        // when single tap does not toggle zoom.
        if (mForceFullScreen) {
            val size = GlobalConfiguration.getRealScreenSize(context)
            val margins = params as CoordinatorLayout.LayoutParams
            margins.leftMargin = 0
            margins.topMargin = 0
            val bottomSpacing = if (!ServiceLocator.getInstance().userSettings.isSingleTapToggleZoom)
                GlobalConfiguration.getDimensionSize(62) + GlobalConfiguration.getNavBarHeight(context)
            else 0
            margins.width = size.x
            margins.height = size.y - bottomSpacing
        }
        super.setLayoutParams(params)
        // Stored for the overlay and emulateClick; the web view then takes the same width and
        // height so it fills this view.
        mViewParams = params as CoordinatorLayout.LayoutParams
        val webviewLP = mWebView.layoutParams
        webviewLP.width = params.width
        webviewLP.height = params.height
        mWebView.layoutParams = webviewLP
    }

    override fun playVideo(videoUrl: String) {
        // The argument is used as a video ID in the embed page, not as a URL; isAttached is set
        // first so cancel requests work during playback.
        isAttached = true
        mWebView.loadDataWithBaseURL("https://media-host.example", getYoutubeIFrameData(videoUrl), "text/html", "utf-8", null)
    }
}
