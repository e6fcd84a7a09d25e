/*
 * A full-screen translucent dialog hosts a WebView that loads a local popups page and drives it by
 * evaluating `TextViewAPI` JavaScript calls. The page answers through the `jwindow` bridge, whose
 * `call` method parses query-style commands and either answers with more script, notifies the
 * `SmartPopupListener`, or opens other screens. Every public show method polls every 250 ms until
 * `mIsReady` becomes true, which `updateNetworkState` sets after the page reports `ready` or after
 * a show call pushes the online state. A first show leaves the WebView invisible until the page
 * sends `modalSet`. The `mFirstRun`, `mDismissed` and `mIsReady` flags, the current `mService` and
 * the listener are shared by the bridge, the show methods and the reachability callback.
 */
package com.evsanor.dravino.android.reading.smartflow;

import timber.log.Timber;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.catalog.Language;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.hotzone.model.StatusItem;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.AuthService;
import com.evsanor.dravino.android.core.net.HomeFeedService;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.core.resources.ResourceUrl;
import com.evsanor.dravino.android.core.utils.ArticleUtils;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationActivity;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.SmartPopup;
import com.evsanor.dravino.android.reading.SmartPopupActionsConfig;
import com.evsanor.dravino.android.reading.SmartPopupListener;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.search.SearchParams;
import com.evsanor.dravino.android.search.SearchView;
import com.evsanor.dravino.android.socialSignIn.OAuthAuthorizationDialog;
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider;
import com.evsanor.dravino.android.utils.webserver.HttpLocalWebServerBase;

import androidx.webkit.WebViewAssetLoader;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides showing popups, the class listens for service reachability changes, so `mService` can be
 * swapped while it is alive; `destroy` must be called to drop that subscription and the bridge.
 */
public class SmartPopupWindow extends Dialog implements ServiceReachability.Listener, SmartPopup {
    /**
     * Passed to `openAuthorization` by `destroyAndAuthorize` and matched in `onActivityResult`,
     * where a cancelled result with this code tells the page that authorization was cancelled.
     */
    private static final int SP_AUTHORIZE_REQUEST_CODE = 2008;
    /**
     * Volatile because `updateNetworkState` may write it from a thread-pool thread while the show
     * methods' retry loops read it from posted runnables.
     */
    private volatile boolean mIsReady;
    private final WebView mWebView;
    private final FileHandlerWebChromeClient mFileHandlerWebChromeClient;
    private final SmartPopupActionsConfig mSmartPopupActionsConfig;
    private final MyLibraryItem mLibraryItem;
    /**
     * True until the first `show()`; `showHotZone`, `showArticlePopup` and `showComments` only
     * show the dialog themselves while this is true, so later reappearances depend on the page's
     * `modalSet` command.
     */
    private boolean mFirstRun = true;
    final Activity mActivity;
    /**
     * Not final: `updateService` may replace it with another service or set it to null when the
     * service manager no longer lists it.
     */
    private Service mService;
    /**
     * Created fresh by each `showSearch`, then extended by `handleStartSearch` with the payload
     * the page returns.
     */
    private SearchParams mSearchParams;
    /**
     * Holds the reachability subscription and any social sign-in requests; `destroy` disposes all
     * of them at once.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private SearchView mSearchView;
    /**
     * Remembered by `showArticlePopup` so that a later `share` command without tokens shares the
     * article the context menu was opened for.
     */
    private Article mLastArticle;
    private SmartPopupListener mListener;
    /**
     * Set on the first `dismiss` after a show and cleared by `show`; it stops pending show retries
     * and keeps the page and listener from being told twice about one dismissal.
     */
    private boolean mDismissed;
    /**
     * Shown while a non-silent show call waits for readiness; removed by `showAfterProgress`, and
     * cancelling it dismisses this window.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Filled only when the page sends `externalAuthentication`, so `onActivityResult` forwards
     * social sign-in results only after such a request.
     */
    private ClientConfigRepository mClientConfigRepository;

