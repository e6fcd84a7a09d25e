/*
 * Shows a login page in a WebView inside a dialog and reports the outcome to a Listener. The
 * constructor makes the page's returnUrl point at app:auth_finish. PDAuthorization watches
 * navigations and, when the page redirects there, turns the query parameters into a success Bundle
 * or an error message and then dismisses. The window stays hidden behind a progress spinner until
 * a page finishes loading. NativeAppBridge lets page script close the dialog, open deep links or
 * app screens, and open http(s) links in a browser, posting that work to mHandler.
 */
package com.evsanor.dravino.android.socialSignIn;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.deeplinking.DeepLinkItem;
import com.evsanor.dravino.android.deeplinking.DeepLinking;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.utils.misc.Extensions;
import com.evsanor.dravino.android.utils.webserver.HttpLocalWebServerBase;

import timber.log.Timber;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

public class OAuthAuthorizationDialog extends Dialog {

    /**
     * Redirect target the page must reach when it is done; shouldOverrideUrlLoading watches for
     * it.
     */
    private static String GENERIC_OAUTH_SCHEME = "app:auth_finish";
    /**
     * Package-private so the members injector can assign it; the constructor's inject call fills
     * it before any page can reach the bridge.
     */
    DeepLinking deepLinking;
    private final Listener mListener;
    private WebView mWebView;
    /**
     * Bound to the thread that constructs the dialog; bridge methods run on a WebView background
     * thread and post their UI work here.
     */
    private Handler mHandler = new Handler();
    private ProgressDialog mSpinner;
    private String mUrl;
    private WebViewClient mClient;
    /**
     * Cleared by dismiss so late WebView callbacks neither show nor hide the spinner.
     */
    private boolean mActive = true;
    private boolean completed; // if oauth process completed

    /**
     * Set by trackHit and read only in shouldOverrideUrlLoading.
     */
    private String trackPage;
    private Runnable trackPageOnHitCallback;
    private SocialSignInResolver socialSignInResolver = new SocialSignInResolver();

    public OAuthAuthorizationDialog(Context context, String url, Listener listener) {
        super(context, R.style.Theme_Dravino_Light_Dialog_NoActionBar);
        mUrl = url;
        mListener = listener;
        mClient = new PDAuthorization();
        if (!mUrl.contains(GENERIC_OAUTH_SCHEME)) {
            mUrl += (mUrl.contains("?")) ? "&" : "?";
            mUrl += "returnUrl=" + URLEncoder.encode(GENERIC_OAUTH_SCHEME);
        }
        ServiceLocator.getInstance().getServiceComponent().inject(this);
    }

