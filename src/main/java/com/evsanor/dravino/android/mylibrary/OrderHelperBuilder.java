/*
 * Collects the settings for ordering one newspaper issue, hands them to the injected OrderHelper
 * and then follows up on the outcome. Callers set cid, date, service and flags through the chained
 * setters or applyOptions, then call orderNewspaper, which configures the helper and starts
 * confirmOrder. A successful order first goes through the activity's large-file dialog.
 * proceedOnComplete then either notifies the caller's listener at once or, when waitForReady is
 * set and the issue is not ready, shows a progress dialog and listens to download events until
 * that issue is semi-ready. clear releases subscriptions, the helper and the dialog.
 */
package com.evsanor.dravino.android.mylibrary;

import timber.log.Timber;

import dagger.Lazy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.OrderHelper;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.iap.IapData;
import com.evsanor.dravino.android.navigation.NavigationController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

public final class OrderHelperBuilder {
    /**
     * Issue id passed to setIssue and used, with date, to look the issue up in the library
     * catalog.
     */
    private String cid;
    private Date date;
    private Purchase iapData;
    private boolean includeSupplements;
    private boolean isConfirmedPayment;
    private boolean isFromRadio;
    private boolean isFromSmartPopupPageView;
    private boolean isFromSubscribeToRead;
    private boolean isLongPaymentFlow;
    private boolean isSkipDownload;
    /**
     * Live subscription to download events while waiting for the ordered issue; disposed when that
     * issue completes, when the progress dialog is cancelled, in clear, or before a new wait
     * starts.
     */
    private Disposable mDownloadEventSubscription;
    private NewspaperInfo mNewspaperInfo;
    /**
     * Listener captured when a download wait begins; onDownloadComplete notifies it and clear
     * nulls it, so it is separate from the caller's listener below.
     */
    private OrderHelper.OnOrderCompleteListener mOnOrderCompleteListener;
    private ProgressDialog mProgressBar;
    /**
     * Order result saved with the wait, so incoming download events can be matched against its cid
     * and selected issue date.
     */
    private OrderHelper.Result mResult;
    /**
     * Caller's listener from setOnOrderCompleteListener, passed into proceedOnComplete each time
     * the order finishes.
     */
    private OrderHelper.OnOrderCompleteListener onOrderCompleteListener;
    /**
     * Null until orderNewspaper runs and then the same object as mOrderHelper, so clear only
     * clears the helper once an order has been started.
     */
    private OrderHelper orderHelper;
    private boolean processAfterSignIn;
    private Service service;
    private boolean waitForReady;
    private CompositeDisposable mRxSubscription = new CompositeDisposable();
    private final BaseActivity mContext;
    private final OrderHelper mOrderHelper;
    private final NavigationController mNavigationController;
    /**
     * Both Lazy values are resolved with get only when an order needs them, so the notification
     * service and catalog are not built at construction.
     */
    private final Lazy mUserNotification;
    private final Lazy myLibraryCatalog;

    public OrderHelperBuilder(BaseActivity mContext, OrderHelper mOrderHelper, NavigationController mNavigationController, Lazy mUserNotification, Lazy myLibraryCatalog) {
        this.mContext = mContext;
        this.mOrderHelper = mOrderHelper;
        this.mNavigationController = mNavigationController;
        this.mUserNotification = mUserNotification;
        this.myLibraryCatalog = myLibraryCatalog;
    }

    /**
     * Bundle of order flags, all false by default except openOnReady, copied onto a builder by
     * applyOptions. Each setter returns this so calls can chain.
     */
    public static final class Options {

        public boolean isLongPaymentFlow = false;

        public boolean includeSupplements = false;

        public boolean waitForReady = false;

        public boolean isFromSubscribeToRead = false;
        public boolean isFromRadio = false;
        public boolean openOnReady = true;
        public NewspaperInfo newspaperInfo;
        public boolean isFromSmartPopupPageView = false;
        public boolean isSkipDownload = false;
        public boolean processAfterSignIn = false;

        public Options(NewspaperInfo newspaperInfo) {
            this.newspaperInfo = newspaperInfo;
        }

        public final Options setFromRadio(boolean isFromRadio) {
            this.isFromRadio = isFromRadio;
            return this;
        }

        public final Options setFromSmartPopupPageView(boolean isFromSmartPopupPageView) {
            this.isFromSmartPopupPageView = isFromSmartPopupPageView;
            return this;
        }

        public final Options setIncludeSupplements(boolean includeSupplements) {
            this.includeSupplements = includeSupplements;
            return this;
        }

