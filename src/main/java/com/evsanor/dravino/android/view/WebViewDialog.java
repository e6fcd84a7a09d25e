/*
 * Full-screen translucent dialog hosting a WebView that shows pages from web URLs, file paths or
 * raw resources, and keeps its own back-stack of loaded pages. A WebViewDialogController drives
 * it: JavaScript calls arrive through the jwindow bridge and are handed to the controller, which
 * answers through a listener to load pages, cancel or hide the dialog. The cancel settings are
 * mirrored into the controller so it knows whether it may close the dialog. On hide or detach the
 * WebView is blanked and the controller reference is dropped.
 */
package com.evsanor.dravino.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.catalog.Language;
import com.evsanor.dravino.android.core.resources.ResourceUrl;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.file.FileUtil;


import java.io.InputStream;
import java.util.Locale;
import java.util.Stack;
import timber.log.Timber;

public class WebViewDialog extends Dialog {

    private final Activity activity;

    public View mWebviewDialogLayoutRoot;
    private WebView mWebView;
    private WebViewDialogController webViewController;

    /**
     * Every load pushes an entry, so the top of the stack is the page currently shown.
     */
    private final Stack<WebViewHistoryItem> mWebViewHistory = new Stack<WebViewHistoryItem>();
    private boolean canceledOnTouchOutside;
    private boolean mCancelable = true;
    /**
     * Exposed to page JavaScript as "jwindow"; it is created at field initialisation so it already
     * exists when init registers it.
     */
    final Jwindow jwindow = new Jwindow();

    // Entry point used by the layout root click listener.
    public static void dispatchRootClick(WebViewDialog dialog, View view) {
        dialog.onRootClick(view);
    }

    private void onRootClick(View v) {
        // A tap on the root area outside the web content cancels only when cancel-on-outside-touch
        // was enabled.
        if(this.canceledOnTouchOutside)
            cancel();
    }

    public static WebViewDialog createOffline(Activity context) {
        // The offline start document is built as neither cancelable nor cancelable by outside
        // touch, so Dialog's default back and tap handling will not close it.
        WebViewDialog dialog = new WebViewDialog(context, ResourceUrl.DIALOGS.getStartDocumentOffline().getAbsolutePath());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public class Jwindow
    {
        private Jwindow() {}

        @JavascriptInterface
        public void call(String cmd)
        {
            // Methods marked JavascriptInterface run on a WebView thread rather than the UI
            // thread; calls are ignored once release has cleared the controller.
            if(webViewController != null)
            {
                webViewController.onCallInvoked(cmd);
            }
        }
    }

    public WebViewDialog(Activity context, String url) {
        this(context, url, false);
    }

    public WebViewDialog(Activity context, String url, boolean layerTypeSoftware) {
        this(context);

        // Software rendering is switched on before the controller requests the first page.
        if(layerTypeSoftware)
            mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        webViewController.loadPage(url);
    }

    private WebViewDialog(Activity context) {
        // The private constructor builds the views and the controller, and the public constructors
        // load the start page only afterwards. setCancelable(false) then pushes the cancel state
        // into the new controller.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = context;
        init();
        setCancelable(false);
    }

    private boolean goBack() {
        // This needs at least two entries: the current page and one to return to. Both are popped
        // because loadPage pushes the returned-to page again, so with [A, B] it pops B and A, and
        // reloading A leaves [A].
        if (mWebViewHistory.size() > 1) {
            // Drop the current page, then reload the previous one (it is pushed again on load)
            mWebViewHistory.pop();
            WebViewHistoryItem item = mWebViewHistory.pop();
            // Entries made by resource loads have a null URL and carry a resource id instead.
            if (item.mUrl != null) {
                loadPage(item.mUrl);
            } else {
                loadPage(item.mResourceId);
            }
            return true;
        }

        return false;
    }

    private void init() {
        webViewController = new WebViewDialogController(activity);

        setContentView(LayoutInflater.from(activity).inflate(R.layout.webview_dialog_layout, null));
        mWebviewDialogLayoutRoot = findViewById(R.id.layout_root);
        mWebView = findViewById(R.id.webView);
        // Fully transparent white
        mWebView.setBackgroundColor(0x00FFFFFF);

        WebSettings ws = mWebView.getSettings();
        // JavaScript must be on for both the jwindow bridge and the ResourceManager.init call
        // after each page.
        ws.setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(jwindow,"jwindow");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The language code is cut to two letters, and an empty code falls back to "en";
                // for Chinese the full locale string, such as "zh_CN", is used instead.
                String language = Locale.getDefault().getLanguage();

                if (TextUtils.isEmpty(language)) {
                    language = "en";
                } else if (language.length() > 2) {
                    language = language.substring(0, 2);
                }

                if("zh".equals(language)) {
                    language = Locale.getDefault().toString();
                }

                // This runs after every finished page, history reloads included, so each page's
                // ResourceManager gets the converted language code.
                mWebView.evaluateJavascript("ResourceManager.init('"+ Language.convertIsoJava2Net(language)+"')",null);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (webViewController != null && webViewController.isRedirectToExternalBrowser() && url != null && url.length() != 0) {
                    String target = url.trim().toLowerCase();

                    if (!target.startsWith("http") && !target.startsWith("www")) {
                        url = "http://" + url;
                    }

                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    // Returning true stops the WebView from loading the URL itself.
                    return true;
                }

                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());

        // This listener is the controller's only way to act on the dialog; its page loads go
        // through the history-tracking loadPage overloads.
        webViewController.setListener(new WebViewDialogController.WebViewDialogControllerListener() {
            @Override
            public void loadPage(String url) {
                WebViewDialog.this.loadPage(url);
            }

            @Override
            public void loadPage(int resource) {
                WebViewDialog.this.loadPage(resource);
            }

            @Override
            public void cancelDialog() {
                WebViewDialog.this.cancel();
            }

            @Override
            public void hide() {
                WebViewDialog.this.release();
                // The WebView is blanked and the controller dropped at once, but dismiss is posted
                // to the handler so it runs later rather than inside the current call.
                HandlerHolder.getHandler().post(WebViewDialog.this::dismiss);
            }
        });

        mWebviewDialogLayoutRoot.setOnClickListener(this::onRootClick);
    }

