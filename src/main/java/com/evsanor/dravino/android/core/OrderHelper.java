/*
 * Takes a newspaper issue from choosing an account to opening it or paying for it. It works out
 * which account (service) and subscription status to use, fetches the issue on a background
 * thread, and turns the server's result code into one outcome: opening the issue, starting the
 * payment flow, asking for confirmation, or showing an error. Every step reads and writes the
 * shared mResult. mProcessing blocks a second confirmOrder while one is running. Each asynchronous
 * step is held in mCompositeDisposable so clear() can drop it. Callers set the issue with setIssue
 * before calling confirmOrder or processOrder, and the completion listener is called at most once
 * for each registration.
 */
package com.evsanor.dravino.android.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.events.SubscriptionChangedEvent;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.model.StatusItem;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.core.net.IssueService;
import com.evsanor.dravino.android.core.net.SubscriptionService;
import com.evsanor.dravino.android.core.net.exception.ResponseException;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.iap.IapData;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.SmartPopupBuilder;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider;
import com.evsanor.dravino.android.view.rx.RxProgressDialog;

import dagger.Lazy;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import androidx.appcompat.app.AlertDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Set up an instance through its setters, several of which return this so calls can be chained;
 * every dialog and string lookup uses whatever mActivity holds when it runs.
 */
public class OrderHelper {

    protected static final String TAG = "OrderHelper";
    private final NewspaperDbAdapter mNewspaperProvider;
    private final HotzoneController mHotzoneController;
    private final AppConfiguration mAppConfiguration;
    private final MyLibraryCatalog mMyLibraryCatalog;
    private final NavigationController mNavigationController;
    private final UserNotification mUserNotification;
    private final AnalyticsService mAnalyticsTracker;
    /**
     * Held as a raw Lazy and cast to AnalyticTrackerService only in trackDownload, so the object
     * is created only when a download is tracked.
     */
    private final Lazy mCustomAnalytics;
    private final ClientConfigRepository mClientConfigRepository;
    private final SubscriptionRepository mSubscriptionRrepository;
    /**
     * Holds every Rx subscription this helper starts (order pipelines, the library login,
     * order-complete events); clear() drops them all but leaves the container usable.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * The one shared order state: cid, date, chosen service, its status and library profile. It is
     * filled by the setters and by fillServices, then read by each later step.
     */
    protected final Result mResult;
    /**
     * Copied onto each GetIssuesResponse in getGetIssuesResponse so later code receives it with
     * the response.
     */
    private boolean mOpenOnReady;
    /**
     * The four entry-point flags below are read only by startPaymentFlow and the default result
     * branch; together they decide which payment options are offered.
     */
    private boolean isFromRadio;
    private boolean isFromArticle;
    private boolean isFromSubscribeToRead;
    private boolean isFromSmartPopupPageView;
    /**
     * Set true by confirmOrder and checked there so a second tap cannot start a parallel order.
     * Paths that end the order or hand it to another screen set it back to false;
     * onProcessOrderComplete also uses it to decide whether to show its error dialog.
     */
    protected boolean mProcessing;
    protected Activity mActivity;
    protected IapData mIapData;
    /**
     * Fired at most once: callOnOrderComplete nulls it after the call, so a later cancel or event
     * does nothing unless a new listener is set.
     */
    protected OnOrderCompleteListener mOnOrderCompleteListener;
    protected OnAuthorizationListener mOnAuthorizationListener;
    /**
     * Called from onOrderCompletedEvent when the completed order came from a service other than
     * mResult's.
     */
    private OnOnServiceChangedListener mServiceChangedListener;
    private ProgressDialog mProgressBar;
    private Throwable mProcessAdditionalPurchaseError;
    /**
     * These three values are only passed into the payment flow's Bundle under their own keys.
     */
    private boolean processAfterSignIn;
    private boolean isLongPaymentFlow;
    private NewspaperInfo mNewspaperInfo;

    public OrderHelper(
        Activity activity,
        NewspaperDbAdapter newspaperProvider,
        HotzoneController hotzoneController,
        AppConfiguration appConfiguration,
        MyLibraryCatalog myLibraryCatalog,
        NavigationController navigationController,
        UserNotification userNotification,
        AnalyticsService analyticsTracker,
        Lazy customAnalytics,
        ClientConfigRepository clientConfigRepository,
        SubscriptionRepository subscriptionRepository
    ) {
        mActivity = activity;
        mNewspaperProvider = newspaperProvider;
        mHotzoneController = hotzoneController;
        mAppConfiguration = appConfiguration;
        mMyLibraryCatalog = myLibraryCatalog;
        mNavigationController = navigationController;
        mUserNotification = userNotification;
        mAnalyticsTracker = analyticsTracker;
        mCustomAnalytics = customAnalytics;
        mClientConfigRepository = clientConfigRepository;
        mSubscriptionRrepository = subscriptionRepository;

        // A fresh Result starts with no cid, date, service or status, so setIssue must run before
        // an order is started.
        mResult = new Result();
    }

    /**
     * Picks the service to order through and stores it, with its status, in result; every eligible
     * service it sees is appended to tmp. A service counts only if it is reachable, valid and has
     * a status, taken from the service itself or fetched from SubscriptionService. A list with no
     * services leaves result untouched.
     */
    public static void fillServices(Newspaper paper, Service service, List<Service> tmp, Result result) {
        List<Service> services = paper.getAvailableServices();

        if (!services.isEmpty()) {
            UserSubscriptionStatus sub;
            for (Service s : services) {
                // First pass: the caller's preferred service is accepted only by identity (==), so
                // a null or different instance falls through to the general search.
                if (s == service && ServiceLocator
                    .getInstance()
                    .getServiceReachability()
                    .isReachable(s) && s.isValid()) {
                    if (s.getSubscriptionStatus() != null) {
                        sub = s.getSubscriptionStatus();
                    } else {
                        sub = SubscriptionService.getSubscriptionStatus(s);
                    }

                    if (sub != null) {
                        tmp.add(s);
                        result.setService(s);
                        result.setStatus(sub);
                        break;
                    }
                }
            }

            // Second pass, run only when no service was set earlier, whether by this method or by
            // the caller through result.
            if (result.getService() == null) {
                // The account last used for this cid is kept in user settings under a key built
                // from the cid; -1 means none is stored, and the check below also rejects 0.
                long lastServiceId = ServiceLocator
                    .getInstance()
                    .getUserSettings()
                    .getCustom()
                    .getLong("Order-PreferService-" + result.getCid(), -1L);

                Service primary = null;
                Service withEnoughCredits = null;
                for (Service s : services) {
                    if (ServiceLocator
                        .getInstance()
                        .getServiceReachability()
                        .isReachable(s) && s.isValid()) {
                        if (s.getSubscriptionStatus() != null) {
                            sub = s.getSubscriptionStatus();
                        } else {
                            sub = SubscriptionService.getSubscriptionStatus(s);
                        }

                        if (sub != null) {
                            tmp.add(s);
                            // A match with the stored id wins even if an earlier non-primary
                            // service was already chosen, because this branch overwrites result
                            // without checking it.
                            if (lastServiceId > 0L && lastServiceId == s.getId()) {
                                result.setService(s);
                                result.setStatus(sub);
                            } else if (s.isPrimary()) {
                                primary = s;
                            } else {
                                // The first non-primary service whose remaining credits reach the
                                // issue-balance-alert threshold is chosen; later ones go to the
                                // else branch. For example, with a threshold of 3, services
                                // holding 5 and then 4 credits give the first one.
                                if (sub.getRemainigCredits() >= ServiceLocator
                                    .getInstance()
                                    .getAppConfiguration()
                                    .getCatalogSettings()
                                    .getIssueBalanceAlert() && result.getService() == null) {
                                    result.setService(s);
                                    result.setStatus(sub);
                                } else {
                                    // Keeps the last non-primary service that was not chosen,
                                    // either because it had too few credits or because a service
                                    // was already set.
                                    withEnoughCredits = s;
                                }
                            }
                        }
                    }
                }

                // Fallback order: the primary if the hotzone is active or it has enough credits,
                // then the remembered non-primary, then the first eligible service. Example:
                // primary has 1 credit, another service has 2, threshold 3, hotzone inactive: the
                // other service is chosen.
                if (result.getService() == null) {
                    if (primary != null &&
                        (ServiceLocator
                            .getInstance()
                            .getHotzoneController()
                            .getLastStatus()
                            .isActive() || primary
                            .getSubscriptionStatus()
                            .getRemainigCredits() >= ServiceLocator
                            .getInstance()
                            .getAppConfiguration()
                            .getCatalogSettings()
                            .getIssueBalanceAlert())) {
                        result.setService(primary);
                        result.setStatus(primary.getSubscriptionStatus());
                    } else if (withEnoughCredits != null) {
                        result.setService(withEnoughCredits);
                        result.setStatus(withEnoughCredits.getSubscriptionStatus());
                    } else {
                        // When tmp is empty nothing is set, and callers find a null service in
                        // result.
                        if (tmp.size() > 0) {
                            result.setService(tmp.get(0));
                            result.setStatus(tmp.get(0).getSubscriptionStatus());
                        }
                    }
                }
            }
        }
    }