        public final Options setIsSkipDownload(boolean isSkipDownload) {
            this.isSkipDownload = isSkipDownload;
            return this;
        }

        public final Options setLongPaymentFlow(boolean isLongPaymentFlow) {
            this.isLongPaymentFlow = isLongPaymentFlow;
            return this;
        }

        public final Options setOpenOnReady(boolean openOnReady) {
            this.openOnReady = openOnReady;
            return this;
        }

        public final Options setProcessAfterSignIn(boolean processAfterSignIn) {
            this.processAfterSignIn = processAfterSignIn;
            return this;
        }

        public final Options setWaitForReady(boolean waitForReady) {
            this.waitForReady = waitForReady;
            return this;
        }

        public final Options setFromSubscribeToRead(boolean isFromSubscribeToRead) {
            this.isFromSubscribeToRead = isFromSubscribeToRead;
            return this;
        }
    }

    public static void dispatchLargeFileDialogResult(OrderHelperBuilder builder, boolean completed) {
        builder.onLargeFileDialogResult(completed);
    }

    /**
     * Lets the handler's declared checked exception leave a call site that does not declare it;
     * rethrow passes the same Throwable on unchanged.
     */
    public static void dispatchDownloadEventError(OrderHelperBuilder builder, OrderHelper.OnOrderCompleteListener listener, BaseActivity activity, boolean completed, Throwable e) {
        try {
            builder.onDownloadEventError(listener, activity, completed, e);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void dispatchDownloadComplete(OrderHelperBuilder builder, DownloadEvent event) {
        builder.onDownloadComplete(event);
    }

    /**
     * Routes to showLargeFileOrProceed, so a DelegatingListener built on this builder behaves like
     * the order-complete listener registered in orderNewspaper.
     */
    public static void dispatchOrderComplete(OrderHelperBuilder builder, boolean completed) {
        builder.showLargeFileOrProceed(completed);
    }

    /**
     * Does nothing when there is no dialog or it is already hidden; any Throwable from dismiss is
     * logged, not thrown.
     */
    private void dismissProgressDialog() {
        Dialog progressBar = this.mProgressBar;
        if (progressBar != null && progressBar.isShowing()) {
            try {
                this.mProgressBar.dismiss();
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
    }

    private RouterFragment getDialogRouter() {
        return NavigationController.getDialogRouter(this.mContext);
    }

    /**
     * Cancelling the progress dialog ends the wait, so onDownloadComplete no longer fires and the
     * stored listener is not notified through that path.
     */
    private void onProgressDialogCancel(DialogInterface dialog) {
        Disposable subscription = this.mDownloadEventSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Error path of the download event stream. It hides the progress dialog, logs the error and
     * still reports the original completed flag to the listener, unless the activity is finishing.
     */
    private void onDownloadEventError(OrderHelper.OnOrderCompleteListener listener, BaseActivity activity, boolean completed, Throwable e) throws Exception {
        dismissProgressDialog();
        Timber.e(e);
        if (listener != null && !activity.isFinishing()) {
            listener.onOrderComplete(completed);
        }
    }

    /**
     * Skips events for items that are not yet semi-ready, and finishes the wait only when the
     * event's cid and issue date equal those in mResult; events for other issues leave the
     * subscription running. Example: while waiting for cid A at date D, an event for A at date E
     * is skipped. One for A at D notifies the listener with true, hides the dialog and disposes
     * the subscription.
     */
    private synchronized void onDownloadComplete(DownloadEvent event) {
        if (!event.item.isSemiReady()) {
            return;
        }
        OrderHelper.Result result = this.mResult;
        // A null result, an empty cid or a missing selected date makes every event fail this
        // match.
        if (result != null && !TextUtils.isEmpty(result.getCid()) && this.mResult.getSelectedDate() != null
                && this.mResult.getSelectedDate().date != null && this.mResult.getCid().equals(event.item.getCid())
                && event.item.getIssueDate().equals(this.mResult.getSelectedDate().date)) {
            OrderHelper.OnOrderCompleteListener listener = this.mOnOrderCompleteListener;
            if (listener != null) {
                listener.onOrderComplete(true);
            }
            dismissProgressDialog();
            Disposable subscription = this.mDownloadEventSubscription;
            if (subscription != null) {
                subscription.dispose();
                // Nulled so later checks see no active wait.
                this.mDownloadEventSubscription = null;
            }
        }
    }

    /**
     * Waits only when waitForReady and completed are both true and the catalog holds the issue but
     * it is not ready. In every other case, including an issue missing from the catalog, the
     * listener hears completed at once.
     */
    private final void proceedOnComplete(BaseActivity baseActivity, OrderHelper.OnOrderCompleteListener onOrderCompleteListener, boolean completed, boolean waitForReady, OrderHelper.Result result) {
        if (waitForReady && completed) {
            MyLibraryItem findItem = ((MyLibraryCatalog) this.myLibraryCatalog.get()).findItem(result.getCid(), result.getSelectedDate() != null ? result.getSelectedDate().date : null);
            if (findItem != null && !findItem.isReady()) {
                // A paused download still gets a subscription, but no progress dialog is shown for
                // it.
                if (!findItem.isPaused()) {
                    this.mProgressBar = ((UserNotification) this.mUserNotification.get()).showProgressDialog(baseActivity, baseActivity.getText(R.string.dlg_processing), dialog -> onProgressDialogCancel(dialog));
                    this.mProgressBar.show();
                }
                // Only one wait runs at a time: any previous subscription is disposed before the
                // new one replaces it.
                if (this.mDownloadEventSubscription != null) {
                    this.mDownloadEventSubscription.dispose();
                }
                // Wait until the ordered issue is downloaded far enough to be opened
                this.mDownloadEventSubscription = DownloadEvent.createDownloadEventObs().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onDownloadComplete, e -> onDownloadEventError(onOrderCompleteListener, baseActivity, completed, e));
                // onDownloadComplete reads these two fields to match events and notify, so the
                // wait cannot finish without them.
                this.mOnOrderCompleteListener = onOrderCompleteListener;
                this.mResult = result;
                return;
            }
        }
        if (onOrderCompleteListener != null) {
            onOrderCompleteListener.onOrderComplete(completed);
        }
    }

    /**
     * Releases everything tied to a pending order. It stops the download wait, drops the stored
     * listener so no late completion reaches it, clears the OrderHelper if an order was started,
     * disposes mRxSubscription and hides the dialog.
     */
    public final void clear() {
        Disposable subscription = this.mDownloadEventSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
        this.mOnOrderCompleteListener = null;
        if (this.orderHelper != null) {
            this.orderHelper.clear();
        }
        CompositeDisposable rxSubscription = this.mRxSubscription;
        if (rxSubscription != null) {
            rxSubscription.dispose();
        }
        dismissProgressDialog();
    }

    /**
     * Pushes every builder setting into the shared OrderHelper and then starts confirmOrder;
     * completion comes back through showLargeFileOrProceed.
     */
    public final void orderNewspaper() {
        ProgressDialog progressDialog = this.mProgressBar;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        OrderHelper orderHelper2 = this.mOrderHelper;
        this.orderHelper = orderHelper2;
        orderHelper2.setIssue(this.cid, this.date, this.service);
        this.orderHelper.includeSupplements(this.includeSupplements);
        // waitForReady is also passed to the helper as its open-on-ready setting.
        this.orderHelper.setOpenOnReady(this.waitForReady);
        this.orderHelper.setLongPaymentFlow(this.isLongPaymentFlow);
        this.orderHelper.setNewspaperInfo(this.mNewspaperInfo);
        this.orderHelper.setSkipDownload(this.isSkipDownload);
        this.orderHelper.setFromSubscribeToRead(this.isFromSubscribeToRead);
        this.orderHelper.setFromRadio(this.isFromRadio);
        this.orderHelper.setFromSmartPopupPageView(this.isFromSmartPopupPageView);
        this.orderHelper.setProcessAfterSignIn(this.processAfterSignIn);
        Purchase purchase = this.iapData;
        if (purchase != null) {
            // Only the first product of the purchase is used, so the purchase must list at least
            // one or get(0) throws.
            this.orderHelper.setIapData(new IapData(purchase.getProducts().get(0), purchase.getPurchaseToken()));
        }
        // Authorization opens from the activity, while registration opens through that activity's
        // dialog router.
        this.orderHelper.setAuthorizationListener(new OrderHelper.OnAuthorizationListener() {
            @Override
            public void onAuthorize(GetIssuesResponse getIssuesResponse) {
                OrderHelperBuilder.this.mNavigationController.openAuthorization(OrderHelperBuilder.this.mContext, getIssuesResponse);
            }

            @Override
            public void onRegister(GetIssuesResponse getIssuesResponse) {
                OrderHelperBuilder.this.mNavigationController.openRegistration(OrderHelperBuilder.this.getDialogRouter(), getIssuesResponse, false);
            }
        });
        this.orderHelper.setOrderCompleteListener(this::showLargeFileOrProceed);
        this.orderHelper.confirmOrder();
    }

    /**
     * Must run after orderNewspaper, because the failure branch reads orderHelper's result. On
     * success it shows the activity's large-file dialog, whose callback continues in
     * onLargeFileDialogResult. On failure it skips the dialog, and proceedOnComplete, given false,
     * notifies the listener directly.
     */
    private void showLargeFileOrProceed(boolean completed) {
        if (completed) {
            MyLibraryItem findItem = ((MyLibraryCatalog) this.myLibraryCatalog.get()).findItem(this.cid, this.date);
            Runnable callback = () -> onLargeFileDialogResult(completed);
            BaseActivity baseActivity = this.mContext;
            baseActivity.showLargeFileDownloadDialog(callback, findItem);
            return;
        }
        proceedOnComplete(this.mContext, this.onOrderCompleteListener, completed, this.waitForReady, this.orderHelper.getResult());
    }

    private void onLargeFileDialogResult(boolean completed) {
        // Local copy, so a network-settings pause affects only this call and not the builder's
        // waitForReady.
        boolean waitForReady = this.waitForReady;
        // Respect the user's network settings before waiting for the download
        if (NetworkConnectionManager.needPauseItemDueNetworkSettings()) {
            MyLibraryItem item = ((MyLibraryCatalog) this.myLibraryCatalog.get()).findItem(this.cid, this.date);
            if (item != null) {
                // An item allowed on mobile data is paused and resumed at once. Any other item
                // stays paused and the wait is dropped, so the listener hears the result
                // immediately instead of waiting on a stopped download.
                if (item.isAllowMobileInternetDownload()) {
                    item.pauseDownloading();
                    item.resumeDownloading();
                } else {
                    item.pauseDownloading();
                    waitForReady = false;
                }
            }
        }
        proceedOnComplete(this.mContext, this.onOrderCompleteListener, completed, waitForReady, this.orderHelper.getResult());
    }

    /**
     * Setters only store values; nothing reaches the OrderHelper until orderNewspaper.
     */
    public final OrderHelperBuilder setCid(String cid) {
        this.cid = cid;
        return this;
    }

    public final OrderHelperBuilder setConfirmedPayment(boolean isConfirmedPayment) {
        this.isConfirmedPayment = isConfirmedPayment;
        return this;
    }

    public final OrderHelperBuilder setDate(Date date) {
        this.date = date;
        return this;
    }

    public final OrderHelperBuilder setIapData(Purchase iapData) {
        this.iapData = iapData;
        return this;
    }

    public final OrderHelperBuilder setIncludeSupplements(boolean includeSupplements) {
        this.includeSupplements = includeSupplements;
        return this;
    }

    public final OrderHelperBuilder setLongPaymentFlow(boolean isLongPaymentFlow) {
        this.isLongPaymentFlow = isLongPaymentFlow;
        return this;
    }

    public final OrderHelperBuilder setNewspaperInfo(NewspaperInfo newspaperInfo) {
        this.mNewspaperInfo = newspaperInfo;
        return this;
    }

    public final OrderHelperBuilder setOnOrderCompleteListener(OrderHelper.OnOrderCompleteListener onOrderCompleteListener) {
        this.onOrderCompleteListener = onOrderCompleteListener;
        return this;
    }

    public final OrderHelperBuilder setService(Service service) {
        this.service = service;
        return this;
    }

    public final OrderHelperBuilder setSkipDownload(boolean isSkipDownload) {
        this.isSkipDownload = isSkipDownload;
        return this;
    }

    /**
     * Decides whether proceedOnComplete waits for the download, and is also sent to the helper as
     * open-on-ready.
     */
    public final OrderHelperBuilder setWaitForReady(boolean waitForReady) {
        this.waitForReady = waitForReady;
        return this;
    }

    /**
     * Overwrites the matching fields, including setting newspaperInfo to null when Options holds
     * null. cid, date, service, iapData and the listener keep their values.
     */
    public final OrderHelperBuilder applyOptions(Options options) {
        this.mNewspaperInfo = options.newspaperInfo;
        this.waitForReady = options.waitForReady;
        this.isLongPaymentFlow = options.isLongPaymentFlow;
        this.includeSupplements = options.includeSupplements;
        this.isFromSubscribeToRead = options.isFromSubscribeToRead;
        this.isSkipDownload = options.isSkipDownload;
        this.isFromRadio = options.isFromRadio;
        this.isFromSmartPopupPageView = options.isFromSmartPopupPageView;
        this.processAfterSignIn = options.processAfterSignIn;
        return this;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the Throwable is thrown as it is. The RuntimeException
        // return type is never produced; it only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