    private View initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.pr_oauth_dialog, null);
        // The close button informs the listener through onCloseClicked, not onCancel.
        root.findViewById(R.id.dialog_close).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCloseClicked();
            }
            dismiss();
        });
        mWebView = (WebView) root.findViewById(R.id.web_view);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(mClient);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                dismiss();
                if (mListener != null
                        && !completed
                        && window.getUrl() != null
                        && !window.getUrl().contains("externalauth/processauthorization")) {
                    mListener.onCancel();
                }
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.addJavascriptInterface(new NativeAppBridge(), "nativeAppBridge");
        mWebView.loadUrl(mUrl);
        return root;
    }

    /**
     * Stretches the window to fill the screen and keeps its other attributes; it does nothing
     * while there is no window.
     */
    private void requestFullPage() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window win = getWindow();
        if (win != null) {
            params.copyFrom(win.getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(params);
        }
    }

    private void setVisibility(int visibility) {
        if (getWindow() != null) {
            getWindow().getDecorView().setVisibility(visibility);
        }
    }

    @Override
    public void dismiss() {
        // Set first so the onPageStarted fired by the blank load does not reshow the spinner.
        mActive = false;
        mWebView.stopLoading();
        mWebView.loadUrl("about:blank");

        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
        } catch (Exception e) {
            Timber.e(e);
        }

        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        try {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            Timber.e(e);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSpinner = ServiceLocator.getInstance().getUserNotification().showProgressDialog(getContext(), "", getContext().getString(R.string.dlg_processing), false, true, di -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });

        setVisibility(View.GONE);
        Window win = getWindow();
        if (win != null) {
            win.setBackgroundDrawableResource(R.color.transparent);
        }
        addContentView(initView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStop() {
        // mSpinner is assigned in onCreate, which must have run before the dialog stops.
        mSpinner.dismiss();
        super.onStop();
    }

    /**
     * A later call replaces both values. The callback runs on every intercepted URL containing the
     * substring, so it can fire more than once.
     */
    public void trackHit(String trackPage, Runnable onHitCallback) {
        this.trackPage = trackPage;
        this.trackPageOnHitCallback = onHitCallback;
    }


    /**
     * onSuccess gets null from app:close-webview and a Bundle of redirect parameters from
     * app:auth_finish.
     */
    public interface Listener {

        void onCancel();

        void onError(String message);

        void onSuccess(Bundle response);

        void onCloseClicked();
    }

    public class PDAuthorization extends WebViewClient {

        private PDAuthorization() {}

        /**
         * Handles app:close-webview: it reports success with no data and marks the flow completed
         * before dismissing.
         */
        private void finished() {
            completed = true;
            mListener.onSuccess(null);
            dismiss();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Timber.tag("PDAuthorization")
                    .d("onPageFinished: " + url);

            // Acts only while the spinner is up and the dialog is active. On a finish it also
            // reveals the window and, when isTablet is false, stretches it to full screen.
            if (mSpinner.isShowing() && mActive) {
                mSpinner.dismiss();
                setVisibility(View.VISIBLE);
                if (!GlobalConfiguration.isTablet()) {
                    requestFullPage();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Timber.tag("PDAuthorization")
                    .d("onPageStarted: " + url);
            super.onPageStarted(view, url, favicon);
            if (mActive) {
                mSpinner.show();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            Timber.tag("PDAuthorization")
                    .d("onReceivedError: " + failingUrl);

            super.onReceivedError(view, errorCode, description, failingUrl);
            // Swaps in the app's connection message when no network is reported or the text
            // mentions INTERNET_DISCONNECTED in any case, e.g. net::ERR_INTERNET_DISCONNECTED;
            // other error text passes through unchanged.
            final boolean internetNotAvailable = !NetworkConnectionManager.isNetworkAvailable();
            final boolean isInternetDisconnection = !TextUtils.isEmpty(description)
                    && description.toLowerCase().contains("INTERNET_DISCONNECTED".toLowerCase());
            if (internetNotAvailable || isInternetDisconnection) {
                description = ServiceLocator.getInstance().getContext()
                        .getString(R.string.error_connection);
            }

            mListener.onError(description);
            dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Timber.tag("PDAuthorization")
                    .d("shouldOverrideUrlLoading: " + url);
            // The resolver and the tracking check see every URL, including the final app:
            // redirects, before those are tested.
            socialSignInResolver.resolve(url, view);

            if (trackPage != null
                    && trackPageOnHitCallback != null
                    && url.contains(trackPage)) {
                trackPageOnHitCallback.run();
            }

            // Returning true keeps the WebView from loading the app: URLs. Because close-webview
            // is checked first, a URL containing both counts as plain success.
            if (url.contains("app:close-webview")) {
                finished();
                return true;
            }

            if (url.contains(GENERIC_OAUTH_SCHEME)) {
                Bundle values = new Bundle();
                Map<String, String> urlParams = HttpLocalWebServerBase.getUrlParams(url);

                if (urlParams.containsKey("error_code")) {
                    // HTTP_INTERNAL_ERROR (500) is handed to tryParse and also has its own case.
                    // For example error_code=2 reports the account-used-for-sign-in message, while
                    // error_code=3, having no case, reports the unexpected-error text.
                    int errorCode = Extensions.tryParse(urlParams.get("error_code"), HttpURLConnection.HTTP_INTERNAL_ERROR);
                    switch (errorCode) {
                        case 1:
                            mListener.onError(ServiceLocator.getInstance().getContext()
                                    .getString(R.string.error_access_token_expired));
                            break;
                        case 2:
                            mListener.onError(ServiceLocator.getInstance().getContext()
                                    .getString(R.string.error_account_is_used_for_singin));
                            break;
                        case 4:
                            mListener.onError(ServiceLocator.getInstance().getContext()
                                    .getString(R.string.error_user_name_in_use));
                            break;
                        case 5:
                            mListener.onError(ServiceLocator.getInstance().getContext()
                                    .getString(R.string.error_access_token_from_diff_account));
                            break;
                        case 6:
                            mListener.onError(ServiceLocator.getInstance().getContext()
                                    .getString(R.string.error_linked_to_another_account));
                            break;
                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                            mListener.onError(ServiceLocator.getInstance().getContext()
                                    .getString(R.string.error_externalauth_500));
                            break;
                        default:
                            mListener.onError(ServiceLocator.getInstance().getContext()
                                    .getString(R.string.error_unexpected_error));
                    }
                } else {
                    // Copies each parameter as a string, e.g. token=abc becomes a Bundle entry
                    // token with the value abc.
                    for(Map.Entry<String, String> entry:urlParams.entrySet()){
                        values.putString(entry.getKey(), entry.getValue());
                    }
                    mListener.onSuccess(values);
                }
                // Set for both success and error so a later onCloseWindow does not also report a
                // cancel.
                completed = true;
                dismiss();
                return true;
            }
            return false;
        }
    }

    /**
     * Exposed to page script as nativeAppBridge. Work touching views or navigation is posted to
     * mHandler. Deep links and external URLs are honoured only while the WebView is on the host of
     * mUrl.
     */
    public class NativeAppBridge {

        /**
         * Opaque string the page stores and reads back; it stays null until first set and lasts
         * across page loads within this dialog.
         */
        String authData = null;

        private NativeAppBridge() {}

        private void handleCloseWindow(String deepLink) {
            processDeeplink(deepLink);
            dismiss();
        }

        /**
         * Host comparison ignores case; there is no match when the WebView has no current URL or
         * either URL lacks a host.
         */
        private boolean isFromStartHost() {
            String current = mWebView != null ? mWebView.getUrl() : null;
            if (current == null) {
                return false;
            }
            String host = Uri.parse(current).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(mUrl).getHost());
        }

        private void openExternally(String url) {
            Uri uri = url != null ? Uri.parse(url) : null;
            String scheme = uri != null ? uri.getScheme() : null;
            // A null URL, a scheme other than http or https, or a page off the start host is
            // dropped silently; a missing browser is only logged.
            if (!isFromStartHost()
                    || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                return;
            }
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(uri);
                getContext().startActivity(i);
            } catch (ActivityNotFoundException e) {
                Timber.e(e);
            }
        }

        private static void logDeeplinkError(Throwable t) throws Exception {
            Timber.tag("DeepLink")
                    .e(t);
        }

        /**
         * Parses the link asynchronously and opens the resulting item with both routers; an
         * NDWrapper with a null value opens nothing, and parse errors are logged under the
         * DeepLink tag.
         */
        private void processDeeplink(String deepLink) {
            if (!isFromStartHost()) {
                return;
            }
            deepLinking.parseDeepLinkCommand(Uri.parse(deepLink))
                    .subscribe(deepLinkData -> {
                        NDWrapper wrap = (NDWrapper) deepLinkData;
                        if (wrap.value != null) {
                            RouterFragment mainRouter = NavigationController.getMainRouter(getContext());
                            RouterFragment dialogsRouter = NavigationController.getDialogRouter(getContext());

                            ServiceLocator.getInstance().getNavigationController().openFragment(mainRouter, dialogsRouter, (DeepLinkItem) wrap.value);
                        }
                    }, error -> logDeeplinkError(error));
        }

        @JavascriptInterface
        public void openUrlInExternalBrowser(final String url) {
            mHandler.post(() -> openExternally(url));
        }

        @JavascriptInterface
        public void closeWindow() {
            closeWindow(null);
        }

        @JavascriptInterface
        public void closeWindow(final String deepLink) {
            // With a link, the dialog is dismissed even when the host check rejects that link;
            // without one, cancel() ends the dialog.
            if (!TextUtils.isEmpty(deepLink)) {
                mHandler.post(() -> handleCloseWindow(deepLink));
            } else {
                mHandler.post(OAuthAuthorizationDialog.this::cancel);
            }
        }

        @JavascriptInterface
        public void openAppView(String viewName) {
            openAppView(viewName, null);
        }

        @JavascriptInterface
        public void openAppView(String viewName, String deepLink) {
            // A deep link takes precedence over viewName. Otherwise hotspotmap opens only when the
            // navigation options enable it, signup opens registration, and any other name opens
            // nothing. In every case the dialog is dismissed.
            mHandler.post(() -> {
                if (!TextUtils.isEmpty(deepLink)) {
                    processDeeplink(deepLink);
                } else {
                    if ("hotspotmap".equalsIgnoreCase(viewName)
                            && ServiceLocator.getInstance().getAppConfiguration().getNavigationOptions().isHotSpotMapEnabled()) {
                        RouterFragment mainRouter = NavigationController.getMainRouter(getContext());

                        ServiceLocator.getInstance().getNavigationController().openHotspotMap(mainRouter, new Bundle());
                    } else if ("signup".equalsIgnoreCase(viewName)) {
                        RouterFragment dialogsRouter = NavigationController.getDialogRouter(getContext());
                        ServiceLocator.getInstance().getNavigationController().openRegistration(dialogsRouter, null, false);
                    }
                }
                dismiss();
            });
        }

        @JavascriptInterface
        public Integer bridgeVer() {
            return 2;
        }

        @JavascriptInterface
        public String codeVer() {
            return ServiceLocator.getInstance().getGeneralInfo().getCodeVersion();
        }

        @JavascriptInterface
        public String getAuthState() {
            return this.authData;
        }

        @JavascriptInterface
        public void setAuthState(String data) {
            this.authData = data;
        }
    }
}