    /**
     * Every exit of an order ends here: the listener gets the result once and is then cleared, so
     * a repeat call after a second dialog event is ignored.
     */
    private void callOnOrderComplete(boolean result) {
        if (mOnOrderCompleteListener != null) {
            mOnOrderCompleteListener.onOrderComplete(result);
            mOnOrderCompleteListener = null;
        }
    }

    /**
     * Payment and hotspot screens are opened through this router, which is looked up from the
     * current activity each time.
     */
    private RouterFragment getDialogRouter() {
        return NavigationController.getDialogRouter(mActivity);
    }

    /**
     * Runs on the io scheduler inside processOrder. With no selected date it returns null, which
     * RxJava 2's fromCallable turns into an error that reaches handleOrderError and ends as the
     * generic ordering error.
     */
    private GetIssuesResponse getGetIssuesResponse() throws Exception {
        if (mResult.getSelectedDate() == null) {
            return null;
        }
        GetIssuesResponse rs = IssueService.requestIssue(mResult.getCid(), mResult.getSelectedDate().date,
                mResult.isIncludeSupplements(), mResult.getService(), mIapData, mResult.isSkipDownload());
        // Copies the open-on-ready choice onto the response so it travels with the object passed
        // to the payment flow and to the completion handlers.
        rs.setOpenOnReady(mOpenOnReady);
        // Result "0" means the issue was granted. The library is refreshed and its download is
        // started so the item exists locally before the completion handler runs.
        if ("0".equals(rs.getResponseInfo().get("result"))) {

            mMyLibraryCatalog.getMessages(mResult.getService());
            MyLibraryItem item = mMyLibraryCatalog.findItem(mResult.getCid(), mResult.mSelectedDate.date);
            if (item != null) {
                item.manualDownload();
            }

            // Blocks the io thread and checks every 250 ms, at most 20 times (5000 ms), until the
            // item is semi-ready. It stops early if the thread is interrupted or no item was
            // found, and it does not fail when the time runs out.
            long timeout = 5000;
            while (!Thread.currentThread().isInterrupted() && item != null && !item.isSemiReady() && timeout > 0) {
                Thread.sleep(250);
                timeout -= 250;
            }
        } else {

            // On any other result the newspaper title is added to the response info under
            // "issue-title", or an empty string if the newspaper is unknown, for the dialogs shown
            // later.
            final HashMap<String, String> rsInfo = rs.getResponseInfo();
            final String cid = mResult.getCid();
            final Newspaper newspaper = mNewspaperProvider.getNewspaper(mResult.getService(), cid);
            rsInfo.put("issue-title", newspaper != null ? newspaper.getTitle() : "");
        }
        return rs;
    }

    /**
     * Runs first in confirmOrder's pipeline. When no service was set it resolves one through
     * fillServices, giving it the newspaper's only service if there is exactly one. The status is
     * then fetched for the resolved service even though fillServices already stored one; a stored
     * status is reused only when the caller supplied the service.
     */
    private UserSubscriptionStatus getUserSubscriptionStatus() {
        UserSubscriptionStatus status;
        if (mResult.getService() == null) {
            final Newspaper paper = mNewspaperProvider.getNewspaper(mResult.getCid());
            Service srv = null;
            if (paper.getServices().size() == 1) {
                srv = paper.getServices().get(0);
            }
            final ArrayList<Service> tmp = new ArrayList<Service>();
            OrderHelper.fillServices(paper, srv, tmp, mResult);

            status = SubscriptionService.getSubscriptionStatus(mResult.getService());
        } else if (mResult.getStatus() == null) {
            status = SubscriptionService.getSubscriptionStatus(mResult.getService());
        } else {
            status = mResult.getStatus();
        }
        return status;
    }

    /**
     * Shows the popup built from the server's subscription-behaviour profile id; the order stays
     * as it is until the popup's own handling continues it.
     */
    private void handleInvalidSubscriptionBehaviourProfileId(String subscriptionBehaviourProfileId) {
        new SmartPopupBuilder(mActivity).useHtml(true).setService(mResult.mService).build()
                .showInvalidSubscriptionDialog(subscriptionBehaviourProfileId);

    }

    /**
     * Used when a primary account has a library profile and the server refused the issue. The user
     * logs in with the "library" social provider using the profile's external id, and then the
     * order is tried again.
     */
    private void handleInvalidSubscriptionLibraryProfile(SubscriptionService.LibraryProfile libraryProfile) {
        final SocialSingInProvider libraryProvider = mClientConfigRepository.get("library");

        final String externalId = libraryProfile.externalId;
        final String providerId = libraryProvider.getId();
        final Service service = ServiceLocator.getInstance().getServiceManager().getPrimaryService();

        Disposable loginState = libraryProvider
            .requestLogin(mActivity, service, true, externalId, new SocialSingInProvider.ExtendedSocialSingInProviderCallback() {
                @Override
                public void onAuthorized(String userName, boolean result) {
                    Service service = ServiceLocator.getInstance().getServiceManager().getPrimaryService();
                    if (service != null) {
                        mAnalyticsTracker.login(providerId, service);
                    }

                    // Clearing the profile before retrying means the retry cannot take the
                    // library-profile branch of onProcessOrderComplete again, so it cannot loop.
                    mResult.setLibraryProfile(null);
                    processOrder();
                }

                @Override
                public void onDialogDismissed() {
                    // Closing the login dialog also retries, without a profile, so the order
                    // continues through the remaining branches instead of stopping.
                    mResult.setLibraryProfile(null);
                    processOrder();
                }

                @Override
                public void onError(String errorMessage) {
                    // A login error only shows an alert; the order listener is not called on this
                    // path.
                    if (!mActivity.isFinishing()) {
                        mUserNotification
                            .createAlertDialog(
                                mActivity,
                                mActivity.getString(R.string.error_dialog_title),
                                TextUtils.isEmpty(errorMessage) ? mActivity.getString(R.string.error_user_authorization) : errorMessage
                            )
                            .show();
                    }
                }
            });

        // The provider can return no Disposable, so only a non-null one is kept for clear().
        if (loginState != null) {
            mCompositeDisposable.add(loginState);
        }
    }

