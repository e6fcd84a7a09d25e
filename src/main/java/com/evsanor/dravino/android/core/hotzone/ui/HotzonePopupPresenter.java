/*
 * Decides when to show the hotzone welcome UI for an owner screen. It shows it either as a native
 * hotspot welcome dialog or as a SmartPopupWindow. start subscribes to ServiceAdded events,
 * listens for layout changes on the root view and evaluates the last status, and each path ends in
 * refresh, which calls onHotzoneChanged. If the owner does not allow a popup at that moment, the
 * status is kept and shown later by showDeferredHotZonePopup. stop undoes what start set up and
 * destroys the popup, so start and stop are meant to be called in pairs.
 */
package com.evsanor.dravino.android.core.hotzone.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.hotzone.model.StatusItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.smartflow.SmartPopupWindow;
import com.evsanor.dravino.android.rx.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

public class HotzonePopupPresenter {
    private HotzonePopupOwner mOwner;
    /**
     * Holds a status that qualified for a popup while the owner disallowed it. A later deferred
     * status replaces it, and it is cleared once shown.
     */
    private StatusItem mDeferredHotZonePopupStatus;
    private Context mContext;
    /**
     * Null when no popup exists. hide and the dismiss listener reset it, so showHotZonePopup
     * creates a new window when needed.
     */
    private SmartPopupWindow mHotZonePopupWindow;
    private CompositeDisposable mSubscriptions = new CompositeDisposable();
    private View mLayoutView;
    private View.OnLayoutChangeListener mLayoutChangeListener;
    /**
     * Kept as a single instance so stop can remove it from the view's message queue with
     * removeCallbacks.
     */
    private final Runnable mLayoutRefreshedRunnable = this::handleLayoutRefreshed;

    public HotzonePopupPresenter(Context context, HotzonePopupOwner owner) {
        mContext = context;
        mOwner = owner;
    }

    /**
     * Static bridge used by index 0 of DialogDismissListener.
     */
    public static void onPopupDismissed(HotzonePopupPresenter presenter, DialogInterface dialogInterface) {
        presenter.handlePopupDismissed(dialogInterface);
    }

    public boolean isVisible() {
        return mHotZonePopupWindow != null
                && mHotZonePopupWindow.isShowing();
    }

    public void hide() {
        if (mHotZonePopupWindow!= null) {
            mHotZonePopupWindow.destroy();
            mHotZonePopupWindow = null;
        }
    }

    public void onHotzoneChanged(StatusItem status) {

        // The popup shows only if the status is active, the network is up and the controller still
        // wants the welcome dialog for this id. The single & means shouldShowWelcomeDialog is
        // called even when the first part is false.
        final boolean needToShowDialog = (status.isActive()
                && NetworkConnectionManager.isNetworkAvailable())
                & ServiceLocator.getInstance().getHotzoneController().shouldShowWelcomeDialog(status.getId());

        if (needToShowDialog)
        {
            if (mOwner.isHotZonePopupAllowed()) {
                Timber
                        .tag(HotzonePopupPresenter.class.getSimpleName())
                        .d("show popup");
                showHotZonePopup(status, true);
            } else {
                // Only the latest deferred status is kept, overwriting any earlier one.
                mDeferredHotZonePopupStatus = status;
            }
        }
    }

    public void refresh() {
        onHotzoneChanged(ServiceLocator.getInstance().getHotzoneController().getLastStatus());
    }

    private void handleLayoutRefreshed() {
        refresh();
        // Lets an existing popup adjust to the new layout after the status check.
        if (mHotZonePopupWindow != null) {
            mHotZonePopupWindow.onConfigurationChanged();
        }
    }

    private void handleLayoutChange(View view,
                                    View changedView,
                                    int left,
                                    int top,
                                    int right,
                                    int bottom,
                                    int oldLeft,
                                    int oldTop,
                                    int oldRight,
                                    int oldBottom) {
        // Both values are top minus bottom, so comparing them detects a height change. For
        // example, top 0 and bottom 1000 against an old bottom of 800 gives -1000 and -800, which
        // differ.
        final int currentHeight = top - bottom;
        final int previousHeight = oldTop - oldBottom;
        if (currentHeight != previousHeight) {
            // Posting defers the refresh until after the current layout pass. A change in width
            // alone does not trigger it.
            view.post(mLayoutRefreshedRunnable);
        }
    }

