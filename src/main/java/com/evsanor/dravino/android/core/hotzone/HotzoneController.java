/*
 * Fetches the user's hotspot account status from the preferred online service with an XML status
 * request and republishes each parsed status to RxJava subscribers. Reloads run through a
 * main-thread Handler as RELOAD messages. They are triggered at start, on network or
 * service-reachability changes, on observer registration and after the server's call interval, and
 * each one starts getStateSync on the io scheduler only while mObservable has subscribers. Each
 * response sets mIsEnabled, which attaches or detaches the geofencing scanner and creates the
 * Wi-Fi scanner whose MAC list goes into later requests. SharedPreferences hold the approached
 * hotspot, per-hotspot notification and welcome timestamps, and the opt-out flags that gate
 * scanners and throttle notifications.
 */
package com.evsanor.dravino.android.core.hotzone;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.AppConfigurationRCURepository;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.model.HotspotLocation;
import com.evsanor.dravino.android.core.hotzone.model.StatusItem;
import com.evsanor.dravino.android.core.hotzone.scanners.GeoHotzoneScanner;
import com.evsanor.dravino.android.core.hotzone.scanners.HotzoneScanner;
import com.evsanor.dravino.android.core.hotzone.scanners.WifiScanner;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.core.net.PRRequestCache;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.permissions.PermissionHelper;
import com.evsanor.dravino.android.utils.misc.Extensions;

import io.reactivex.functions.Consumer;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import dagger.Lazy;

import timber.log.Timber;

import org.xml.sax.Attributes;

import app.text.StringHelpers;

public class HotzoneController {

    /**
     * What the Handler's reload message is. Every sender removes pending RELOAD messages before
     * sending, so at most one is queued and a newer schedule replaces an older one.
     */
    private static final int RELOAD = 1;

    /**
     * Keys in the "Hotspot" store (mStorage) for the hotspot last approached. saveCurrentHotspot
     * writes all four, clearCurrentHotspot removes all four, and getCurrentHotspot treats a
     * missing ID as no hotspot at all.
     */
    public static final String CURRENT_HOTSPOT_ID_KEY = "HS.CURRENT.ID";
    public static final String CURRENT_HOTSPOT_LAT_KEY = "HS.CURRENT.LAT";
    public static final String CURRENT_HOTSPOT_LNG_KEY = "HS.CURRENT.LNG";
    public static final String CURRENT_HOTSPOT_RADIUS_KEY = "HS.CURRENT.RADIUS";

    /**
     * mObservable carries (status, changed) pairs whenever a response differs from mLastStatus,
     * and its subscriber count also decides whether reloads run and whether notifications are
     * shown. mUiObservable gets every response requested with forUi, changed or not.
     */
    private final io.reactivex.subjects.PublishSubject<Pair<StatusItem, Boolean>> mObservable;
    private final io.reactivex.subjects.PublishSubject<Pair<StatusItem, Boolean>> mUiObservable;
    private final Context mContext;
    private final Lazy mAppConfigurationRepository;

    /**
     * Written on the io thread in getStateSync and read from the main thread, hence volatile. Both
     * start as NOT_AVAILABLE, so comparisons and getters never see null.
     */
    private volatile StatusItem mPreviousStatus;
    private volatile StatusItem mLastStatus;
    /**
     * mLastDelay is the server's call interval in milliseconds and mLastCall the start time of the
     * last request. registerObserver uses them to judge whether the cached status is still fresh;
     * both start at 0, so the first registration always reloads.
     */
    private volatile int mLastDelay;
    private volatile long mLastCall;
    private String mLastNetwork;
    private String mExpiredSponsorshipSponsorId;

    /**
     * Set only from the hotzone-enabled attribute of a response, where "1" means true. It starts
     * false, so no scanner is attached before a response enables hotzones.
     */
    private volatile boolean mIsEnabled;
    private final ServiceReachability mReachabilityService;
    private final UserSettings mUserSettings;
    private final UserNotification mNotification;
    private final SharedPreferences mStorage;
    private final AppConfiguration mAppConfiguration;
    /**
     * Restored from mStorage at construction and compared against new hotspot IDs by the
     * show-on-switch rules in shouldShowNotification and shouldShowWelcomeDialog.
     */
    private String mLastShownNotification;
    private String mLastShownWelcome;

    private boolean mIsLoaded;
    private io.reactivex.disposables.CompositeDisposable mCompositeDisposable;

    private WifiScanner mWifiScanner;
    private GeoHotzoneScanner mGeofencingScanner;
    /**
     * Callback stored by requestFencing and run at most once by requestLocationFencingDone when
     * the fencing flow ends.
     */
    private Runnable mDone;