    /**
     * Only a ResponseException's message is shown to the user; any other failure, including the
     * null response from getGetIssuesResponse, gets the generic ordering error.
     */
    private void handleOrderError(final Throwable hr) {
        if (hr instanceof ResponseException) {
            onProcessOrderComplete(null, (ResponseException) hr);
        } else {
            onProcessOrderComplete(null, null);
        }
    }

    /**
     * Bundle support changes several branches: when it is on, refusals such as end of trial, code
     * 202 and SubscriptionNotValid go straight to the payment flow.
     */
    private boolean isBundlesSupport(){
        return mAppConfiguration.getOemParams().getBundlesSupported();

    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Stores the fetched status, then adds a library profile only for an online primary service;
     * otherwise mResult is passed on at once. The profile is read later by
     * onProcessOrderComplete's result-10 branch.
     */
    private Single<Result> mapLibraryProfile(UserSubscriptionStatus hr) {
        mResult.setStatus(hr);
        final Single<Result> immediate = Single.just(mResult);
        if (mResult.getService() != null && mResult.getService().isPrimary() &&
            !mResult.getService().isOffline()) {
            final Service service = mResult.getService();
            return SubscriptionService.getLibraryProfile(service)
                .map(profile -> {
                    mResult.setLibraryProfile(profile);
                    return mResult;
                });
        }

        return immediate;
    }

    /**
     * Its value reaches onOrderComplete as the processAfterAuth argument, so a free newspaper goes
     * straight to processOrder without the trial and inactive-subscription checks. An unknown
     * service or newspaper counts as not free.
     */
    private boolean mapOrderIsFreeIssue() {
        final Newspaper newspaper;
        if (mResult.getService() != null &&
            (newspaper = mNewspaperProvider.getNewspaper(mResult.getService(), mResult.getCid())) != null) {
            return newspaper.isFree();
        }
        return false;
    }

    /**
     * A result that arrives after the activity started finishing is dropped, so no dialog is shown
     * on a closing screen.
     */
    private void onOrderProcessComplete(GetIssuesResponse response) {
        if (mActivity.isFinishing()) {
            return;
        }
        onProcessOrderComplete(response, null);
    }

    /**
     * Runs on the io thread after a successful request, and only for an in-app purchase. If the
     * primary account's cached premium product id equals the purchased SKU, a
     * SubscriptionChangedEvent is posted so subscribers refresh.
     */
    private void onSuccessOrder(GetIssuesResponse response) {
        if (mIapData != null) {
            // Makes sure mResult has a service before it is used in the event below, picking one
            // the same way getUserSubscriptionStatus does.
            if (mResult.getService() == null) {
                final Newspaper paper = mNewspaperProvider.getNewspaper(mResult.getCid());
                Service srv = null;
                if (paper.getServices().size() == 1) {
                    srv = paper.getServices().get(0);
                }
                OrderHelper.fillServices(paper, srv, new ArrayList<Service>(), mResult);
            }
            Service service = ServiceLocator.getInstance().getServiceManager().getPrimaryService();
            Resource<UserSubscriptionStatus> result = mSubscriptionRrepository.subscription(service);
            if (result != null) {
                UserSubscriptionStatus status = result.data();
                if (status != null && status.getPremiumProductId() != null &&
                    status.getPremiumProductId().equals(mIapData.getSku())) {
                    RxBus.getDefault().postEvent(new SubscriptionChangedEvent(mResult.getService()));
                }
            }
        }
    }

    /**
     * Asks the user to either subscribe, which opens the payment flow, or sign in, which opens
     * authorization and leaves the listener uncalled. Cancelling is the only path here that
     * completes the order with false.
     */
    private void openSubscribeToServiceDialogue(String name, GetIssuesResponse rs) {
        mAnalyticsTracker.paymentPopupBarrierShown(rs.getIssueTitle());
        AlertDialog.Builder aWidgetAlignLeft = new AlertDialog.Builder(mActivity);
        aWidgetAlignLeft.setTitle(Html.fromHtml(mActivity.getString(R.string.subscribe_to_service_title, name)));
        aWidgetAlignLeft.setMessage(Html.fromHtml(mActivity.getString(R.string.subscribe_to_service_description, name)));
        aWidgetAlignLeft.setPositiveButton(R.string.subscribe,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    mAnalyticsTracker.paymentPopupBarrierPositiveButtonClick();
                    if (mActivity.isFinishing()) {
                        return;
                    }
                    dialogInterface.dismiss();
                    startPaymentFlow(rs, false);
                }
            });
        aWidgetAlignLeft.setNegativeButton(R.string.sign_in,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    mAnalyticsTracker.paymentPopupBarrierNegativeButtonClick();
                    dialog.dismiss();
                    mNavigationController.openAuthorization(mActivity);
                }
            });
        aWidgetAlignLeft.setCancelable(true);
        aWidgetAlignLeft.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                callOnOrderComplete(false);
                mAnalyticsTracker.paymentPopupBarrierCanceled();
            }
        });
        aWidgetAlignLeft.show();
    }

    /**
     * Chooses what a refused user sees: the payment flow, a subscribe dialog, a hotspot dialog or
     * an authorization dialog. Each dialog's buttons and cancel share one res flag, so only the
     * first of them ends the order.
     */
    private void showEndOfTrialDialog(GetIssuesResponse rs) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        final NDWrapper<Boolean> res = new NDWrapper<Boolean>(false);

        // The smart edition name resource is used when it is not empty; otherwise the service's
        // display name fills the message.
        String name = mActivity.getString(R.string.smart_edition_name);
        if (name.isEmpty() && mResult.mService != null) {
            name = mResult.mService.getDisplayName();
        }

        // Non-smart editions, and smart editions that offer in-app bundles without a web update
        // URL, go to payment directly. This happens only when adding accounts is allowed;
        // otherwise they fall through to the dialogs below with mProcessing already cleared.
        if (!mAppConfiguration.getAppMode().isSmartEdition() ||
            (mAppConfiguration.getFeatures().isIapAllowed() && isBundlesSupport()
                && mAppConfiguration.getOemParams().getWebUpdateSubscriptionUrl().isEmpty())) {

            mProcessing = false;
            if (mAppConfiguration.getSdkSettings().getAllowAddAccount()) {
                // A device account in the build matched by isFinancialTimes gets the
                // subscribe-or-sign-in choice instead of the payment flow.
                if (mAppConfiguration.getAppBuild().isFinancialTimes()
                    && mResult.mService.isDeviceAccount()) {
                    openSubscribeToServiceDialogue(name, rs);
                    return;
                } else {
                    startPaymentFlow(rs, false);
                    return;
                }
            }
        }

        // With hotspots enabled the dialog depends on location: inside a hotspot the user is told
        // access expired, with a non-cancelable OK button that only dismisses and never calls the
        // listener; outside, the user can open the hotspot map.
        if (mAppConfiguration.getFeatures().isHotspotsEnable()) {
            AlertDialog.Builder aWidgetAlignLeft;
            if (mHotzoneController.isInsideLocation()) {
                aWidgetAlignLeft = new AlertDialog.Builder(mActivity);
                aWidgetAlignLeft.setTitle(mActivity.getString(R.string.account_status));
                aWidgetAlignLeft.setMessage(mActivity.getString(R.string.hotspot_expired_message));
                aWidgetAlignLeft.setCancelable(false);
                aWidgetAlignLeft.setPositiveButton(mActivity.getString(R.string.btn_ok), (dialog, which) -> dismissDialog(dialog, which));
            } else {
                aWidgetAlignLeft = new AlertDialog.Builder(mActivity);
                aWidgetAlignLeft.setTitle(mActivity.getString(R.string.account_status));
                aWidgetAlignLeft.setMessage(mActivity.getString(R.string.hotspot_not_available_dialog));
                aWidgetAlignLeft.setCancelable(true);
                aWidgetAlignLeft.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (res.value) {
                            return;
                        }
                        res.value = true;
                        dialogInterface.dismiss();
                        callOnOrderComplete(false);
                    }
                });
                aWidgetAlignLeft.setPositiveButton(mActivity.getString(R.string.hotspot_see_map),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (res.value) {
                                return;
                            }
                            res.value = true;
                            dialog.dismiss();
                            callOnOrderComplete(false);
                            mNavigationController.openHotspotMap(NavigationController.getDialogRouter(mActivity), "");
                        }
                    });
            }

            if (!mActivity.isFinishing()) {
                aWidgetAlignLeft.show();
            }
        } else {
            // Without hotspots an account-status dialog is shown, and its buttons depend on
            // whether adding accounts is allowed and whether the service is a device account.
            AlertDialog.Builder aWidgetAlignLeft = new AlertDialog.Builder(mActivity);
            aWidgetAlignLeft.setTitle(mActivity.getString(R.string.account_status));
            aWidgetAlignLeft.setMessage(Html.fromHtml(mActivity.getString(R.string.authorization_text, name)));
            aWidgetAlignLeft.setCancelable(true);
            aWidgetAlignLeft.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (res.value) {
                        return;
                    }
                    res.value = true;
                    dialogInterface.dismiss();
                    callOnOrderComplete(false);
                }
            });
            if (mAppConfiguration.getSdkSettings().getAllowAddAccount()) {
                // Device accounts may sign in, or register unless registration is hidden; both
                // buttons end the order with false before handing the response to the
                // authorization listener.
                if (mResult.mService.isDeviceAccount()) {
                    aWidgetAlignLeft.setPositiveButton(R.string.sing_in,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!res.value) {
                                    res.value = true;
                                    dialog.dismiss();
                                    callOnOrderComplete(false);
                                    if (mOnAuthorizationListener != null) {
                                        mOnAuthorizationListener.onAuthorize(rs);
                                    }
                                }
                            }
                        });
                    if (!mAppConfiguration.getFeatures().isHideRegister()) {
                        aWidgetAlignLeft.setNegativeButton(R.string.sign_up,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (!res.value) {
                                        res.value = true;
                                        dialog.dismiss();
                                        callOnOrderComplete(false);
                                        if (mOnAuthorizationListener != null) {
                                            mOnAuthorizationListener.onRegister(rs);
                                        }
                                    }
                                }
                            });
                    }
                } else {
                    aWidgetAlignLeft.setPositiveButton(R.string.btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (res.value) {
                                    return;
                                }
                                res.value = true;
                                dialogInterface.dismiss();
                                callOnOrderComplete(false);
                            }
                        });
                }
            } else {
                // When installing the full version may be suggested, that button opens the market
                // without ending the order; only Cancel or a back-press ends it.
                if (!mAppConfiguration.getSdkSettings().getDisableSuggestInstallDraviNo()) {
                    aWidgetAlignLeft.setPositiveButton(R.string.install_fullversion,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mActivity.isFinishing()) {
                                    return;
                                }
                                dialog.dismiss();
                                mNavigationController.openMarket(mActivity);
                            }
                        });
                    aWidgetAlignLeft.setNegativeButton(R.string.btn_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (res.value) {
                                    return;
                                }
                                res.value = true;
                                dialog.dismiss();
                                callOnOrderComplete(false);
                            }
                        });
                } else {
                    aWidgetAlignLeft.setNegativeButton(R.string.btn_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (res.value) {
                                    return;
                                }
                                res.value = true;
                                dialog.dismiss();
                                callOnOrderComplete(false);
                            }
                        });
                }
            }
            if (!mActivity.isFinishing()) {
                aWidgetAlignLeft.show();
            }
        }
    }

    /**
     * Opens the payment screen with the response and the context flags in a Bundle; the order
     * listener is then completed by an OrderCompleteEvent, not by this method.
     */
    private void startPaymentFlow(GetIssuesResponse rs, Boolean notAllowBuyingSingleIssue) {
        // Subscribes before navigating so an event posted as soon as payment finishes is not
        // missed; each call adds another subscription until clear().
        subscribeForOrderCompletedEvent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("get_issues_result", rs);
        bundle.putBoolean("is_long", isLongPaymentFlow);
        bundle.putParcelable("newspaper_info", mNewspaperInfo);
        bundle.putBoolean("process_after_sign_in", processAfterSignIn);
        bundle.putBoolean("show_single_issue_as_latest", isFromSubscribeToRead);
        bundle.putBoolean("not_allow_buying_single_issue", notAllowBuyingSingleIssue);
        // The premium confirmation step is requested only when the order did not come from radio,
        // an article or a smart-popup page view, and the app is not in smart edition mode.
        bundle.putBoolean("PaymentViewModelPremiumConfirmationKey",
            !(isFromRadio || isFromArticle || isFromSmartPopupPageView || mAppConfiguration.getAppMode().isSmartEdition()));

        mNavigationController.startPaymentFlow(getDialogRouter(), bundle);
    }

    private void subscribeForOrderCompletedEvent() {
        mCompositeDisposable.add(RxBus.getDefault()
            .observerFor(OrderCompleteEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onOrderCompletedEvent));
    }

    /**
     * Reports the download with an issue id made of the cid followed by the selected date as an
     * eight-digit yyyyMMdd stamp in US locale; nothing is sent when no date is set.
     */
    private void trackDownload() {
        if (mResult.getSelectedDate() != null) {
            String idTemplate = "yyyyMMdd";
            DateFormat format = new SimpleDateFormat(idTemplate, Locale.US);
            String cid = mResult.mCid + format.format(mResult.getSelectedDate().date);
            ((AnalyticTrackerService)mCustomAnalytics.get()).download(new Issue(cid, ""));
        }
    }

    /**
     * True when the status does not report an active subscription; a null status throws.
     */
    public boolean checkInactiveSubscription(UserSubscriptionStatus status) {
        return (!status.isActiveSubscription());
    }

    /**
     * Drops pending pipelines, dialogs tied to them and event subscriptions, and forgets the
     * listener so nothing is reported after the owner has gone away.
     */
    public void clear() {
        mCompositeDisposable.clear();

        if (mOnOrderCompleteListener != null) {
            mOnOrderCompleteListener = null;
        }
    }

    /**
     * Entry point for a user-started order. It returns at once while an order is in progress or
     * the activity is finishing.
     */
    public void confirmOrder() {
        if (mProcessing || mActivity.isFinishing()) {
            return;
        }
        mProcessing = true;
        // The status lookup, the optional library profile fetch and the free-issue check run on io
        // inside RxProgressDialog, then onOrderComplete receives the free flag on the main thread;
        // any failure goes to handleOrderError.
        mCompositeDisposable.add(Single.fromCallable(this::getUserSubscriptionStatus)
            .flatMap(this::mapLibraryProfile)
            .map(result -> mapOrderIsFreeIssue())
            .subscribeOn(Schedulers.io())
            .compose(new RxProgressDialog<>(mActivity, R.string.dlg_opening))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::onOrderComplete, this::handleOrderError));
    }

    public Result getResult() {
        return mResult;
    }

    /**
     * A null error shows the caller's message; any non-null error shows the generic retry text
     * instead, and that message is ignored. Neither dialog calls the order listener.
     */
    public void handleAdditionalPurchaseError(Throwable error, final String message) {

        AlertDialog.Builder aWidgetAlignLeft;
        if (error == null) {
            aWidgetAlignLeft = new AlertDialog.Builder(mActivity);
            aWidgetAlignLeft.setTitle(R.string.error_dialog_title);
            aWidgetAlignLeft.setMessage(message);
            aWidgetAlignLeft.setPositiveButton(R.string.btn_ok, null);
            aWidgetAlignLeft.show();
            return;
        }

        aWidgetAlignLeft = new AlertDialog.Builder(mActivity);
        aWidgetAlignLeft.setTitle(R.string.error_dialog_title);
        aWidgetAlignLeft.setMessage(R.string.error_contacting_server_retry);
        aWidgetAlignLeft.setPositiveButton(R.string.btn_ok, null);
        aWidgetAlignLeft.show();

    }

    /**
     * Handles an inactive paid subscription, in this order: the server's behaviour-profile popup
     * first, then the configured web update page, then a plain dialog. Only the plain dialog's OK
     * clears mProcessing and reports false.
     */
    public void handleInactiveSubscription(final NDWrapper<Boolean> res, UserSubscriptionStatus status) {
        if (!mActivity.isFinishing()) {
            if (!TextUtils.isEmpty(status.getBehaviourProfileId())) {
                handleInvalidSubscriptionBehaviourProfileId(status.getBehaviourProfileId());
                return;
            }

            final String webUpdateSubscriptionUrl = mAppConfiguration.getOemParams().getWebUpdateSubscriptionUrl();
            if (!webUpdateSubscriptionUrl.isEmpty()) {
                mNavigationController.launchExternalWebViewer(mActivity, webUpdateSubscriptionUrl);
            } else {
                AlertDialog.Builder aWidgetAlignLeft = new AlertDialog.Builder(mActivity);
                aWidgetAlignLeft.setTitle(mActivity.getString(R.string.account_status));
                aWidgetAlignLeft.setMessage(mActivity.getString(R.string.dlg_inactive_subscription));
                aWidgetAlignLeft.setPositiveButton(mActivity.getString(R.string.btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!res.value) {
                                res.value = true;
                                if (!mActivity.isFinishing()) {
                                    dialog.dismiss();
                                    mProcessing = false;
                                    callOnOrderComplete(false);
                                }
                            }
                        }
                    });
                aWidgetAlignLeft.show();
            }
        }
    }

    public void includeSupplements(boolean include) {
        mResult.setIncludeSupplements(include);
    }

    /**
     * Decides, on the main thread, whether to fetch the issue at once or ask the user first.
     * processAfterAuth is the free-newspaper flag from confirmOrder.
     */
    public void onOrderComplete(Boolean processAfterAuth) {
        final UserSubscriptionStatus status = mResult.getStatus();
        final StatusItem lastStatus = mHotzoneController.getLastStatus();
        final NDWrapper<Boolean> res = new NDWrapper<Boolean>(false);
        // With no status or service the user can retry, which clears mProcessing so confirmOrder's
        // guard lets the new attempt run, or cancel, which ends the order with false. The shared
        // res flag stops a second click from acting.
        if (status == null || mResult.getService() == null) {
            if (!mActivity.isFinishing()) {
                AlertDialog.Builder aWidgetAlignLeft = new AlertDialog.Builder(mActivity);
                aWidgetAlignLeft.setTitle(R.string.error_dialog_title);
                aWidgetAlignLeft.setMessage(R.string.error_contacting_server);
                aWidgetAlignLeft.setPositiveButton(R.string.btn_retry,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!res.value) {
                                res.value = true;
                                if (!mActivity.isFinishing()) {
                                    dialog.dismiss();
                                    mProcessing = false;
                                    confirmOrder();
                                }
                            }
                        }
                    });
                aWidgetAlignLeft.setNegativeButton(R.string.btn_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!res.value) {
                                res.value = true;
                                if (!mActivity.isFinishing()) {
                                    dialog.dismiss();
                                    mProcessing = false;
                                    callOnOrderComplete(false);
                                }
                            }
                        }
                    });
                aWidgetAlignLeft.show();
            }
        } else if (processAfterAuth) {
            processOrder();
        } else if (status.getRemainigCredits() <= 0 || !status.isTrial() || status.hasActiveTrial() ||
            lastStatus.isActive() || !mAppConfiguration.getCatalogSettings().isShowTrialAlert()) {

            // This branch runs when there are no credits left, the plan is not a trial, a trial is
            // still active, the hotzone is active, or trial alerts are off. Only an inactive
            // non-trial subscription on a non-device account goes to handleInactiveSubscription;
            // everything else fetches the issue.
            if (checkInactiveSubscription(status) && !(status.isTrial()) && !mResult.getService().isDeviceAccount()) {
                handleInactiveSubscription(res, status);
            } else {

                processOrder();
            }
        } else {
            // The remaining case is a trial with credits, no active trial, an inactive hotzone and
            // trial alerts on. For example, with 3 credits left the user sees the plan and a count
            // of 3 and must confirm before one issue is fetched.
            final String message = mActivity.getString(R.string.subscription_plan) + "\t\t" +
                mActivity.getString(R.string.trial_subscription) + "\n\n" +
                mActivity.getString(R.string.remaining_credits) + "\t\t" +
                mActivity.getString(R.string.remaining_credits_format,
                    status.getRemainigCredits()
                );

            if (!mActivity.isFinishing()) {
                AlertDialog.Builder aWidgetAlignLeft = new AlertDialog.Builder(mActivity);
                aWidgetAlignLeft.setTitle(mActivity.getString(R.string.account_status));
                aWidgetAlignLeft.setMessage(message);
                aWidgetAlignLeft.setCancelable(true);
                aWidgetAlignLeft.setPositiveButton(mActivity.getString(R.string.btn_confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (res.value) {
                                return;
                            }
                            res.value = true;
                            dialog.dismiss();
                            processOrder();
                        }
                    });
                aWidgetAlignLeft.setNegativeButton(mActivity.getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (res.value) {
                                return;
                            }
                            res.value = true;
                            dialog.dismiss();
                            mProcessing = false;
                            callOnOrderComplete(false);
                        }
                    });
                aWidgetAlignLeft.show();
            }
        }
    }

    /**
     * Receives OrderCompleteEvent on the main thread through the subscription made in
     * startPaymentFlow. It is synchronized because several such subscriptions can deliver the same
     * event.
     */
    public synchronized void onOrderCompletedEvent(OrderCompleteEvent event) {
        // A purchase finished under another account is reported so the owner can switch; a null
        // event service throws here.
        if (mServiceChangedListener != null && !event.service.equals(mResult.mService)) {
            mServiceChangedListener.onChanged(event.service);
        }

        // Only an event for this order's cid completes it, always with true; events for other
        // issues are ignored.
        if (mResult.getCid().equals(event.cid)) {
            callOnOrderComplete(true);
        }
    }

    /**
     * Turns the server's answer into the next step. Branches that hand off to payment, login or a
     * confirmation dialog return early. Branches that fail set mProcessing to false and fall to
     * the error dialog at the end with message. The success branch leaves mProcessing as it was.
     */
    public void onProcessOrderComplete(GetIssuesResponse response, ResponseException exception) {
        HashMap<String, String> res = null;
        if (response != null) {
            res = response.getResponseInfo();
        }

        Service service = mResult.getService();

        // The default text for failures that have no more specific message.
        String message = mActivity.getString(R.string.error_ordering_issue);

        if (res != null) {
            final String result = res.get("result");
            if (result != null) {
                boolean isAlert = false;
                String alert = "";
                // The result codes handled here are "10", "6" and "7", and "3"; every other value,
                // "0" included, takes the default branch.
                switch (result) {
                    case "10":
                        // A message from an external service takes priority: it is shown as is,
                        // and OK goes on to the payment flow.
                        if (!TextUtils.isEmpty(res.get("external-service-response"))) {
                            AlertDialog.Builder aWidgetAlignLeft = new AlertDialog.Builder(mActivity);
                            aWidgetAlignLeft.setTitle(mActivity.getString(R.string.account_status));
                            aWidgetAlignLeft.setMessage(res.get("external-service-response"));
                            aWidgetAlignLeft.setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                dialog.dismiss();
                                updateSubscriptions(response);
                            });
                            aWidgetAlignLeft.show();
                            return;
                        }

                        // Paid, non-trial, non-device accounts with a known status are told apart
                        // here from device accounts and trials, which go to in-app purchase or the
                        // end-of-trial dialog below.
                        if (service != null && service.getSubscriptionStatus() != null &&
                            !service.isDeviceAccount() && !service.getSubscriptionStatus().isTrial()) {

                            if (mAppConfiguration.getAppMode().isSmartEdition()) {
                                if (isBundlesSupport()) {
                                    updateSubscriptions(response);
                                    return;
                                }

                                // Without a formatted price in smart edition mode the subscription
                                // is treated as inactive; OK clears mProcessing and ends the order
                                // with false.
                                final String formattedPrice = res.get("price-formatted");
                                if (formattedPrice == null) {
                                    AlertDialog.Builder aWidgetAlignLeft = new AlertDialog.Builder(mActivity);
                                    aWidgetAlignLeft.setTitle(mActivity.getString(R.string.account_status));
                                    aWidgetAlignLeft.setMessage(mActivity.getString(R.string.dlg_inactive_subscription));
                                    aWidgetAlignLeft.setPositiveButton(mActivity.getString(R.string.btn_ok), (dialog, which) -> {
                                        if (!mActivity.isFinishing()) {
                                            dialog.dismiss();
                                            mProcessing = false;
                                            callOnOrderComplete(false);
                                        }
                                    });
                                    aWidgetAlignLeft.show();
                                    return;
                                }

                                showPurchaseConfirmationRequiredDialog(mActivity.getString(
                                        R.string.dlg_confirm_issue_purchase, formattedPrice), response);
                            } else {
                                // Outside smart edition the order of checks is: the server's
                                // behaviour profile, then a library login when a non-empty profile
                                // exists and the hotzone is inactive, then the payment flow with
                                // the current plan id, or an empty id when no status is known.
                                if (!TextUtils.isEmpty(res.get("subscription-behaviour"))) {
                                    handleInvalidSubscriptionBehaviourProfileId(res.get("subscription-behaviour"));
                                } else if (mResult.getLibraryProfile() != null &&
                                    !mResult.getLibraryProfile().isEmpty() && !mHotzoneController.getLastStatus().isActive()) {
                                    handleInvalidSubscriptionLibraryProfile(mResult.getLibraryProfile());
                                } else {
                                    response.setSubscriptionPlanId(mResult.getStatus() != null ?
                                        mResult.getStatus().getSubscriptionPlanId() : "");

                                    mProcessing = false;
                                    startPaymentFlow(response, false);
                                }
                            }
                        } else if (!response.getIapProducts().isEmpty() &&
                            !mAppConfiguration.getOemParams().isFreeApp() &&
                            mAppConfiguration.getFeatures().isIapAllowed() &&
                            !mAppConfiguration.getAppBuild().isFinancialTimes()) {
                            // In-app products are offered only when the response lists some, the
                            // app is not free, in-app purchase is allowed, and the
                            // isFinancialTimes build check is false.
                            startPaymentFlow(response, false);
                        } else {
                            showEndOfTrialDialog(response);
                        }
                        return;
                    case "6":
                    case "7":

                        // Codes 6 and 7 on a device account always lead to the end-of-trial
                        // dialog, whatever request-access-result says.
                        if (mResult.getService().isDeviceAccount()) {
                            showEndOfTrialDialog(response);
                            return;
                        }

                        String requestResult = res.get("request-access-result");
                        // Without request-access-result the failure is logged. It goes to payment
                        // only when bundles are supported and the description is
                        // SubscriptionNotValid; otherwise the default error message is shown.
                        if (requestResult == null) {
                            Timber.tag(TAG).e("Unable to get request-access-result for " +
                                mResult.getCid() + " " + mResult.getSelectedDate());
                            mProcessing = false;

                            String resultDescription = res.get("result-description");
                            if(isBundlesSupport() && resultDescription != null
                                && resultDescription.equals("SubscriptionNotValid")){
                                updateSubscriptions(response);
                                return;
                            }

                            break;
                        }
                        if (requestResult.equals("102")) {
                            message = mActivity.getString(R.string.error_request_access_result_102);
                            mProcessing = false;
                            break;
                        }
                        // With bundles, 202 goes to payment; without them it drops through the 103
                        // check into the logged, generic mapping below.
                        if (requestResult.equals("202")) {
                            if(isBundlesSupport()){
                                updateSubscriptions(response);
                                return;
                            }

                        }
                        // 103 asks the user to confirm buying an archived issue. It needs a raw
                        // price; when no formatted price is sent, the raw one is formatted to two
                        // decimals in the default locale, so "4.5" becomes "4.50", or "4,50" in
                        // locales that use a comma.
                        if (requestResult.equals("103")) {
                            if (res.get("price") == null) {
                                mProcessing = false;
                                break;
                            }
                            String price = res.get("price-formatted");
                            String priceValue = res.get("price");
                            if (price == null && priceValue != null) {
                                price = String.format(Locale.getDefault(), "%.2f", Float.parseFloat(priceValue));
                            }
                            showPurchaseConfirmationRequiredDialog(mActivity.getString(
                                R.string.dlg_confirm_archived_issue_purchase, price), response);
                            return;
                        }
                        Timber.tag(TAG).e("Request-access-result " + requestResult
                            + " when retrieving " + mResult.getCid() + " " + mResult.getSelectedDate());
                        mProcessing = false;

                        // The server's full description replaces the default message, and known
                        // codes then override it with a local string; unknown codes keep the
                        // server text.
                        if (res.containsKey("result-full-description")) {
                            message = res.get("result-full-description");
                        }
                        switch (requestResult) {
                            case "401":
                                message = mActivity.getString(R.string.error_request_access_result_401);
                                break;
                            case "410":
                                message = mActivity.getString(R.string.error_request_access_result_410);
                                break;
                            case "411":
                                message = mActivity.getString(R.string.error_request_access_result_411);
                                break;
                            case "203":
                                message = mActivity.getString(R.string.dlg_inactive_subscription);
                                break;
                            case "420":
                                message = mActivity.getString(R.string.error_request_access_result_420);
                                break;
                            case "450":
                                message = mActivity.getString(R.string.error_request_access_result_450);
                                break;
                            case "451":
                                message = mActivity.getString(R.string.error_request_access_result_451);
                                break;
                        }
                        break;
                    case "3":
                        // End of trial period
                        if (isBundlesSupport()) {
                            updateSubscriptions(response);
                            return;
                        }

                        // At end of trial without bundles, no price means an error with the
                        // default message. With a price, payment opens when account adding and
                        // in-app purchase are both allowed; otherwise the end-of-trial dialog is
                        // shown.
                        final String price = res.get("price");
                        if (price == null) {
                            mProcessing = false;
                        } else {
                            mProcessing = false;
                            if (mAppConfiguration.getSdkSettings().getAllowAddAccount() &&
                                mAppConfiguration.getFeatures().isIapAllowed()) {
                                startPaymentFlow(response, false);
                            } else {
                                showEndOfTrialDialog(response);
                            }
                            return;
                        }
                        break;
                    default:
                        // Subscribe-to-read in smart edition with bundles sends even granted
                        // results to payment; a result of "0" forbids buying the single issue
                        // there.
                        if (isFromSubscribeToRead && service != null && !service.isDeviceAccount()
                            && mAppConfiguration.getAppMode().isSmartEdition() && isBundlesSupport()) {
                            startPaymentFlow(response, result.equals("0"));
                            return;
                        }
                        trackDownload();

                        // Takes the first pending Alert command from HttpRequestHelper's shared
                        // list and removes it, so the same alert is not shown for a later order.
                        if (HttpRequestHelper.hasCommand(HttpRequestHelper.NDCommand.Type.Alert)) {
                            for (HttpRequestHelper.NDCommand cmd : HttpRequestHelper.getCommands()) {
                                if (HttpRequestHelper.NDCommand.Type.Alert.equals(cmd.getName())) {
                                    isAlert = true;
                                    alert = !mActivity.isFinishing() ? cmd.getData() : "";
                                    HttpRequestHelper.removeCommand(cmd);
                                    break;
                                }
                            }
                        }

                        MyLibraryItem item = null;
                        if (mResult.mSelectedDate != null) {
                            item = mMyLibraryCatalog.findItem(mResult.getCid(), mResult.mSelectedDate.date);
                        }

                        // For a time-limited item on an online account, when the setting allows
                        // it, the expiry time in "MMM dd yyyy HH:mm" US format is added to the
                        // alert after a blank line if other alert text came first.
                        if (item != null && item.isLimitedPublication() && !mResult.getService().isOffline() &&
                            ServiceLocator
                                .getInstance()
                                .getAppConfiguration()
                                .getSettingsOptions()
                                .getShowTimeLimitedLicenseDialog()) {
                            DateFormat format = new SimpleDateFormat("MMM dd yyyy HH:mm", Locale.US);

                            if (alert != null && !alert.isEmpty()) {
                                alert += "\n\n";
                            }
                            alert = alert + String.format(mActivity.getString(R.string.limited_publications_dialog_message), format.format(item.getExpirationDate()));
                            isAlert = true;
                        }

                        // When an alert is shown, OK or cancel completes the order with true, so
                        // the issue opens only after the user has seen it.
                        if (isAlert && alert != null && !alert.isEmpty()) {
                            AlertDialog.Builder aWidgetAlignLeft = new AlertDialog.Builder(
                                mActivity, R.style.Theme_Dravino_Info_Dialog_Alert);
                            aWidgetAlignLeft.setMessage(alert);
                            aWidgetAlignLeft.setCancelable(true);
                            aWidgetAlignLeft.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    callOnOrderComplete(true);
                                }
                            });
                            aWidgetAlignLeft.setPositiveButton(mActivity.getString(R.string.btn_ok), (dialog, which) -> callOnOrderComplete(true));
                            aWidgetAlignLeft.show();
                        }

                        if (!isAlert) {
                            callOnOrderComplete(true);
                        }
                        break;
                }
            } else {
                // A response whose info has no result value is logged and ends with the default
                // error message.
                mProcessing = false;
                Timber.tag(TAG).e("Unable to retrieve issue " + mResult.getCid() + " " + mResult.getSelectedDate());
            }
        } else {
            // With no response, the exception's message replaces the default one; a null exception
            // keeps the default and is logged.
            if (exception != null) {
                message = exception.getMessage();
            } else {
                Timber.tag(TAG).e("Unable to retrieve issue " + mResult.getCid() + " " + mResult.getSelectedDate());
            }
            mProcessing = false;
        }

        // The error dialog appears only when a branch cleared mProcessing and did not return
        // early, and never on a finishing activity.
        if (!mProcessing && !mActivity.isFinishing()) {
            orderCompleteError(message);
        }
    }

    /**
     * Shows message in an error dialog whose OK ends the order with false.
     */
    public void orderCompleteError(String message) {
        AlertDialog.Builder aWidgetAlignLeft = new AlertDialog.Builder(mActivity);
        aWidgetAlignLeft.setTitle(mActivity.getString(R.string.error_dialog_title));
        aWidgetAlignLeft.setMessage(message);
        aWidgetAlignLeft.setPositiveButton(mActivity.getString(R.string.btn_ok), (dialog, which) -> {
            dialog.dismiss();
            callOnOrderComplete(false);
        });
        aWidgetAlignLeft.show();
    }

    public void processAdditionalPurchase() {

    }

    /**
     * Fetches the issue on io, runs the purchase check there too, then shows the result on the
     * main thread. It does not check mProcessing, so callers must avoid starting it twice.
     */
    public void processOrder() {
        mCompositeDisposable.add(Single
            .fromCallable(this::getGetIssuesResponse)
            .doOnSuccess(this::onSuccessOrder)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(new RxProgressDialog<>(mActivity, R.string.dlg_opening))
            .subscribe(
                this::onOrderProcessComplete,
                this::handleOrderError
            )
        );
    }

    /**
     * Later dialogs, string lookups and progress dialogs use the new activity.
     */
    public OrderHelper setActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    public OrderHelper setAuthorizationListener(OnAuthorizationListener listener) {
        mOnAuthorizationListener = listener;
        return this;
    }

    public void setFromArticle(boolean fromArticle) {
        isFromArticle = fromArticle;
    }

    public void setFromRadio(boolean fromRadio) {
        isFromRadio = fromRadio;
    }

    public void setFromSmartPopupPageView(boolean fromSmartPopupPageView) {
        isFromSmartPopupPageView = fromSmartPopupPageView;
    }

    public void setFromSubscribeToRead(boolean fromSubscribeToRead) {
        isFromSubscribeToRead = fromSubscribeToRead;
    }

    public OrderHelper setIapData(IapData data) {
        mIapData = data;
        return this;
    }

    public OrderHelper setIncludeSupplements(boolean include) {
        mResult.setIncludeSupplements(include);
        return this;
    }

    /**
     * Parses a packed issue id: the first four characters are the cid and the next eight a
     * yyyyMMdd date, so any extra characters are ignored. An id shorter than 12 characters makes
     * substring throw, and an unparsable date is logged and rethrown as IllegalArgumentException.
     * A null service is resolved later by fillServices.
     */
    public OrderHelper setIssue(final String id, final Service service) {
        final String cid = id.substring(0, 4);
        final SimpleDateFormat idFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        final Date issueDate;
        try {
            issueDate = idFormat.parse(id.substring(4, 12));
        } catch (ParseException error) {
            Timber.e(error);
            throw new IllegalArgumentException("Invalid issue format");
        }
        mResult.setCid(cid);
        mResult.setSelectedDate(new IssueDateInfo(issueDate));
        mResult.setService(service);
        return this;
    }

    /**
     * Sets the issue directly; a null service is resolved later by fillServices.
     */
    public OrderHelper setIssue(final String cid, final Date date, final Service service) {
        mResult.setCid(cid);
        mResult.setSelectedDate(new IssueDateInfo(date));
        mResult.setService(service);
        return this;
    }

    public OrderHelper setLongPaymentFlow(boolean longPaymentFlow) {
        isLongPaymentFlow = longPaymentFlow;
        return this;
    }

    public void setNewspaperInfo(NewspaperInfo newspaperInfo) {
        mNewspaperInfo = newspaperInfo;
    }

    public void setOnServiceChanged(OnOnServiceChangedListener serviceChangedListener) {
        mServiceChangedListener = serviceChangedListener;
    }

    public OrderHelper setOpenOnReady(boolean openOnReady) {
        mOpenOnReady = openOnReady;
        return this;
    }

    public OrderHelper setOrderCompleteListener(OnOrderCompleteListener listener) {
        mOnOrderCompleteListener = listener;
        return this;
    }

    public void setProcessAfterSignIn(boolean processAfterSignIn) {
        this.processAfterSignIn = processAfterSignIn;
    }

    public void setSkipDownload(boolean skipDownload) {
        mResult.setSkipDownload(skipDownload);
    }

    /**
     * Asks the user to confirm a paid purchase. A missing or device account gets the end-of-trial
     * dialog instead. The dialog cannot be dismissed without a choice, and Cancel clears
     * mProcessing and ends the order with false.
     */
    public void showPurchaseConfirmationRequiredDialog(String message, GetIssuesResponse rs) {
        if (mResult.getService() == null || mResult.getService().isDeviceAccount()) {
            showEndOfTrialDialog(rs);
            return;
        }
        final NDWrapper<Boolean> res = new NDWrapper<Boolean>(false);
        if (!mActivity.isFinishing()) {
            AlertDialog.Builder aWidgetAlignLeft = new AlertDialog.Builder(mActivity);
            aWidgetAlignLeft.setTitle(mActivity.getString(R.string.confirmation));
            aWidgetAlignLeft.setMessage(message);
            aWidgetAlignLeft.setCancelable(false);
            aWidgetAlignLeft.setPositiveButton(mActivity.getString(R.string.btn_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!res.value && !mActivity.isFinishing()) {
                            res.value = true;
                            dialog.dismiss();
                            processAdditionalPurchase();
                        }
                    }
                });
            aWidgetAlignLeft.setNegativeButton(mActivity.getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!res.value && !mActivity.isFinishing()) {
                            res.value = true;
                            dialog.dismiss();
                            mProcessing = false;
                            callOnOrderComplete(false);
                        }
                    }
                });
            aWidgetAlignLeft.show();
        }
    }

    /**
     * Every bundle-support and external-service path passes through here, always into the payment
     * flow with single-issue buying allowed.
     */
    public void updateSubscriptions(GetIssuesResponse response) {
        startPaymentFlow(response, false);
    }

    /**
     * Posted on RxBus when an order finishes elsewhere; this class matches it to the pending order
     * by cid and compares its service with mResult's.
     */
    public static class OrderCompleteEvent {

        public String cid;
        public boolean result;
        public Service service;

        public OrderCompleteEvent(Service service, String cid, boolean result) {
            this.cid = cid;
            this.result = result;
            this.service = service;
        }
    }

    /**
     * Receives the refused response when the user chooses to sign in or sign up from the
     * account-status dialog; the order listener has already been given false by then.
     */
    public interface OnAuthorizationListener {

        void onAuthorize(GetIssuesResponse response);

        void onRegister(GetIssuesResponse response);
    }

    /**
     * Notified with the service named in a completed-order event when it differs from the one this
     * order used.
     */
    public interface OnOnServiceChangedListener {

        void onChanged(Service service);
    }

    /**
     * Receives true when the issue was granted or a matching purchase event arrived, and false
     * when the user cancelled or an error was acknowledged.
     */
    public interface OnOrderCompleteListener {

        void onOrderComplete(boolean result);
    }

    /**
     * Mutable order state shared by all steps. cid and date come from setIssue, service and status
     * from the caller or fillServices, and the library profile from mapLibraryProfile.
     */
    public static class Result {

        private String mCid;
        private IssueDateInfo mSelectedDate;
        private boolean mIncludeSupplements;
        private Service mService;
        /**
         * Holds the subscription status for mService, read through getStatus and written through
         * setStatus.
         */
        private UserSubscriptionStatus mAccount;
        private boolean mSkipDownload;
        private boolean mIsSubscription;
        private SubscriptionService.LibraryProfile mLibraryProfile;

        public String getCid() {
            return mCid;
        }

        public SubscriptionService.LibraryProfile getLibraryProfile() {
            return mLibraryProfile;
        }

        public IssueDateInfo getSelectedDate() {
            return mSelectedDate;
        }

        public Service getService() {
            return mService;
        }

        public UserSubscriptionStatus getStatus() {
            return mAccount;
        }

        public boolean isIncludeSupplements() {
            return mIncludeSupplements;
        }

        public boolean isSkipDownload() {
            return mSkipDownload;
        }

        public boolean isSubscription() {
            return mIsSubscription;
        }

        public void setCid(String cid) {
            mCid = cid;
        }

        public void setIncludeSupplements(boolean include) {
            mIncludeSupplements = include;
        }

        public void setLibraryProfile(SubscriptionService.LibraryProfile libraryProfile) {
            mLibraryProfile = libraryProfile;
        }

        public void setSelectedDate(IssueDateInfo date) {
            mSelectedDate = date;
        }

        public void setService(Service service) {
            mService = service;
        }

        public void setSkipDownload(boolean skipDownload) {
            mSkipDownload = skipDownload;
        }

        public void setStatus(UserSubscriptionStatus status) {
            mAccount = status;
        }

        public void setSubscription(boolean isSubscription) {
            mIsSubscription = isSubscription;
        }
    }
}
