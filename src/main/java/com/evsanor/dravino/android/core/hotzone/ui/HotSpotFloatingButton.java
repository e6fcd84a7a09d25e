/*
 * Floating button that shows the current hotzone status icon and hides itself when the status is
 * unavailable. On click it either asks for location permission or opens the hotzone popup.
 * Attaching to a window registers app-wide activity lifecycle callbacks, a network subscription
 * and a controller observer, and both subscriptions live in one CompositeDisposable. Pausing the
 * host activity clears those subscriptions and resuming restores them, while detaching or
 * destroying the host activity also removes the callbacks. Status changes, network changes and
 * attaches all end in initResource, which decides whether to show or hide.
 */
package com.evsanor.dravino.android.core.hotzone.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.model.StatusItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.permissions.PermissionHelper;

import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

public class HotSpotFloatingButton extends FloatingActionButton {
	/**
	 * Its size doubles as the flag for whether the subscriptions are live. Resume subscribes only
	 * when it is empty, and pause clears only when it is not.
	 */
	private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private HotzoneController.HotzoneObserver mObserver;
	private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;
	/**
	 * Prevents the lifecycle callbacks from being registered twice across repeated attaches.
	 * unregisterCallbacks resets it so the next attach registers again.
	 */
	private boolean  mCallbacksRegistered = false;
	

	public HotSpotFloatingButton(Context context) {
		super(context);
		init(context);
	}

	public HotSpotFloatingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HotSpotFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setOnClickListener(view -> handlePopupClick(view));

		// Status updates from the hotzone controller refresh the button
		mObserver = this::initResource;

		// These callbacks fire for every activity in the application, so each handler first checks
		// that the activity is the one hosting this button.
		mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
				if (activity == NavigationController.getActivity(getContext())) {
					// A size of zero means a pause cleared the subscriptions. After a fresh attach
					// the set is non-empty, so resume does not add duplicates.
					if (mCompositeDisposable != null && mCompositeDisposable.size() == 0) {
						mCompositeDisposable.add(NetworkConnectionManager.subscribe(isConnected -> {
							invalidateStatus();
						}));
						mCompositeDisposable.add(ServiceLocator.getInstance().getHotzoneController().registerObserver(mObserver));
					}
				}
			}

			@Override
			public void onActivityPaused(Activity activity) {
				if (activity == NavigationController.getActivity(getContext())) {
					if (mCompositeDisposable != null && mCompositeDisposable.size() > 0) {
						mCompositeDisposable.clear();
						// Paired with the registerObserver calls made on resume and on attach.
						ServiceLocator.getInstance().getHotzoneController().onUnregisterObserver();
					}
				}
			}

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				if (activity == NavigationController.getActivity(getContext())) {
					// Releases the callbacks when the host activity ends, even if the view was
					// never detached.
					unregisterCallbacks();
				}
			}
		};
	}

	public void initResource(StatusItem status) {
		// Observer updates carry no flag, so they are wrapped with false. initResource reads only
		// the pair's first element.
		initResource(new Pair<>(status, false));
	}

	public void initResource(Pair<StatusItem, Boolean> value) {
		// The button hides in SDK mode, for a null pair, for a NOT_AVAILABLE status or when the
		// network is down. Otherwise the controller maps the status to a drawable and the button
		// is shown.
		if (!isAllowed()
				|| value == null
				|| value.first.getStatus() == StatusItem.StatusValue.NOT_AVAILABLE
				|| !NetworkConnectionManager.isNetworkAvailable()) {
			hide();
			return;
		}
		setImageDrawable(ServiceLocator.getInstance().getHotzoneController().getHotzoneResource(value.first));
		show();
	}

	private void invalidateStatus() {
		// Re-renders from the controller's last known status. Network changes and attaches use
		// this path.
		StatusItem currentStatus = ServiceLocator.getInstance()
				.getHotzoneController()
				.getLastStatus();
		initResource(new Pair<>(currentStatus, false));
	}

	private boolean isAllowed() {
		return !ServiceLocator.getInstance().getAppConfiguration().getAppMode().isSdkMode();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The network subscription is added only on the attach that registers the callbacks, but
		// the controller observer below is added on every attach.
		if (!mCallbacksRegistered) {
			((Application) getContext().getApplicationContext())
					.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
			mCallbacksRegistered = true;

			mCompositeDisposable.add(NetworkConnectionManager.subscribe(isConnected -> {
				invalidateStatus();
			}));
		}
		invalidateStatus();
		if (!mCompositeDisposable.isDisposed()) {
			mCompositeDisposable.add(ServiceLocator.getInstance().getHotzoneController().registerObserver(mObserver));
		}
    }

	@Override
	public void onDetachedFromWindow() {
		// Clears the subscriptions and removes the lifecycle callbacks before the view leaves the
		// window, so no callback reaches a detached view.
		unregisterCallbacks();
        super.onDetachedFromWindow();
    }

	private void unregisterCallbacks() {
		mCompositeDisposable.clear();

		ServiceLocator.getInstance().getHotzoneController().onUnregisterObserver();
		
		if (mCallbacksRegistered) {
			((Application) getContext().getApplicationContext())
					.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
			mCallbacksRegistered = false;
		}
	}

	private void  handlePopupClick(View view) {
		Timber
				.tag(HotSpotFloatingButton.class.getSimpleName())
				.d("show popup");

		// The cast assumes the host activity is a BaseActivity; any other host throws
		// ClassCastException here.
		BaseActivity activity = (BaseActivity) NavigationController.getActivity(getContext());
		boolean hasPermission = PermissionHelper.INSTANCE.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
		HotzoneController controller = ServiceLocator.getInstance().getHotzoneController();

		// Permission is requested only when the status needs validation and fine location is not
		// granted. Otherwise the popup opens without animation, and nothing happens if the host is
		// not a HotzonePopupOwner or has no presenter.
		if (controller.getLastStatus().isValidationRequired() && !hasPermission) {
			// 22001 is the request code of the location permission request
			controller.requestFencing(activity, 22001, null);
		} else if (activity instanceof HotzonePopupOwner) {
			HotzonePopupPresenter presenter = ((HotzonePopupOwner) activity).getHotzonePopupPresenter();
			if (presenter != null) {
				presenter.showHotZonePopup(ServiceLocator.getInstance()
						.getHotzoneController()
						.getLastStatus(), false);
			}
		}
	}
}