    /**
     * Loading of the popups page starts here, before any show call, so the page's `init` and
     * `ready` commands can arrive while the dialog is still hidden.
     */
    public SmartPopupWindow(Activity activity, MyLibraryItem libraryItem, Service service) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        mLibraryItem = libraryItem;
        mService = service;
        mActivity = activity;
        // Built once from the item and the service given here; a later change of `mService` does
        // not rebuild it.
        mSmartPopupActionsConfig = SmartPopupActionsConfig.createInstance(libraryItem, service);
        mWebView = new WebView(activity);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mWebView);
        mWebView.setBackgroundColor(0xFFFFFF);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        mWebView.addJavascriptInterface(new Jwindow(), "jwindow");
        final boolean isCorsPolicyEnabledOnLocalServer = false;
        final WebViewAssetLoader assetLoader = null;
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // When the flag is set, a response from the asset loader gets an
                // `Access-Control-Allow-Origin: *` header; returning null lets the WebView load
                // the request itself.
                if (isCorsPolicyEnabledOnLocalServer) {
                    WebResourceResponse response = assetLoader.shouldInterceptRequest(request.getUrl());
                    if (response != null) {
                        HashMap<String, String> respHead = new HashMap<>();
                        respHead.put("Access-Control-Allow-Origin", "*");
                        response.setResponseHeaders(respHead);
                    }
                    return response;
                }
                return null;
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                if (isCorsPolicyEnabledOnLocalServer && url.startsWith("http://appassets.androidplatform.net"))
                    return false;
                if (url.startsWith("mailto:")) {
                    final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    mActivity.startActivity(
                            emailIntent);
                    return true;
                }
                if (url.startsWith("http") && mActivity != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.Theme_Dravino_Info_Dialog_Alert);
                    builder.setTitle(R.string.app_name);
                    String message = mActivity.getString(R.string.navigate_external_link, url);
                    builder.setMessage(message);
                    builder.setNegativeButton(R.string.btn_no, (dialog, which) -> dialog.dismiss());
                    // The browser launch sits in a try block because the device may have no
                    // activity for `ACTION_VIEW` on that URL; the failure is only logged.
                    builder.setPositiveButton(R.string.btn_yes, (dialog, which) -> {
                        dialog.dismiss();
                        try {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(url));
                            mActivity.startActivity(browserIntent);
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    });

                    builder.show();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Kept in a field because `onActivityResult` forwards activity results to it.
        mFileHandlerWebChromeClient = new FileHandlerWebChromeClient(activity);
        mWebView.setWebChromeClient(mFileHandlerWebChromeClient);
        loadPopups();
        // The returned subscription calls `accept` whenever the list of services changes; it lives
        // in the composite so `destroy` ends it.
        mCompositeDisposable.add(ServiceLocator.getInstance().getServiceReachability().listen(this));
    }

    public class Jwindow {
        /**
         * Private so that only the outer class, which registers one instance in the constructor,
         * can create it.
         */
        private Jwindow() {
        }

        private RouterFragment getDialogRouter() {
            return NavigationController.getDialogRouter(getContext());
        }

        private RouterFragment getRouter() {
            return NavigationController.getMainRouter(getContext());
        }

        @JavascriptInterface
        public void call(final String request) {
            Timber.tag("SmartPopupWindow").d("requestFromHtmlView " + request);

            if (request.startsWith("http://") || request.startsWith("https://")) {
                HandlerHolder.getHandler().post(() -> openOAuthDialog(request));
                return;
            }


            Map<String, String> paramMap = HttpLocalWebServerBase.getUrlParams(request);
            String cmd = paramMap.remove("cmd");

            // The page asks to be visible: the progress dialog goes away, the dialog is shown and
            // the WebView revealed.
            if (cmd.equalsIgnoreCase("modalSet")) {
                HandlerHolder.getHandler().post(() -> showAfterProgress());
                return;
            }

            if (cmd.equalsIgnoreCase("modalReset")) {
                // A finishing activity is skipped so no dialog dismissal is posted against a
                // closing window.
                if (!mActivity.isFinishing())
                    HandlerHolder.getHandler().post(() -> SmartPopupWindow.this.dismiss());
                return;
            }

            // Handshake after the page loads: device info, the online services URL, account and
            // smart-flow parameters, the share context-menu override, the sharing targets and each
            // native sign-in provider, sent in that order with `Init` first.
            if (cmd.equalsIgnoreCase("init")) {

                final String deviceModel = Build.MODEL;
                // Screen size values above 3 are reported as `Tablet`, all others as `Phone`.
                final String deviceType = (GlobalConfiguration.SCREEN_SIZE > 3) ? "Tablet" : "Phone";
                final String deviceName = Build.DISPLAY;
                final String osVer = Build.VERSION.RELEASE;
                final String manufacturer = Build.MANUFACTURER;
                final String applyCss = ServiceLocator.getInstance().getContext().getString(R.string.smart_flow_custom_css);
                // The .NET-style language code is joined to the lowercased country, so a locale
                // with country `US` ends in `-us`.
                final String uiLanguage = Language.convertIsoJava2Net(Locale.getDefault().getLanguage()) + "-" + Locale.getDefault().getCountry().toLowerCase();
                // Built as a JavaScript object literal with single-quoted values, not as JSON, and
                // passed directly as the argument of `Init`.
                String initParams = "{systemName:'Android', deviceModel:'" + deviceModel + "', deviceType:'" + deviceType + "', deviceName:'" + deviceName + "', osVer:'" + osVer + "', manufacturer:'" + manufacturer + "', debug:'0', applycss:'" + applyCss + "', uiLanguage:'" + uiLanguage + "' }";
                runJavaScript("TextViewAPI.Init(" + initParams + ")");
                runJavaScript("TextViewAPI.SetUrlsProvider({serviceUrl:'" + ResourceUrl.ONLINE_SERVICES.getOnlineViewUrl(mService) + "'})");
                // `IsDeviceAccount` is 0 only for a non-null service that is not a device account,
                // so a null service sends 1. `SFisDisabled` is 1 when the new article view is off,
                // there is no library item, or the item is right-to-left or has smart flow
                // disabled.
                runJavaScript("TextViewAPI.Parameters({ IsDeviceAccount:"
                        + (mService != null && !mService.isDeviceAccount() ? "0" : "1")
                        + ", noEventStream:1, SFisDisabled:"
                        + ((!ServiceLocator.getInstance().getUserSettings().isNewArticleView() || mLibraryItem == null || mLibraryItem.isRightToLeft() || mLibraryItem.isSmartFlowDisabled()) ? "1"
                                : "0")
                        + ", enableOpinions:0, allowDeviceAccountSharing: 0})");


                runJavaScript("TextViewAPI.contextMenuOverride('share')");
                runJavaScript("TextViewAPI.ActionsConfig({config: {native: {sharing: {email: true, facebook:true, twitter:true}}}})");

                ClientConfigRepository clientConfigRepository = ServiceLocator.getInstance().getClientConfigRepository();
                for (SocialSingInProvider provider : clientConfigRepository.getNativeProviders()) {
                    String externalAuth = "TextViewAPI.registerExternalAuthentication('" + provider.getId() + "')";
                    runJavaScript(externalAuth);
                }

                return;
            }

            // The page is ready: it receives the issue and actions configuration, then the online
            // state, whose update sets `mIsReady` and lets the waiting show calls proceed.
            if (cmd.equalsIgnoreCase("ready")) {
                if (mLibraryItem != null) {
                    updateActionsConfig(mSmartPopupActionsConfig);
                }

                updateNetworkState(false);
                return;
            }

            // Passes `forced=true` to the ticket and preload fetches, unlike every other caller of
            // `updateNetworkState`.
            if (cmd.equalsIgnoreCase("updateOnlineState")) {
                updateNetworkState(true);
                return;
            }

            if (cmd.equalsIgnoreCase("share") || cmd.startsWith("share.")) {
                // With tokens, the page is asked to return its waiting data through
                // `jwindow.share`; `replace` strips the prefix, so `share.email` sends `email` as
                // the type. Without tokens, the app's sharing repository shares `mLastArticle`.
                if (paramMap.containsKey("tokens")) {
                    runJavaScript("jwindow.share('" + cmd.replace("share.", "") + "',TextViewAPI.getWaitingData('" + paramMap.get("tokens") + "'))");
                } else {
                    HandlerHolder.getHandler().post(() -> shareArticle());
                }
                return;
            }

            if (cmd.equalsIgnoreCase("listen")) {
                if (mListener != null) {
                    HandlerHolder.getHandler().post(() -> listenClicked());
                }
                return;
            }

            if (cmd.equalsIgnoreCase("print")) {
                return;
            }

            if (cmd.equalsIgnoreCase("textview")) {
                if (mListener != null) {
                    HandlerHolder.getHandler().post(() -> notifyTextViewClickedFromHotzone());
                }
                return;
            }

            if (cmd.equalsIgnoreCase("pageview")) {
                // If the issue id differs from the current item's issue, or there is no current
                // item, that issue is opened instead. A downloaded library item opens the
                // newspaper view with article and page extras; otherwise the order screen opens.
                // Other page views only notify the listener.
                if (paramMap.containsKey("artid") || paramMap.containsKey("issueid")) {
                    String artId = paramMap.get("artid");
                    String issueId = paramMap.get("issueid");
                    String pageNumber = paramMap.get("page");
                    String listIndex = paramMap.get("listIndex");

                    if (!TextUtils.isEmpty(issueId) && (mLibraryItem == null || !mLibraryItem.getIssueId().equals(issueId))) {
                        // The first four characters of the issue id are taken as the newspaper id.
                        String newspaperId = issueId.substring(0, 4);
                        Newspaper newspaper = ServiceLocator.getInstance().getNewspaperProvider().getNewspaper(newspaperId);

                        // The sponsor analytics event fires only when the page passed a list index
                        // and the newspaper resolves.
                        if (!TextUtils.isEmpty(listIndex) && newspaper != null) {
                            ServiceLocator.getInstance().getAnalyticsTracker().PR_SponsorPDF_tap_WelcomeMessage(Integer.parseInt(listIndex), newspaper.getSlug());
                        }

                        MyLibraryItem myLibraryItem = ServiceLocator.getInstance().getMyLibraryCatalog().findItem(issueId);
                        if (myLibraryItem != null) {
                            Intent intent = ServiceLocator.getInstance().getNavigationController().getNewspaperView(myLibraryItem, null);
                            intent.putExtra("article_id", artId);
                            intent.putExtra("page_number", pageNumber);
                            // Unlike most branches, this activity start runs directly on the
                            // bridge thread rather than being posted.
                            mActivity.startActivity(intent);
                            return;
                        }

                        String dateInStr = null;
                        // A date is parsed only when the id is longer than the four-character
                        // prefix. It is formatted as `yyyy-MM-dd` with `Locale.US`, so the digits
                        // are ASCII whatever the device locale is, and it stays null when no date
                        // is found.
                        if (issueId.length() > 4) {
                            Date date = Issue.getDateFromIssue(issueId);
                            if (date != null) {
                                dateInStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                            }
                        }
                        final String finalDateInStr = dateInStr;
                        // The newspaper id and date string go to `openNewOrder`, which tears down
                        // this window before navigating.
                        HandlerHolder.getHandler().post(() -> openNewOrder(newspaperId, finalDateInStr));
                        return;
                    }
                }
                if (mListener != null) {
                    HandlerHolder.getHandler().post(() -> notifyTextViewClicked());
                }
                return;
            }

            if (cmd.equalsIgnoreCase("showCatalog")) {
                HandlerHolder.getHandler().post(() -> destroyAndOpenLocalStore());
                return;
            }
            if (cmd.equalsIgnoreCase("startSearch")) {
                // This is the first half of a round trip: the page is asked to hand the waiting
                // search data back through `jwindow.getResults`.
                runJavaScript("jwindow.getResults('startSearch', TextViewAPI.getWaitingData('" + paramMap.get("tokens") + "'))");
                return;
            }

            if (cmd.equalsIgnoreCase("bookmarked")) {
                if (paramMap.containsKey("artid")) {
                    // A bookmark event without `artid` is ignored; the map is captured by the
                    // posted runnable.
                    HandlerHolder.getHandler().post(() -> notifyBookmarked(paramMap));
                }
                return;
            }

            if (cmd.equals("signIn")) {
                HandlerHolder.getHandler().post(() -> destroyAndAuthorize());
                return;
            }

            if (cmd.equals("showUserProfileView")) {
                runJavaScript("jwindow.getResults('showUserProfileView', TextViewAPI.getWaitingData('" + paramMap.get("tokens") + "'))");
                return;
            }

            if (cmd.equals("hotzonestatuschanged")) {
                // The hot zone state is refreshed only when the status number the page reports
                // maps to a value different from the controller's last status.
                if (ServiceLocator.getInstance().getHotzoneController().getLastStatus().getStatus() != StatusItem.StatusValue.Companion.fromValue(Integer.parseInt(paramMap.get("status")))) {
                    ServiceLocator.getInstance().getHotzoneController().getState(false);
                }
                return;
            }

            if (cmd.equals("articleCommentsCountUpdate")) {
                if (mListener != null) {
                    HandlerHolder.getHandler().post(() -> updateCommentsCount(paramMap));
                }
                return;
            }

            if (cmd.equals("externalAuthentication")) {
                // The repository is kept in a field so `onActivityResult` can forward the sign-in
                // result. `signup` requests a login, and any other auth type requests a
                // permission. Success returns the external id or value to the page, an error calls
                // `processExternalAuth` with no argument, and each request's disposable is kept
                // for disposal on destroy.
                String provider = paramMap.get("provider");
                mClientConfigRepository = ServiceLocator.getInstance().getClientConfigRepository();
                SocialSingInProvider providerInstance = mClientConfigRepository.get(provider);

                if ("signup".equals(paramMap.get("authtype"))) {
                    Disposable cancellable = providerInstance.requestLogin(mActivity, mService, true, null, new SocialSingInProvider.SocialSingInProviderCallback() {
                        @Override
                        public void onAuthorized(String externalId, boolean userIsNew) {
                            runJavaScript("TextViewAPI.processExternalAuth('" + externalId + "')");
                        }

                        @Override
                        public void onError(String error) {
                            runJavaScript("TextViewAPI.processExternalAuth()");
                        }
                    });
                    if (cancellable != null) {
                        mCompositeDisposable.add(cancellable);
                    }
                } else {
                    Disposable cancellable = providerInstance.requestPermission(mActivity, mService, new SocialSingInProvider.SocialSingInProviderCallback() {
                        @Override
                        public void onAuthorized(String prValue, boolean b) {
                            runJavaScript("TextViewAPI.processExternalAuth('" + prValue + "')");
                        }

                        @Override
                        public void onError(String error) {
                            runJavaScript("TextViewAPI.processExternalAuth()");
                        }
                    });
                    if (cancellable != null) {
                        mCompositeDisposable.add(cancellable);
                    }
                }
            }

            if (cmd.equals("showAccount")) {
                HandlerHolder.getHandler().post(() -> openAccountsPrimary());
                return;
            }

            // The browser is started directly from the bridge thread; when no app can open the
            // URL, the failure is only logged.
            if (cmd.equals("openUrlInExternalBrowser")) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(paramMap.get("url")));
                    mActivity.startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    Timber.e(e);
                }
                return;
            }

            if (cmd.equals("pagesetupdated")) {
                mListener.updatePageSets();
                return;
            }

            if (cmd.equals("documentview")) {
                // The document opens only when its id is present and not empty; the list index is
                // passed along even when it is absent.
                if (paramMap.containsKey("documentId")) {
                    final String documentId = paramMap.get("documentId");
                    final String listIndex = paramMap.get("listIndex");

                    if (!TextUtils.isEmpty(documentId))
                        HandlerHolder.getHandler().post(() -> openLocalStoreDocument(documentId, listIndex));

                }
            }
        }

        @JavascriptInterface
        public void getResults(final String action, final String payload) {
            if (mListener != null) {
                HandlerHolder.getHandler().post(() -> handleStartSearch(action, payload));
            }
        }

        @JavascriptInterface
        public void share(String type, String data) {
        }

        /**
         * Cancel, error and success all call `processExternalAuth` with no arguments so the page
         * can leave its waiting state; the close button does nothing.
         */
        private void openOAuthDialog(String url) {
            OAuthAuthorizationDialog oAuthAuthorizationDialog = new OAuthAuthorizationDialog(getContext(), url, new OAuthAuthorizationDialog.Listener() {
                @Override
                public void onCancel() {
                    runJavaScript("TextViewAPI.processExternalAuth()");
                }

                @Override
                public void onCloseClicked() {
                }

                @Override
                public void onError(String url) {
                    runJavaScript("TextViewAPI.processExternalAuth()");
                }

                @Override
                public void onSuccess(Bundle data) {
                    runJavaScript("TextViewAPI.processExternalAuth()");
                }
            });
            oAuthAuthorizationDialog.show();
        }

        /**
         * The page's JSON payload is merged into the params that `showSearch` created. A parse
         * error is logged, and the search still runs with the params as they were. The query is
         * then mirrored into the search view without submitting it (`false`), and the keyboard is
         * hidden.
         */
        private void handleStartSearch(String action, String payload) {
            if ("startSearch".equals(action)) {
                try {
                    mSearchParams.extend(new JSONObject(payload));
                } catch (JSONException e2) {
                    Timber.e(e2);
                }
                mListener.searchArticle(mSearchParams);
                if (mSearchView != null) {
                    mSearchView.setQuery(mSearchParams.getText(), false);
                    mSearchView.hideKeyboard();
                }
            }
        }

        private void showWebView() {
            mWebView.setVisibility(View.VISIBLE);
        }

        /**
         * This window is torn down first. The authorization screen then opens with
         * `SP_AUTHORIZE_REQUEST_CODE` so that a cancelled result can be recognized in
         * `onActivityResult`.
         */
        private void destroyAndAuthorize() {
            destroy();

            NavigationActivity navigationActivity = NavigationController.getNavigationActivity(mActivity);
            ServiceLocator.getInstance().getNavigationController().openAuthorization(navigationActivity.getDialogRouter(), SP_AUTHORIZE_REQUEST_CODE);
        }

        private void updateCommentsCount(Map<String, String> params) {
            // The count arrives as a string and is parsed as an int.
            mListener.onUpdateArticleCommentsCount(params.get("artid"), Integer.parseInt(params.get("count")));
        }

        private void openAccountsPrimary() {
            RouterFragment router = getRouter();
            ServiceLocator.getInstance().getNavigationController().openAccountsWithPrimaryService(router);
        }

        private void openLocalStoreDocument(String documentId, String listIndex) {
            RouterFragment router = getRouter();

            Intent intent = new Intent();
            intent.putExtra("document_id", documentId);
            intent.putExtra("list_index", listIndex);
            ServiceLocator.getInstance().getNavigationController().openLocalStore(router, intent, null);
        }

        /**
         * The show methods make the WebView invisible on a first show; here it is made visible 250
         * ms after the dialog is shown, so page content appears only once the page has sent
         * `modalSet`.
         */
        private void showAfterProgress() {
            if (mProgressDialog != null && !mActivity.isFinishing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            if (!isShowing() && !mActivity.isFinishing()) {
                show();
            }

            if (mWebView.getVisibility() != View.VISIBLE) {
                HandlerHolder.getHandler().postDelayed(() -> showWebView(), 250);
            }
        }

        private void shareArticle() {
            ServiceLocator.getInstance().getSharingRepository().share(mActivity, mService, mLastArticle);
        }

        private void listenClicked() {
            mListener.onListenClicked();
        }

        private void notifyTextViewClickedFromHotzone() {
            mListener.onTextViewClicked(null);
        }

        /**
         * The parameter names stand as they are; the pageview branch passes the newspaper id and
         * the date string into them, and they reach the navigation call in that order.
         */
        private void openNewOrder(String price, String currencyCode) {
            destroy();

            ServiceLocator.getInstance().getNavigationController().openNewOrder(getDialogRouter(), price, null, currencyCode, -1);
        }

        private void notifyTextViewClicked() {
            mListener.onTextViewClicked(null);
        }

        private void destroyAndOpenLocalStore() {
            destroy();

            RouterFragment router = getRouter();

            ServiceLocator.getInstance().getNavigationController().openLocalStore(router);
        }

        private void notifyBookmarked(Map<String, String> params) {
            // A bookmark id is passed only when `action` is `added`; any other action reports
            // null, which the listener receives alongside the article id.
            mListener.onArticleBookmarked(params.get("artid"), "added".equals(params.get("action")) ? params.get("bookmarkId") : null);
        }


    }

    private void loadPopups() {
        String path = new File(ResourceUrl.ARTICLE_HTML.getDirectory(), "popups.html").getAbsolutePath();
        mWebView.loadUrl("file://" + (!path.startsWith("/") ? "/" : "") + path + (path.endsWith("popups.html") ? "?systemName=Android" : ""));
    }

    private void authorizationCanceled() {
        runJavaScript("TextViewAPI.authCancelled()");
    }

    /**
     * Created at most once while waiting; cancelling it dismisses this window, which sets
     * `mDismissed` and so ends the pending retries.
     */
    private void initProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setMessage(ServiceLocator.getInstance().getContext().getResources().getString(R.string.dlg_processing));
            mProgressDialog.show();
            mProgressDialog.setOnCancelListener(dialog -> dismiss());
        }
    }

    public void showHotZone(boolean silent) {
        // While the page is not ready, the call reposts itself every 250 ms and only shows the
        // progress dialog when not silent. The retries stop once the window is dismissed, but
        // `mDismissed` starts false, so they run even before the first show.
        if (!mIsReady) {
            if (!silent) {
                initProgressDialog();
            }
            HandlerHolder.getHandler().postDelayed(() -> {
                if (!mDismissed) {
                    showHotZone(silent);
                }
            }, 250);
            return;
        }
        // Shown here only on the first run, then hidden until the page sends `modalSet`; the
        // context-menu script is delayed 500 ms so it runs after the online-state update has been
        // queued.
        if (mFirstRun && !isShowing() && !mActivity.isFinishing()) {
            show();
            mWebView.setVisibility(View.INVISIBLE);
        }
        updateNetworkState(false);
        runJavaScript("TextViewAPI.FullCheckHotZoneDialog()", 500);
    }

    public void showSearch(final String searchText) {
        if (!mIsReady) {
            initProgressDialog();
            HandlerHolder.getHandler().postDelayed(() -> {
                if (!mDismissed) {
                    showSearch(searchText);
                }
            }, 250);
            return;
        }
        // Unlike the hot zone, article and comment paths, search shows the dialog whenever it is
        // hidden, not only on the first run.
        if (!isShowing() && !mActivity.isFinishing()) {
            show();
            mWebView.setVisibility(View.INVISIBLE);
        }
        updateNetworkState(false);
        mSearchParams = new SearchParams(searchText);
        runJavaScript("TextViewAPI.ShowAdvSearchDialog(" + (this.mSearchParams).toString() + ")", 500);
    }

    public void showArticlePopup(final Article article, final PageSet pageSet, final boolean footer, final int x, final int y, final int idx) {
        if (!mIsReady) {
            initProgressDialog();
            HandlerHolder.getHandler().postDelayed(() -> {
                if (!mDismissed) {
                    showArticlePopup(article, pageSet, footer, x, y, idx);
                }
            }, 250);
            return;

        }
        if (mFirstRun && !isShowing() && !mActivity.isFinishing()) {
            show();
            mWebView.setVisibility(View.INVISIBLE);
        }
        updateNetworkState(false);
        // Screen coordinates are divided by the DPI and truncated, so `x=300` at a DPI of 2 sends
        // `150`; a null article is sent as `null`.
        runJavaScript(String.format("TextViewAPI.ShowContextMenu(%s ,{ x:%s, y:%s }, %s)", (article != null ? ArticleUtils.articleToJSON(article) : "null"), (int) (x * 1.0f / GlobalConfiguration.DPI), (int) (y * 1.0f / GlobalConfiguration.DPI), idx));
        if (article != null) {
            // The `listen` menu item is enabled or disabled according to whether the article has
            // radio enabled.
            runJavaScript("TextViewAPI.enableContextMenuItem('listen', " + (article.isRadioEnabled() ? 1 : 0) + ")");
        }
        mLastArticle = article;
    }

    @Override
    public void showArticlePopup(final Article article, final PageSet pageSet, final int x, final int y, final int idx) {
        showArticlePopup(article, pageSet, false, x, y, idx);
    }

    @Override
    public void setAnchor(View anchor) {

    }

    @Override
    public void showComments(final Article article, final String rootCommentKey) {
        if (!mIsReady) {
            initProgressDialog();
            HandlerHolder.getHandler().postDelayed(() -> {
                if (!mDismissed) {
                    showComments(article, rootCommentKey);
                }
            }, 250);
            return;
        }

        if (mFirstRun && !isShowing() && !mActivity.isFinishing()) {
            show();
            mWebView.setVisibility(View.INVISIBLE);
        }
        updateNetworkState(false);
        runJavaScript(String.format("TextViewAPI.ShowCommentInput(%s)", ArticleUtils.articleToJSON(article)), 500);

        ServiceLocator.getInstance().getAnalyticsTracker().PR_Comments(mActivity, article);
    }

    @Override
    public void showCommentReply(Article article, Comment comment) {
        showComments(article, comment.getCommentKey());
    }

    @Override
    public void showPageViewPopup(int top, int width, int leftOnScreen, boolean logit, boolean showRestartLayout, boolean idDrewLayout) {
        showArticlePopup(null, null, logit, top, width, leftOnScreen);
    }

    @Override
    public void showBookmarksDialog(Article article, int bookamarkId, PageSet pageset) {

    }

    @Override
    public void showMorePopup(boolean share, boolean listen) {

    }

    @Override
    public void showInvalidSubscriptionDialog(String serviceId) {
        if (!mIsReady) {
            initProgressDialog();
            HandlerHolder.getHandler().postDelayed(() -> {
                if (!mDismissed) {
                    showInvalidSubscriptionDialog(serviceId);
                }
            }, 250);
            return;
        }

        if (!isShowing() && !mActivity.isFinishing()) {
            show();
            mWebView.setVisibility(View.INVISIBLE);
        }

        updateNetworkState(false);
        runJavaScript("TextViewAPI.showInvalidSubscriptionDialog('" + serviceId + "')");
    }

    public void setSearchView(SearchView searchView) {
        mSearchView = searchView;
    }

    @Override
    public void setArticlePopupListener(SmartPopupListener listener) {
        mListener = listener;
    }

    @Override
    public void updateActionsConfig() {
        updateActionsConfig(mSmartPopupActionsConfig);
    }

    /**
     * With a library item, the issue is first initialised from its id, message id, radio support
     * and title, plus language and smart version when a layout exists. The config's string form is
     * then evaluated as script. Without an item, the page gets an empty actions config.
     */
    private void updateActionsConfig(SmartPopupActionsConfig config) {
        if (mLibraryItem != null) {
            try {
                JSONObject params = new JSONObject();
                params.putOpt("id", mLibraryItem.getIssueId());
                params.putOpt("mid", mLibraryItem.getMessageId());
                params.putOpt("isRadioAvailable", mLibraryItem.isRadioSupported() ? 1 : 0);
                if (mLibraryItem.getLayout() != null) {
                    params.putOpt("language", mLibraryItem.getIssue().getLanguageCode());
                    params.putOpt("smartVersion", mLibraryItem.getIssue().getVersion());
                }
                params.putOpt("title", mLibraryItem.getTitle());
                runJavaScript("TextViewAPI.InitIssue(" + params.toString() + ")");
            } catch (JSONException e) {
                Timber.e(e);
            }
            runJavaScript(config.toString());
        } else {
            runJavaScript("TextViewAPI.ActionsConfig({})");
        }
    }

    /**
     * Only while showing, the page's adjust call runs 250 ms after a configuration change so the
     * open dialog can relayout.
     */
    public void onConfigurationChanged() {
        if (isShowing()) {
            HandlerHolder.getHandler().postDelayed(() -> runJavaScript("$.nd.alert()._adjust()"), 250);
        }
    }

    @Override
    public SmartPopupActionsConfig getActionConfig() {
        return mSmartPopupActionsConfig;
    }

    @Override
    public void show() {
        super.show();
        mFirstRun = false;
        mDismissed = false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (!mDismissed) {
            mDismissed = true;
            runJavaScript("TextViewAPI.HideAllDialogs()");
            if (mListener != null) {
                mListener.onDismiss();
            }
        }
    }

    /**
     * When online and not in offline mode, the auth ticket and preload data are fetched on a pool
     * thread. An empty ticket or any throwable reports the offline state, and `finally` sets
     * `mIsReady` even after a failure. When offline, the offline state is sent and readiness is
     * set right away.
     */
    private void updateNetworkState(final boolean forced) {
        if (NetworkConnectionManager.isNetworkAvailable() && !ServiceLocator.getInstance().getAppConfiguration().getAppMode().isOfflineMode()) {
            ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("SmartPopupWindow updateNetworkState") {
                @Override
                public void run() {
                    if (!mActivity.isFinishing()) {
                        try {
                            String ticket = AuthService.getAuthTicket(forced, mService);
                            JsonElement preloadData = HomeFeedService.getPreloadData(forced, mService);
                            if (!TextUtils.isEmpty(ticket)) {
                                JSONObject jData = new JSONObject();
                                try {
                                    jData.putOpt("state", "online");
                                    // `localserver` carries the service's own offline flag, next
                                    // to the ticket and optional preload data.
                                    jData.putOpt("localserver", mService.isOffline());
                                    jData.putOpt("ticket", ticket);
                                    if (preloadData != null) {
                                        jData.putOpt("preload", preloadData);
                                    }

                                    runJavaScript("TextViewAPI.SetOnlineState(" + jData.toString() + ")");
                                } catch (JSONException e2) {
                                    Timber.e(e2);
                                }
                            } else {
                                runJavaScript("TextViewAPI.SetOnlineState({ state:'offline'})");
                            }
                        } catch (Throwable e) {
                            Timber.e(e);
                            runJavaScript("TextViewAPI.SetOnlineState({ state:'offline'})");
                        } finally {
                            mIsReady = true;
                        }

                    }
                }
            });
        } else {
            runJavaScript("TextViewAPI.SetOnlineState({state:'offline'})");
            mIsReady = true;
        }
    }

    /**
     * Checks that the activity is not finishing before posting the delay; the single-argument
     * overload checks again when the delay ends.
     */
    private void runJavaScript(String script, int delayMills) {
        if (mActivity.isFinishing()) {
            return;
        }
        HandlerHolder.getHandler().postDelayed(() -> runJavaScript(script), delayMills);
    }

    private void runJavaScript(String script) {
        if (mActivity.isFinishing()) {
            return;
        }
        // Only the called function is logged; its arguments may carry the auth ticket.
        int argsStart = script.indexOf('(');
        String logLine = "runJavaScript:" + (argsStart >= 0 ? script.substring(0, argsStart) : script);
        Timber.tag("SmartPopupWindow").d(logLine);
        // Evaluation is posted through the handler because callers include bridge and pool
        // threads; the result callback is null, so return values are dropped.
        HandlerHolder.getHandler().post(() -> mWebView.evaluateJavascript(script, null));
    }

    @Override
    public void accept(List<Service> services) throws Exception {
        updateService(true);
    }

    private void updateService(boolean updateJS) {
        // A service the manager no longer lists is dropped first, so `prevService` is null in that
        // case and any non-null replacement counts as a change.
        if (!ServiceLocator.getInstance().getServiceManager().getServices().contains(mService)) {
            mService = null;
        }
        Service prevService = mService;
        try {
            final List<Service> onlineServices = ServiceLocator.getInstance().getServiceReachability().getOnlineServices();
            // A service that is not online is replaced by the primary service; without a primary,
            // by the only configured service, or else by the first online one. With two services,
            // no primary and one online service, the online one is chosen.
            if (!onlineServices.contains(mService)) {
                final Service primaryService = ServiceLocator.getInstance().getServiceManager().getPrimaryService();
                if (primaryService != null) {
                    mService = primaryService;
                } else {
                    List<Service> services = ServiceLocator.getInstance().getServiceManager().getServices();
                    List<Service> list = new ArrayList<>(services);
                    if (list.size() == 1) {
                        mService = list.get(0);
                    } else if (onlineServices.size() > 0) {
                        mService = onlineServices.get(0);
                    }
                }
            }
        } finally {
            // The page is told the new account type and online state only when the service changed
            // to a non-null one and `updateJS` is set.
            boolean serviceChanged = prevService != mService && mService != null;
            if (serviceChanged && updateJS) {
                runJavaScript("TextViewAPI.Parameters({ IsDeviceAccount:" + (mService.isDeviceAccount() ? "1" : "0") + "})");
                updateNetworkState(false);
            }
        }
    }

    @Override
    public void destroy() {
        mCompositeDisposable.dispose();
        try {
            mWebView.removeJavascriptInterface("jwindow");
        } catch (Throwable t) {
            Timber.e(t);
        }
        try {
            mWebView.loadUrl("about:blank");
        } catch (Throwable t) {
            Timber.e(t);
        }
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mClientConfigRepository != null) {
            mClientConfigRepository.processSocialSignInResult(requestCode, resultCode, data);
        }

        if (mFileHandlerWebChromeClient != null) {
            mFileHandlerWebChromeClient.onActivityResult(requestCode, resultCode, data);
        }

        if ((requestCode == SP_AUTHORIZE_REQUEST_CODE) && (resultCode == Activity.RESULT_CANCELED)) {
            authorizationCanceled();
        }
    }

    public Service getService() {
        return mService;
    }
}