    private void loadPage(String url) {
        WebViewHistoryItem item = new WebViewHistoryItem();
        item.mUrl = url;
        mWebViewHistory.push(item);

        if(url.toLowerCase().startsWith("http")) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl("file://" + (url.startsWith("/") ? "" : "/") + url);
        }
    }

    private void loadPage(int resource) {
        // Resource id 0 means no resource, so nothing is pushed or loaded.
        if(resource == 0) return;

        StringBuilder sb = new StringBuilder();
        InputStream is = null;

        try {
            is = ServiceLocator.getInstance().getContext().getResources().openRawResource(resource);
            sb = FileUtil.readStream(is);
        } catch(Throwable t) {
            Timber.e(t);
        } finally {
            FileUtil.closeStream(is);
        }

        WebViewHistoryItem item = new WebViewHistoryItem();
        item.mResourceId = resource;
        mWebViewHistory.push(item);
        // The asset base URL lets relative links in the raw HTML resolve against the app's assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html", "utf-8", null);
    }

    private void release() {
        if(mWebView != null) {
            // Clearing the client keeps onPageFinished and URL overriding from running for the
            // blank page.
            mWebView.setWebViewClient(null);
            mWebView.loadDataWithBaseURL("about:blank", "", "text/html", "utf-8",null);
        }

        // From here on, jwindow calls are ignored and getWebViewDialogController returns null.
        webViewController = null;
    }

    private void updateCancelableState() {
        // The controller may close the dialog when either flag allows cancelling.
        webViewController.setCanHandleCloseDialog(this.canceledOnTouchOutside || mCancelable);
    }

    public WebViewDialogController getWebViewDialogController() {
        return webViewController;
    }

    @Override
    public void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the page history, and only when there is nothing to return to does
            // Dialog's normal back handling run.
            return !goBack() && super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.mCancelable = flag;
        updateCancelableState();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {

        // Cancelling on outside touch implies the dialog is cancelable, so that flag is turned on
        // first and mCancelable stays in step.
        if (cancel && !mCancelable) {
            setCancelable(true);
        }

        super.setCanceledOnTouchOutside(cancel);
        this.canceledOnTouchOutside = cancel;
        updateCancelableState();
    }

    /**
     * Holds either a URL or a resource id; goBack uses mUrl when it is non-null, and mResourceId
     * otherwise.
     */
    public static class WebViewHistoryItem {

        public String mUrl;
        public int mResourceId;

        private WebViewHistoryItem() {}
    }
}
