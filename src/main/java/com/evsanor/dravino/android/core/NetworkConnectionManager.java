/*
 * Tracks device connectivity through static state and publishes availability as booleans on one
 * shared PublishSubject. init must run first: it creates the subject, reads the offline-mode flag
 * and stores the context that every query dereferences, then registers a connectivity broadcast
 * receiver that pushes a fresh availability value on each change. getState also pushes a value
 * when it sees the active network's state differ from the last one it recorded, and sendReconnect
 * pushes one on demand. Subscribers receive these on the main thread, while the Wi-Fi helpers
 * answer SSID, BSSID and scan-result lookups.
 */
package com.evsanor.dravino.android.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.permissions.PermissionHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class NetworkConnectionManager {

	private static Context mContext;

	/**
	 * Read once from resources in init; when true, isNetworkAvailable always reports false.
	 */
	private static boolean mIsOfflineMode;

	/**
	 * Last active NetworkInfo seen by getState; null until the first call, which only records it.
	 */
	private static NetworkInfo sLastState;

	private static PublishSubject mObservable;

	public static int compareScanResults(ScanResult one, ScanResult two) {
		return compareSignalLevels(one, two);
	}

	/**
	 * Returns null for null or empty input, and after logging when a part is not valid hex.
	 */
	public static BigInteger convertMacToBigInteger(String address) {
		if (!TextUtils.isEmpty(address)) {

			// A full address such as aa:bb:cc:dd:ee:ff is 17 characters and skips padding; a
			// shorter one like "1:a:3:4:5:6" has single-digit parts zero-padded and joined to
			// "010a03040506", then read as 0x010a03040506.
			if (address.length() != 17) {
				String[] splitted = address.split(":");
				for (int i = 0; i < splitted.length; i++) {
					if (splitted[i].length() == 1) {
						splitted[i] = "0" + splitted[i];
					}
				}
				address = TextUtils.join("", splitted);
			}
			try {
				return new BigInteger(address.replace(":", ""), 16);
			} catch (Throwable e) {
				timber.log.Timber.e(e);
			}
		}

		return null;
	}

	public static PublishSubject get() {
		return mObservable;
	}

	/**
	 * Returns the SSID only while the active network is connected Wi-Fi; otherwise, or when the
	 * SSID is empty, null.
	 */
	public static String getNetworkId() {
		if (isWifiAvailable()) {
			WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				WifiInfo wifi = wifiManager.getConnectionInfo();
				if (wifi != null && !TextUtils.isEmpty(wifi.getSSID())) {
					return wifi.getSSID();
				}
			}
		}
		return null;
	}

	public static NetworkInfo.State getState() {

		ConnectivityManager cm =
			(ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			try {
				NetworkInfo ni = cm.getActiveNetworkInfo();
				if (ni != null) {
					// A change counts only when a previous state exists, so the first call records
					// without emitting.
					boolean stateChanged = sLastState != null && sLastState.getState() != ni.getState();
					// Stored before emitting because isNetworkAvailable calls back into getState;
					// the nested call then compares against this new state and emits again only if
					// the state moved once more.
					sLastState = ni;
					if (stateChanged) {
						mObservable.onNext(isNetworkAvailable());
					}
					return sLastState.getState();
				}
			} catch (SecurityException e) {
				timber.log.Timber.e(e);
			}
		}
		return NetworkInfo.State.UNKNOWN;
	}

	/**
	 * Returns current Wi-Fi scan results sorted by signal level, weakest first, or an empty list
	 * when location permission is missing, there are no results, or any call throws.
	 */
	public static List<ScanResult> getWifiAvailableFiltered() {
		try {
			if (!PermissionHelper.INSTANCE.checkLocationPermission(mContext)) {
				return new ArrayList<>();
			}

			WifiManager wifiManager = (WifiManager)mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

			if (wifiManager != null) {
				List<ScanResult> networks = wifiManager.getScanResults();
				if (networks != null && !networks.isEmpty()) {
					// Sorts the platform's list in place, comparing RSSI values through
					// compareSignalLevel.
					Collections.sort(networks, new ScanResultComparator());
					return networks;
				}
			}
		} catch (Throwable e) {
			timber.log.Timber.e(e);
		}

		return new ArrayList<>();
	}


	/**
	 * Returns the BSSID of the current Wi-Fi connection, or an empty string when there is no
	 * connection info or a call throws.
	 */
	public static String getWifiMacRouterAddress() {
		WifiManager wifiManager = (WifiManager)mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		try {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				return wifiInfo.getBSSID();
			}
		} catch (Throwable e) {
			timber.log.Timber.e(e);
		}
		return "";
	}

	public static void init(Context context) {
		mObservable = PublishSubject.create();
		mIsOfflineMode = context.getResources().getBoolean(R.bool.offline_mode);
		mContext = context;
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

		// The receiver stays registered for the life of the given context; each connectivity
		// broadcast emits a freshly computed availability value.
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context,Intent intent) {
				mObservable.onNext(isNetworkAvailable());
			}
		}, filter);
	}

	/**
	 * True only when offline mode is off and the active network is CONNECTED; calling it may
	 * itself cause an emission through getState.
	 */
	public static boolean isNetworkAvailable() {
		return !mIsOfflineMode && NetworkInfo.State.CONNECTED == NetworkConnectionManager.getState();
	}

	public static boolean isWifiAvailable() {
		ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}

		try {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// Needs an active network that is of Wi-Fi type and connected; a Wi-Fi network still
			// connecting gives false.
			return ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI && ni.isConnected();
		} catch (Throwable e) {
			timber.log.Timber.e(e);
		}
		return false;
	}

	private static int compareSignalLevels(ScanResult one, ScanResult two) {
		return WifiManager.compareSignalLevel(one.level, two.level);
	}

	/**
	 * True when the user allows Wi-Fi only, Wi-Fi is not connected, yet another network such as
	 * mobile data is available.
	 */
	public static boolean needPauseItemDueNetworkSettings() {
		return ServiceLocator.getInstance().getUserSettings().isWifiOnly() && !isWifiAvailable() && isNetworkAvailable();
	}

	public static void sendReconnect() {
		mObservable.onNext(isNetworkAvailable());
	}

	public static Disposable subscribe(Consumer<Boolean> onNext) {
		return subscribe(onNext, throwable -> timber.log.Timber.e(throwable));
	}

	/**
	 * A PublishSubject delivers only values emitted after subscribing, so a new subscriber gets
	 * nothing until the next change or sendReconnect; values arrive on the main thread.
	 */
	public static Disposable subscribe(Consumer<Boolean> onNext, Consumer<Throwable> onError) {
		return mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
	}

}