    /**
     * START_SCREEN_NOTIFICATION is the one ID passed to every create and remove call below, so
     * removal targets whatever notification was last created with it.
     */
    public static final int START_SCREEN_NOTIFICATION = 11044;
    /**
     * Request codes passed to startActivityForResult from the settings dialogs; onActivityResult
     * treats both as the end of the fencing flow.
     */
    public static final int REQUEST_CODE_ENABLE_LOCATION = 22001;
    public static final int REQUEST_CODE_ENABLE_BLUETOOTH = 22002;

    public HotzoneController(Context context, ServiceReachability reachabilityService, AppConfiguration appConfiguration,
                             UserSettings userSettings, UserNotification notification,
                             Lazy appConfigurationRepository) {
        mLastStatus = StatusItem.Companion.fromStatusValue(StatusItem.StatusValue.NOT_AVAILABLE);
        mPreviousStatus = StatusItem.Companion.fromStatusValue(StatusItem.StatusValue.NOT_AVAILABLE);

        mContext = context;
        mReachabilityService = reachabilityService;
        mAppConfiguration = appConfiguration;
        mAppConfigurationRepository = appConfigurationRepository;
        mUserSettings = userSettings;
        mNotification = notification;

        // Hotspot data lives in the custom store named "Hotspot", while the opt-out flags are read
        // from the unnamed custom store.
        mStorage = mUserSettings.getCustom("Hotspot");
        mLastShownNotification = mStorage.getString("HS.NOTIF.LAST", null);
        mLastShownWelcome = mStorage.getString("HS.WELCOME.LAST", null);

        mObservable = io.reactivex.subjects.PublishSubject.create();
        mUiObservable = io.reactivex.subjects.PublishSubject.create();
        mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();

        // With the feature flag off, the constructor stops here. No initial RELOAD is queued, no
        // reachability or network subscription is made, and getState also returns early through
        // disableHotSpots.
        if (disableHotSpots()) {
            return;
        }

        onApplicationStart();
        // mIsEnabled is still false at this point, so initFencingScanners returns at once;
        // scanners are attached only after a response enables hotzones.
        initFencingScanners();

        listenForServiceReachability();
        initNetworkChangeSubscription();
    }

    /**
     * Keeps the saved hotspot only while the geofencing scanner reports the user inside it.
     * Otherwise the hotspot is dropped and the location opt-out is reset to false, which
     * reattaches the scanner when the server has hotzones enabled.
     */
    private void checkForCurrentHotspot() {
        HotspotLocation hotspot = getCurrentHotspot();
        if (hotspot != null) {
            if (mGeofencingScanner.isInsideLocation(hotspot)) {
                return;
            }
        }
        clearCurrentHotspot();
        setLocationFencingOptout(false, false);
    }

    private void clearCurrentHotspot() {
        mStorage.edit()
                .remove(CURRENT_HOTSPOT_ID_KEY)
                .remove(CURRENT_HOTSPOT_LAT_KEY)
                .remove(CURRENT_HOTSPOT_LNG_KEY)
                .remove(CURRENT_HOTSPOT_RADIUS_KEY)
                .apply();
    }

    private boolean disableHotSpots() {
        return !mAppConfiguration.getFeatures().isHotspotsEnable();
    }

    private HotspotLocation getCurrentHotspot() {
        String id = mStorage.getString(CURRENT_HOTSPOT_ID_KEY, null);
        if (id != null) {
            // Coordinates come back with the float precision saveCurrentHotspot stored them in.
            // The 0 defaults apply only if a key is missing while the ID is present.
            float lat = mStorage.getFloat(CURRENT_HOTSPOT_LAT_KEY, 0);
            float lng = mStorage.getFloat(CURRENT_HOTSPOT_LNG_KEY, 0);
            long radius = mStorage.getLong(CURRENT_HOTSPOT_RADIUS_KEY, 0);
            return new HotspotLocation(id, lat, lng, radius);
        }
        return null;
    }

    private Service getService() {
        return mReachabilityService.getPreferredOnlineService(null);
    }