    private void handlePopupDismissed(DialogInterface dialogInterface) {
        mHotZonePopupWindow = null;
    }

    private void handleServiceAdded(ServiceAdded service) throws Exception {
        refresh();
    }

    private void listenLayoutChanges(View view) {
        // The lambda captures the root view so handleLayoutChange can post on it. The listener is
        // stored so stop can remove the same instance.
        mLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                handleLayoutChange(view, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        mLayoutView = view;
        view.addOnLayoutChangeListener(mLayoutChangeListener);
    }

    private void subscribeOnServiceAdded() {
        // Events are observed on the main thread, so the popup is created and shown on the UI
        // thread.
        mSubscriptions.add(RxBus
                .getDefault()
                .observerFor(ServiceAdded.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleServiceAdded));
    }

    public void start(View rootView) {
        subscribeOnServiceAdded();
        listenLayoutChanges(rootView);
        refresh();
    }

    public void stop() {
        // clear disposes the current subscriptions but leaves the container usable, so a later
        // start can subscribe again.
        mSubscriptions.clear();
        if (mLayoutView != null) {
            mLayoutView.removeOnLayoutChangeListener(mLayoutChangeListener);
            mLayoutView.removeCallbacks(mLayoutRefreshedRunnable);
            mLayoutView = null;
        }
        hide();
    }

    public void showDeferredHotZonePopup() {
        // Shows the stored status with animation, then forgets it so it appears only once.
        if (mDeferredHotZonePopupStatus != null) {
            Timber
                    .tag(HotzonePopupPresenter.class.getSimpleName())
                    .d("show deferred popup");
            showHotZonePopup(mDeferredHotZonePopupStatus, true);
            mDeferredHotZonePopupStatus = null;
        }
    }

    public void showHotZonePopup(StatusItem status, boolean animated) {
        NavigationController navigationController = ServiceLocator.getInstance().getNavigationController();
        ServiceReachability serviceReachability = ServiceLocator.getInstance().getServiceReachability();
        AppConfiguration conf = ServiceLocator.getInstance().getAppConfiguration();

        // Nothing is shown, and the controller is not notified, unless the network is up and the
        // status has notifications enabled.
        if (NetworkConnectionManager.isNetworkAvailable() && status.getNotificationEnabled()) {
            Service service = serviceReachability.getPreferredOnlineService(null);
            // The native welcome screen is used when the OEM configuration asks for it or when the
            // status is EXPIRED. In the EXPIRED case it is opened with the expired flag set.
            if (conf.getOemParams().getUseNativeHotspotDialog() || (status.getStatus() == StatusItem.StatusValue.EXPIRED)) {
                navigationController.openHotspotWelcome(
                        NavigationController.getDialogRouter(mContext),
                        status.getStatus() == StatusItem.StatusValue.EXPIRED
                );
            } else {
                // The popup is reused only while the preferred online service is the same object,
                // compared by identity. A different service destroys and rebuilds it.
                if (mHotZonePopupWindow == null)
                    mHotZonePopupWindow = new SmartPopupWindow(NavigationController.getActivity(mContext), null, service);
                else if (service != mHotZonePopupWindow.getService()) {
                    mHotZonePopupWindow.destroy();
                    mHotZonePopupWindow = new SmartPopupWindow(NavigationController.getActivity(mContext), null, service);
                }
                // Dismissal drops the reference so the next show creates a fresh window.
                mHotZonePopupWindow.setOnDismissListener(this::handlePopupDismissed);
                mHotZonePopupWindow.showHotZone(animated);
            }
            // Recorded whichever kind of UI was opened.
            ServiceLocator.getInstance().getHotzoneController().onWelcomeDialogShown(status.getId());
        }
    }
}