    /**
     * Positive-button handler of the location-services dialog. Its result arrives under
     * REQUEST_CODE_ENABLE_LOCATION, which onActivityResult turns into requestLocationFencingDone.
     */
    private static void openLocationSourceSettings(final Activity activity, DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_ENABLE_LOCATION);
    }

    /**
     * Opens this app's details page in system settings, so the user can grant location permission
     * after the runtime prompt has already been used. The result also arrives under
     * REQUEST_CODE_ENABLE_LOCATION.
     */
    private static void openAppDetailsSettings(final Activity activity, DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, REQUEST_CODE_ENABLE_LOCATION);
    }

    /**
     * Attaches this controller to the geofencing scanner only when the server enabled hotzones,
     * the user has not opted out and the scanner itself is enabled. It is called from the
     * constructor and at the end of each fencing flow.
     */
    private void initFencingScanners() {
        if (!mIsEnabled || isLocationFencingOptout()) {
            return;
        }
        if (mGeofencingScanner != null && mGeofencingScanner.isEnabled()) {
            mGeofencingScanner.addListener(this, false);
        }
    }

    private void initNetworkChangeSubscription() {
        // Network and reachability events both go through queueReload, so a burst of them
        // collapses into a single request 250 ms after the last one.
        NetworkConnectionManager.subscribe(this::onNetworkChanged);
    }

    private void listenForServiceReachability() {
        // The subscription is held in mCompositeDisposable, so clearing it in onUnregisterObserver
        // drops this listener. registerObserver re-adds it when the first observer arrives.
        mCompositeDisposable.add(mReachabilityService.listen(availableServices -> queueReload()));
    }

    /**
     * Runs on the main thread. A RELOAD only starts a request while mObservable.hasObservers() is true.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RELOAD) {
                String log = "RELOAD hasObservers: " + mObservable.hasObservers();
                Timber.tag("HOTZONE").d(log);
                // With no subscribers the reload is skipped. The status is fetched later, when
                // registerObserver finds the cached one stale.
                if (mObservable.hasObservers()) {
                    getState(false);
                }
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Only a GeoHotzoneScanner is kept; other scanner types are ignored. Unlike
     * initFencingScanners, this attaches the listener without checking mIsEnabled or the scanner's
     * own enabled state.
     */
    public void addScanner(HotzoneScanner scanner) {
        if (scanner instanceof GeoHotzoneScanner) {
            mGeofencingScanner = (GeoHotzoneScanner) scanner;
            if (!isLocationFencingOptout()) {
                scanner.addListener(this, false);
            }
        }
    }

    public boolean checkLocationFencing() {
        return mGeofencingScanner != null && mGeofencingScanner.isEnabled();
    }

    public boolean checkBeaconFencing() {
        return true;
    }

    /**
     * Forgets the approached hotspot and then requests a status whose body carries no
     * geo-fence-id.
     */
    public void clearHotspotWithState() {
        clearCurrentHotspot();
        getState(null, false);
    }

    public String getCurrentCountry() {
        return mLastStatus.getCurrentCountry();
    }

    public String getExpiredSponsorshipSponsorId() {
        return mExpiredSponsorshipSponsorId;
    }

    /**
     * Maps the status to a tint: BUSY and VALIDATION_REQUIRED are restricted, ACTIVE is active,
     * EXPIRED is expired, and any other value is inactive.
     */
    public Drawable getHotzoneResource(StatusItem statusItem) {
        int color;
        if (statusItem.getStatus() == StatusItem.StatusValue.BUSY
                || statusItem.getStatus() == StatusItem.StatusValue.VALIDATION_REQUIRED) {
            color = mContext.getResources().getColor(R.color.hotspot_restricted);
        } else if (statusItem.getStatus() == StatusItem.StatusValue.ACTIVE) {
            color = mContext.getResources().getColor(R.color.hotspot_active);
        } else if(statusItem.getStatus() == StatusItem.StatusValue.EXPIRED) {
            color = mContext.getResources().getColor(R.color.hotspot_expired);
        } else {
            color = mContext.getResources().getColor(R.color.hotspot_inactive);
        }
        // mutate() gives this drawable its own state, so the tint does not change other drawables
        // loaded from the same resource.
        Drawable hotspotDrawable = mContext.getResources().getDrawable(R.drawable.i_hotspot).mutate();
        hotspotDrawable.setTint(color);

        return hotspotDrawable;
    }

    public StatusItem getLastStatus() {
        return mLastStatus;
    }

    public io.reactivex.subjects.PublishSubject<Pair<StatusItem, Boolean>> getObservable() {
        return mObservable;
    }

    /**
     * When offline, no request is made. Only when a hotspot ID is given and throttling allows it,
     * an offline notification is posted and recorded, then the method returns.
     */
    public void getState(final String hotspot, final boolean forUi) {
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            if (!TextUtils.isEmpty(hotspot)
                    && shouldShowNotification(hotspot)) {
                mNotification.createNotification(mContext,
                        mContext.getString(R.string.app_label),
                        mContext.getString(R.string.hotspot_nearby_offline),
                        START_SCREEN_NOTIFICATION);
                onNotificationShown(hotspot);
            }
            return;
        }
        getState(forUi);
    }

    public void getState(final boolean forUi) {
        // No request is made while the feature is off or while no online service is available.
        if (disableHotSpots() || getService() == null) {
            return;
        }
        io.reactivex.Completable request = io.reactivex.Completable.fromAction(() -> getStateSync(forUi))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        // onErrorComplete turns any error into a quiet completion. The disposable is kept so
        // onUnregisterObserver and shutdown can cancel a request still in flight.
        mCompositeDisposable.add(request.onErrorComplete().subscribe());
    }

    /**
     * Make request to the server to get state for user
     *
     * @param forUi is request is for UI
     */
    public void getStateSync(boolean forUi) {
        // Receives the status parsed by the account-status listener while sendRequest runs, and is
        // compared with mLastStatus afterwards.
        NDWrapper<StatusItem> wrapper = new NDWrapper<>(mLastStatus);

        final Service service = getService();

        // Recorded before sending, so registerObserver's freshness check measures from the start
        // of this attempt even when it fails.
        mLastNetwork = NetworkConnectionManager.getNetworkId();
        mLastCall = System.currentTimeMillis();
        // The body is a fragment of XML elements. For example, a router MAC, two scanned MACs a
        // and b, and a saved hotspot h1 give
        // <CurrentMACAddress>…</CurrentMACAddress><HotSpotMACAddresses>a,b</HotSpotMACAddresses><geo-fence-id>h1</geo-fence-id>.
        StringBuilder params = new StringBuilder().append("<CurrentMACAddress>").append(
                NetworkConnectionManager.convertMacToBigInteger(
                        NetworkConnectionManager.getWifiMacRouterAddress()))
                .append("</CurrentMACAddress>");
        if (mWifiScanner != null) {
            StringBuilder macs = new StringBuilder();
            for (BigInteger mac : mWifiScanner.getWifiAvailableFiltered()) {
                if (macs.length() != 0) {
                    macs.append(",");
                }
                macs.append(mac);
            }
            // An empty scan result leaves out the HotSpotMACAddresses element entirely rather than
            // sending it empty.
            if (macs.length() != 0) {
                params.append("<HotSpotMACAddresses>").append(macs).append("</HotSpotMACAddresses>");
            }
        }

        HotspotLocation hotspot = getCurrentHotspot();
        if (hotspot != null) {
            params.append("<geo-fence-id>").append(hotspot.getId()).append("</geo-fence-id>");
        }

        HttpRequestHelper helper = new HttpRequestHelper("get-hotspot-status").setRequestBody(params.toString());
        // These listeners fire while the response is parsed inside sendRequest. Once it returns,
        // wrapper, mIsEnabled, mExpiredSponsorshipSponsorId, mLastDelay and hotspots all reflect
        // this response.
        helper.getResponseElement().getChild("account-status").
                setStartElementListener(attributes -> readStatusFromAttributes(wrapper, attributes));
        helper.getResponseElement().getChild("call-interval").setEndTextElementListener(this::onCallIntervalReceived);

        final ArrayList<HotspotLocation> hotspots = new ArrayList<>();

        helper.getResponseElement().getChild("account-status").getChild("hotzone-locations").getChild("location").setStartElementListener(
                attributes -> addHotspotLocation(hotspots, attributes));

        try {
            helper.sendRequest(service);
            // sendUi and statusChanged always hold the same value; a response equal to mLastStatus
            // publishes nothing on mObservable.
            boolean sendUi = !mLastStatus.equals(wrapper.value);
            boolean statusChanged = sendUi;

            // Every location listed in the response is handed to the geofencing scanner, when one was added.
            if (!hotspots.isEmpty() && mGeofencingScanner != null) {
                mGeofencingScanner.checkForHotspotLocation(hotspots);
            }

            // Re-evaluated after each response because readStatusFromAttributes may have changed
            // mIsEnabled. The Wi-Fi scanner comes once the server has enabled hotzones, so later
            // requests send the scanned MACs.
            if (mIsEnabled && mWifiScanner == null) {
                mWifiScanner = new WifiScanner();
            }
            // The else-if is the exact negation of the first condition for a non-null scanner. So
            // after every successful response an existing scanner is either attached or detached,
            // never left as it was.
            if (mIsEnabled && !isLocationFencingOptout() && mGeofencingScanner != null && mGeofencingScanner.isEnabled()) {
                // start location scanner in case it's enabled
                mGeofencingScanner.addListener(this, false);
            } else if (mGeofencingScanner != null && (!mIsEnabled || isLocationFencingOptout() || !mGeofencingScanner.isEnabled())) {
                // stop location scanner in case it's disabled
                mGeofencingScanner.removeListener(this);
            }

            // UI subscribers get every response requested with forUi, even an unchanged one,
            // before mLastStatus is updated.
            if (forUi) {
                mUiObservable.onNext(new Pair<>(wrapper.value, statusChanged));
            }

            if (sendUi) {
                // On a status change the request cache is cleared, the old status moves to
                // mPreviousStatus and the new one is published.
                PRRequestCache.clearCache();
                mPreviousStatus = mLastStatus;
                mLastStatus = wrapper.value;
                mObservable.onNext(new Pair<>(wrapper.value, statusChanged));

                // The notification path is taken only while mObservable.hasObservers() is false. In that case
                // an active status notifies at most once per interval, and any other status
                // removes the notification.
                if (!mObservable.hasObservers()) {
                    if (mLastStatus.isActive()) {
                        if (shouldShowNotification(mLastStatus.getId())) {
                            mNotification.createNotification(mContext,
                                    mContext.getString(R.string.app_label),
                                    TextUtils.isEmpty(mLastStatus.getWelcomeMessage()) ? mLastStatus.getTitle() : mLastStatus.getWelcomeMessage(),
                                    START_SCREEN_NOTIFICATION);
                            onNotificationShown(mLastStatus.getId());
                        }
                    } else {
                        mNotification.removeNotification(mContext, START_SCREEN_NOTIFICATION);
                    }
                } else {
                    mNotification.removeNotification(mContext, START_SCREEN_NOTIFICATION);
                }
            }
            // Set after success and failure alike, so it means a request has finished, not that
            // the status is valid.
            mIsLoaded = true;
        } catch (Exception e) {
            mIsLoaded = true;
            Timber.e(e);
        }
    }

    public io.reactivex.subjects.PublishSubject<Pair<StatusItem, Boolean>> getUiObservable() {
        return mUiObservable;
    }

    public boolean isBeaconFencingOptout() {
        return mUserSettings.getCustom().getBoolean("HS.BEACONFENC.OPTOUT", false);
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public boolean isGeofenceScannerSupported() {
        return mGeofencingScanner != null;
    }

    /**
     * True only when a hotspot is saved, a geofencing scanner exists and that scanner reports the
     * user inside the saved location.
     */
    public boolean isInsideLocation() {
        HotspotLocation hotspot = getCurrentHotspot();
        return hotspot != null && mGeofencingScanner != null && mGeofencingScanner.isInsideLocation(hotspot);
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }

    public boolean isLocationFencingOptout() {
        return mUserSettings.getCustom().getBoolean("HS.LOCFENC.OPTOUT", false);
    }

    private void onFencingDialogCancel(DialogInterface dialog) {
        requestLocationFencingDone();
    }

    private void onFencingDialogNeutral(DialogInterface dialog, int which) {
        requestLocationFencingDone();
    }

    /**
     * Both settings request codes end the fencing flow, running the stored done callback. The
     * method returns false for every code.
     */
    public boolean onActivityResult(int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_ENABLE_LOCATION:
            case REQUEST_CODE_ENABLE_BLUETOOTH:
                requestLocationFencingDone();
                return false;
        }
        return false;
    }

    /**
     * Without fine-location permission the saved hotspot is cleared and a status without
     * geo-fence-id is requested. With permission, it is kept only while the user is still inside
     * it.
     */
    public void onApplicationResume(Activity activity) {
        boolean hasPermission = PermissionHelper.INSTANCE
                .hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (!hasPermission) {
            clearHotspotWithState();
            return;
        }

        checkForCurrentHotspot();
    }

    public void onApplicationStart() {
        AppConfigurationRCURepository repository = (AppConfigurationRCURepository) mAppConfigurationRepository.get();
        // Clearing mLastShownWelcome makes shouldShowWelcomeDialog return true for the next
        // hotspot, since an empty last-welcome value shows the dialog.
        if (repository.get("HOTSPOT_WELCOME_POPUP_SHOW_ON_START", true)) {
            mLastShownWelcome = null;
            mStorage.edit().remove("HS.WELCOME.LAST").apply();
        }
        mHandler.removeMessages(RELOAD);
        // Queues an immediate RELOAD, which only fetches if observers are already registered.
        mHandler.sendEmptyMessage(RELOAD);
    }

    public void onHotspotApproached(String hotspot, double latitude, double longitude,
                                    long radius, boolean forUi) {
        // The hotspot is saved first, so the request that getState starts carries its ID as
        // geo-fence-id.
        saveCurrentHotspot(hotspot, latitude, longitude, radius);
        getState(hotspot, forUi);
    }

    private void onNetworkChanged(Boolean available) throws Exception {
        queueReload();
    }

    public void onHotspotApproachedWithCheck(String hotspot, double latitude, double longitude,
                                              long radius) {
        // With a scanner, the scanner verifies the hotspot itself; otherwise a plain status
        // request without a hotspot ID is made.
        if (hotspot != null && mGeofencingScanner != null) {
            mGeofencingScanner.checkHotspot(hotspot, latitude, longitude, radius);
        } else {
            getState(null, false);
        }
    }

    /**
     * The per-hotspot key HS.NOTIF.<id> holds the time shouldShowNotification measures its
     * interval from. HS.NOTIF.LAST feeds the show-on-switch rule.
     */
    public void onNotificationShown(String hotspotId) {
        mStorage.edit()
                .putLong(StringHelpers.concatTwo("HS.NOTIF.", hotspotId), System.currentTimeMillis())
                .putString("HS.NOTIF.LAST", hotspotId)
                .apply();
        mLastShownNotification = hotspotId;
    }

    /**
     * Clearing, unlike shutdown's dispose, leaves the composite usable, so registerObserver can
     * add a new reachability listener later. It also cancels request subscriptions still in
     * flight.
     */
    public final void onUnregisterObserver() {
        try {
            // Uses the same lock as registerObserver, so the mObservable.hasObservers() check here does not
            // interleave with a registration.
            synchronized (mObservable) {
                if (!mObservable.hasObservers()) {
                    mCompositeDisposable.clear();
                }
            }
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * A shown welcome dialog also counts as a shown notification, so the hotspot gets neither
     * again until the notification interval passes.
     */
    public void onWelcomeDialogShown(String hotspotId) {
        mStorage.edit()
                .putLong(StringHelpers.concatTwo("HS.WELCOME.", hotspotId), System.currentTimeMillis())
                .putLong(StringHelpers.concatTwo("HS.NOTIF.", hotspotId), System.currentTimeMillis())
                .putString("HS.WELCOME.LAST", hotspotId)
                .putString("HS.NOTIF.LAST", hotspotId)
                .apply();
        mLastShownWelcome = hotspotId;
    }

    /**
     * Debounces by 250 ms. Calls without subscribers are dropped, because the handler would skip
     * the reload anyway.
     */
    private void queueReload() {
        if (mObservable.hasObservers()) {
            mHandler.removeMessages(RELOAD);
            mHandler.sendEmptyMessageDelayed(RELOAD, 250);
        }
    }

    public io.reactivex.disposables.Disposable registerObserver(final HotzoneObserver observer) {
        try {
            synchronized (mObservable) {
                // Read before subscribing, so it tells whether this is the first observer and the
                // reachability listener needs re-adding after onUnregisterObserver cleared it.
                boolean hadObservers = mObservable.hasObservers();
                io.reactivex.disposables.Disposable subscription = mObservable
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .distinctUntilChanged()
                        .subscribe(observer);

                // Compares only the status values, so two items with the same status but other
                // differences count as unchanged.
                boolean statusChanged = mLastStatus.getStatus() != mPreviousStatus.getStatus();

                if (disableHotSpots()) {
                    mObservable.onNext(new Pair<>(mLastStatus, statusChanged));
                } else {

                    if (!hadObservers) {
                        listenForServiceReachability();
                    }

                    // query only if network changed or the call interval has passed
                    if (Extensions.areEqual(mLastNetwork, NetworkConnectionManager.getNetworkId())
                            && System.currentTimeMillis() - mLastCall <= mLastDelay) {
                        mObservable.onNext(new Pair<>(mLastStatus, statusChanged));
                        mNotification.removeNotification(mContext, START_SCREEN_NOTIFICATION);
                    } else {
                        mHandler.removeMessages(RELOAD);
                        mHandler.sendEmptyMessageDelayed(RELOAD, 250);
                    }
                }

                return subscription;
            }
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
        // Reached only when subscribing threw IllegalStateException; the caller gets a disposable
        // that does nothing.
        return io.reactivex.internal.disposables.EmptyDisposable.INSTANCE;
    }

    public io.reactivex.disposables.Disposable registerUiObserver(final HotzoneObserver observer) {
        try {
            synchronized (mUiObservable) {
                // No replay here: UI observers receive only responses to later forUi requests.
                return mUiObservable
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
        return io.reactivex.internal.disposables.EmptyDisposable.INSTANCE;
    }

    /**
     * Returns true when a dialog or permission prompt was shown and the flow goes on
     * asynchronously, false when nothing more is pending. A null done keeps any callback stored
     * earlier.
     */
    public boolean requestFencing(Activity currentActivity, int requestCode,
                                  Runnable done) {
        if (done != null) {
            mDone = done;
        }
        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
        // location permission is not granted yet
        if (!permissionHelper.hasPermission(currentActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Once the permission has been asked before, the user is sent to app settings instead
            // of being prompted again.
            if (permissionHelper.isPermissionAsked(currentActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(currentActivity);
                dialog.setTitle(R.string.hotspot_enable_gifts);
                dialog.setMessage(R.string.hotspot_enable_location_application);
                dialog.setPositiveButton(R.string.btn_allow, (dlg, which) -> openAppDetailsSettings(currentActivity, dlg, which));
                dialog.setNegativeButton(R.string.btn_cancel, (dlg, which) -> onFencingDialogNeutral(dlg, which));
                dialog.setOnCancelListener(dlg -> onFencingDialogCancel(dlg));
                dialog.setCancelable(true);
                dialog.show();
                return true;
            }
            // && binds tighter than ||, so this reads (requestCode == 125 &&
            // askGeofencingPermission) || askPermission; askPermission is tried whenever the first
            // part is false.
            if (requestCode == 125 && permissionHelper.askGeofencingPermission(currentActivity)
                    || permissionHelper.askPermission(currentActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                return true;
            }
        }
        // With permission granted, the location-services dialog appears only for
        // REQUEST_CODE_ENABLE_LOCATION while location is off. If location is already on, the flow
        // ends at once.
        if (requestCode == REQUEST_CODE_ENABLE_LOCATION) {
            if (mGeofencingScanner != null && mGeofencingScanner.isPermissionGranted()) {
                if (!mGeofencingScanner.isLocationOn()) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(currentActivity);
                    dialog.setTitle(R.string.hotspot_enable_gifts);
                    dialog.setMessage(R.string.hotspot_enable_location);
                    dialog.setPositiveButton(R.string.btn_allow, (dlg, which) -> openLocationSourceSettings(currentActivity, dlg, which));
                    dialog.setNegativeButton(R.string.btn_cancel, (dlg, which) -> onFencingDialogNeutral(dlg, which));
                    dialog.setOnCancelListener(dlg -> onFencingDialogCancel(dlg));
                    dialog.setCancelable(true);
                    dialog.show();
                    return true;
                }

                requestLocationFencingDone();
            }
        }
        return false;
    }

    /**
     * The callback is taken and cleared before it runs, so a re-entrant call during done.run
     * cannot run it a second time.
     */
    private void requestLocationFencingDone() {
        initFencingScanners();
        if (mDone != null) {
            Runnable done = mDone;
            mDone = null;
            done.run();
        }
    }

    /**
     * Runs on the io thread during parsing. mIsEnabled is updated here before getStateSync decides
     * which scanners to attach.
     */
    private void readStatusFromAttributes(NDWrapper<StatusItem> wrapper, org.xml.sax.Attributes attributes) {
        mIsEnabled = "1".equals(attributes.getValue("hotzone-enabled"));
        mExpiredSponsorshipSponsorId = attributes.getValue("expired-sponsorship-sponsorid");
        wrapper.value = StatusItem.Companion.fromDqAttributes(attributes,
                ServiceLocator.getInstance().getAppConfiguration().getFeatures().getExpiredHotSpotPopupAvailable());
    }

    // the server returns the call interval in seconds
    private void onCallIntervalReceived(String interval) {
        // Example: "300" gives 300000 ms, and the pending RELOAD is replaced by one due after that
        // delay. A non-numeric value makes parseInt throw NumberFormatException.
        mLastDelay = Integer.parseInt(interval) * 1000;
        mHandler.removeMessages(RELOAD);
        mHandler.sendEmptyMessageDelayed(RELOAD, mLastDelay);
    }

    public void setBeaconFencingOptout(boolean optout) {
        mUserSettings.getCustom().edit().putBoolean("HS.BEACONFENC.OPTOUT", optout).apply();
    }

    /**
     * Opting out detaches the scanner at once. Opting in attaches it only when the server enabled
     * hotzones and the scanner is enabled, passing launchReqScan through.
     */
    public void setLocationFencingOptout(boolean optout, boolean launchReqScan) {
        mUserSettings.getCustom().edit().putBoolean("HS.LOCFENC.OPTOUT", optout).apply();

        if (optout) {
            if (mGeofencingScanner != null) {
                mGeofencingScanner.removeListener(this);
            }
            return;
        }
        // initialise location fencing if not optout and it is enabled by backend
        if (!mIsEnabled || mGeofencingScanner == null || !mGeofencingScanner.isEnabled()) {
            return;
        }
        // add location scanner
        mGeofencingScanner.addListener(this, launchReqScan);
    }

    /**
     * Coordinates are narrowed to float, so they are read back with about seven significant
     * digits.
     */
    private void saveCurrentHotspot(String hotspotId, double lat, double lng, long radius) {
        mStorage.edit()
                .putString(CURRENT_HOTSPOT_ID_KEY, hotspotId)
                .putFloat(CURRENT_HOTSPOT_LAT_KEY, (float)lat)
                .putFloat(CURRENT_HOTSPOT_LNG_KEY, (float)lng)
                .putLong(CURRENT_HOTSPOT_RADIUS_KEY, radius)
                .apply();
    }

    /**
     * Example with the default 3-hour interval: a hotspot never notified has lastShown 0, so now
     * minus 0 exceeds 10800000 ms and the notification shows. One notified an hour ago shows again
     * only if show-on-switch is on and a different hotspot was notified last. SDK mode or an empty
     * ID always gives false.
     */
    public boolean shouldShowNotification(String hotspotId) {
        final boolean isSdkMode = mAppConfiguration.getAppMode().isSdkMode();
        if (TextUtils.isEmpty(hotspotId) || isSdkMode) {
            return false;
        }

        long lastShown = mStorage.getLong("HS.NOTIF." + hotspotId, 0);

        long timeout = ((AppConfigurationRCURepository) mAppConfigurationRepository
                .get())
                .get("HOTSPOT_NOTIFICATION_INTERVAL", 3) * DateUtils.HOUR_IN_MILLIS;
        boolean showOnSwitch = ((AppConfigurationRCURepository) mAppConfigurationRepository
                .get())
                .get("NOTIFICATION_SHOW_ON_SWITCH", false);

        boolean show = System.currentTimeMillis() - lastShown > timeout
                || (showOnSwitch && !hotspotId.equals(mLastShownNotification));

        Timber.tag("HOTZONE").d(hotspotId + " shouldShowNotification " + show + ": "
                + (System.currentTimeMillis() - lastShown > timeout)
                + " || " + (showOnSwitch && !hotspotId.equals(mLastShownNotification)));

        return show;
    }

    /**
     * Unlike shouldShowNotification, SDK mode or an empty ID returns true. With the default 1-hour
     * interval, the dialog also shows whenever no welcome has been recorded or, by default, when
     * the hotspot differs from the last welcomed one.
     */
    public boolean shouldShowWelcomeDialog(String hotspotId) {
        final boolean isSdkMode = mAppConfiguration.getAppMode().isSdkMode();
        if (TextUtils.isEmpty(hotspotId) || isSdkMode) {
            return true;
        }

        long lastShown = mStorage.getLong("HS.WELCOME." + hotspotId, 0);

        long timeout = ((AppConfigurationRCURepository) mAppConfigurationRepository
                .get())
                .get("HOTSPOT_WELCOME_POPUP_INTERVAL", 1) * DateUtils.HOUR_IN_MILLIS;
        boolean showOnSwitch = ((AppConfigurationRCURepository) mAppConfigurationRepository
                .get())
                .get("HOTSPOT_WELCOME_POPUP_SHOW_ON_SWITCH", true);

        boolean show = System.currentTimeMillis() - lastShown > timeout
                || TextUtils.isEmpty(mLastShownWelcome)
                || (showOnSwitch && !hotspotId.equals(mLastShownWelcome));

        Timber.tag("HOTZONE").d(hotspotId + " shouldShowWelcomeDialog " + show + ": "
                + (System.currentTimeMillis() - lastShown > timeout)
                + " || " + TextUtils.isEmpty(mLastShownWelcome)
                + " || (" + showOnSwitch + " && " + !hotspotId.equals(mLastShownWelcome) + ")");

        return show;
    }

    /**
     * A location with a missing or non-numeric lat, lng or radius makes the parse throw; it is
     * logged and skipped, so the other locations still reach the scanner.
     */
    private static void addHotspotLocation(List<HotspotLocation> hotspots, org.xml.sax.Attributes attributes) {
        try {
            hotspots.add(new HotspotLocation(
                    attributes.getValue("id"),
                    Double.parseDouble(attributes.getValue("lat")),
                    Double.parseDouble(attributes.getValue("lng")),
                    Long.parseLong(attributes.getValue("radius"))));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * After dispose, any later add to mCompositeDisposable is disposed at once. Observers returned
     * by registerObserver are not in the composite and must be disposed by their owners.
     */
    public void shutdown() {
        mCompositeDisposable.dispose();
    }

    /**
     * Receives (status, changed) pairs from registerObserver and registerUiObserver on the main
     * thread.
     */
    public interface HotzoneObserver extends Consumer<Pair<StatusItem, Boolean>> {
        @Override
        void accept(Pair<StatusItem, Boolean> value) throws Exception;
    }
}
