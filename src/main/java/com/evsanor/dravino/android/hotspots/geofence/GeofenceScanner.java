/*
 * Watches the device location to load nearby hotspots from the sponsorship service and register
 * Android proximity alerts for them, telling a HotzoneController when the device is already inside
 * one. start gets a location from the best enabled coarse provider, either the last known fix or a
 * single requested update, and hands it to loadHotspots. loadHotspots geohashes the location,
 * fetches and distance-sorts the hotspots of the surrounding cells once per cell, caches them by
 * geohash and passes on to subscribeForProximityAlert. That method swaps the whole set of
 * registered alerts under the mPendingIntents lock, since it runs on the caller's thread or the
 * RxJava computation thread. addListener attaches the controller; stop or removeListener undoes
 * alerts, listeners and pending fetches.
 */
package com.evsanor.dravino.android.hotspots.geofence;

import timber.log.Timber;
import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ch.hsr.geohash.BoundingBox;
import ch.hsr.geohash.GeoHash;
import ch.hsr.geohash.WGS84Point;
import ch.hsr.geohash.util.VincentyGeodesy;

import com.evsanor.dravino.android.core.Cache;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.model.HotSpotInfo;
import com.evsanor.dravino.android.core.hotzone.model.HotspotLocation;
import com.evsanor.dravino.android.core.hotzone.scanners.GeoHotzoneScanner;
import com.evsanor.dravino.android.core.net.SponsorshipManagerService;
import com.evsanor.dravino.android.core.utils.PendingIntentUtils;
import com.evsanor.dravino.android.permissions.PermissionHelper;


import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GeofenceScanner implements GeoHotzoneScanner {

    private static final String TAG = GeofenceScanner.class.getSimpleName();
    /**
     * Expiry handed to addProximityAlert in milliseconds: 86,400,000 ms is 24 hours, after which
     * an alert lapses unless subscribeForProximityAlert registers it again.
     */
    private static final int ALERT_EXPIRES = 86400000;
    private static final int PRECISION = 4;
    /**
     * Extra metres that compareRadius adds only for hotspots whose radius is 0, so such a point
     * counts as reached within 100 m.
     */
    private static final int RADIUS_DIFFERENCE = 100;
    private static final int UPDATES_DISTANCE = 20000;
    private static final int UPDATES_TIME = 60000;
    private static final int CACHE_EXPIRES = 0;
    /**
     * Hotspot lists keyed by the geohash of the cell they were loaded for; a hit lets loadHotspots
     * skip the network request.
     */
    private Cache<List<HotSpotInfo>> mCache = new Cache<>(9);
    private LocationListener mLocationUpdatelistener;
    /**
     * Listener of the last checkHotspot call; each call replaces it, so stop removes only the one
     * held here.
     */
    private LocationListener mLocationUpdatSingle;
    private LocationManager mLocationManager;
    private HotzoneController mHotzoneController;
    private Context mContext;
    private String latestSubscribedRegion = null;
    /**
     * PendingIntents of the alerts currently registered with mLocationManager, kept so they can be
     * removed later; access is synchronized because subscribeForProximityAlert can run on the
     * computation thread while stop runs on another.
     */
    private final List<PendingIntent> mPendingIntents = new LinkedList<>();
    /**
     * Holds in-flight hotspot requests so stop can dispose them before their results register new
     * alerts.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public GeofenceScanner(Context context) {
        init(context);
    }

    public static boolean isDeviceSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
    }

    public static boolean isEnabled(Context context) {
        // A device without location hardware short-circuits before the permission and provider
        // queries.
        return isDeviceSupported(context) && isPermissionGranted(context) && isLocationOn(context);
    }

    public static boolean isPermissionGranted(Context context) {
        return PermissionHelper.INSTANCE.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean isLocationOn(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // Either the GPS or the network provider being enabled is enough; any exception, such
            // as from a missing location service, is logged and reported as off.
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        } catch (Exception e) {
            Timber.e(e);
        }

        return false;
    }

    private void init(Context context) {
        Timber.tag(TAG).d("init");
        mContext = context;
        // Runs before any controller is attached, so this first load can cache hotspots and
        // register alerts but cannot report approaches.
        start(false);
    }

    /**
     * isForce reaches loadHotspots only when a last known location exists, because the
     * single-update listener always loads with isForce false.
     */
    private void start(final boolean isForce) {
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        if (mLocationManager != null) {

            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);

            // Passing true restricts the choice to enabled providers, so with location off nothing
            // is loaded and no update is requested.
            String provider = mLocationManager.getBestProvider(criteria, true);

            if (!TextUtils.isEmpty(provider)) {
                // A new listener is created on every start and replaces the field, so stop removes
                // only the most recent one.
                mLocationUpdatelistener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        String msg = "onLocationChanged " + location;
                        Timber.tag("HOTZONECONTOLER").d(msg);
                        loadHotspots(location, false);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                };

                Location location = mLocationManager.getLastKnownLocation(provider);

                if (location == null) {
                    try {
                        // The one-shot fix is delivered on the main thread; a SecurityException or
                        // any other failure here is only logged.
                        mLocationManager.requestSingleUpdate(criteria, mLocationUpdatelistener, Looper.getMainLooper());
                    } catch (Throwable e) {
                        Timber.e(e);
                    }
                } else {
                    loadHotspots(location, isForce);
                }

                Timber.tag("HOTZONECONTOLER").d("GeofenceScanner inited");
            }
        }
    }

    /**
     * Subscribes alerts either straight from the cache, on the calling thread, or after a network
     * load, on the RxJava computation thread.
     */
    private void loadHotspots(final Location location, final boolean isForce) {
        Timber.tag(TAG).d("loadHotspots | location == " + location.toString());
        Timber.tag(TAG).d("loadHotspots | if (location != null)");
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        // encode the current location as a 20-bit geohash, alternating longitude and latitude bits
        // (4 base32 characters, 10 bits per axis).
        GeoHash geoHash = GeoHash.withBitPrecision(latitude, longitude, 20);
        String hash = geoHash.toBase32();

        // The key is the cell, not the exact position, so later fixes in the same cell reuse the
        // list with the distances computed from the first fix.
        if (mCache.get(hash) == null) {
            Timber.tag(TAG).d("loadHotspots | if (mCache.get(hash) == null)");

            // request the area spanning from the south-western to the north-eastern neighbour cell
            // Neighbour steps wrap around at the edges of the 10-bit range of each axis.
            GeoHash northEastern = geoHash.getNorthernNeighbour().getEasternNeighbour();
            GeoHash southWestern = geoHash.getSouthernNeighbour().getWesternNeighbour();

            // The north edge of the north-eastern cell and the south edge of the south-western
            // cell span 3 by 3 cells; at 10 bits per axis a cell is 180/1024 ≈ 0.176° of latitude
            // by 360/1024 ≈ 0.352° of longitude, so the box is about 0.53° by 1.05°.
            BoundingBox northEasternBounds = northEastern.getBoundingBox();
            double maxLat = northEasternBounds.getNorthLatitude();
            double maxLon = northEasternBounds.getEastLongitude();
            BoundingBox southWesternBounds = southWestern.getBoundingBox();
            double minLat = southWesternBounds.getSouthLatitude();
            double minLon = southWesternBounds.getWestLongitude();

            mDisposables.add(SponsorshipManagerService.GetGeoFencingHotZoneLocations(maxLat, maxLon, minLat, minLon)
                    .observeOn(Schedulers.computation())
                    .subscribe(
                            list -> {
                                Timber.tag(TAG).d("loadHotspots | inside subscribe");
                                // A null list is neither cached nor subscribed, so the next fix in
                                // this cell requests again.
                                if (list != null) {
                                    Timber.tag(TAG).d("loadHotspots | size == " + Integer.toString(list.size()));
                                    // sort applicants list by distance from current user location
                                    WGS84Point currentLocation = new WGS84Point(location.getLatitude(), location.getLongitude());
                                    for (HotSpotInfo hotSpotInfo : list) {
                                        // Vincenty distance truncated to whole metres by the cast;
                                        // it stays on each item and is later tested against its
                                        // radius by compareRadius.
                                        hotSpotInfo.distance = (long) VincentyGeodesy.distanceInMeters(currentLocation, new WGS84Point(hotSpotInfo.lat, hotSpotInfo.lng));
                                    }
                                    // Ascending order, e.g. distances 120, 40, 900 become 40, 120,
                                    // 900; list position later becomes each alert's request code.
                                    Collections.sort(list, (first, second) -> {
                                        if (first.distance < second.distance) {
                                            return -1;
                                        }
                                        if (first.distance == second.distance) {
                                            return 0;
                                        }
                                        return 1;
                                    });

                                    Timber.tag("HOTZONECONTOLER").d("geoHash=" + hash + ", found=" + list.size());

                                    // Must precede the subscription, which reads the list back
                                    // from mCache under the same hash.
                                    mCache.add(hash, CACHE_EXPIRES, list);
                                    subscribeForProximityAlert(hash, isForce);
                                }
                            },
                            GeofenceScanner::logLoadError));
        } else {
            subscribeForProximityAlert(hash, isForce);
        }
    }

    private static void logLoadError(Throwable e) {
        Timber.tag(TAG).e(e);
    }

    /**
     * Replaces all registered alerts with one per hotspot of the cached list for id and reports
     * each hotspot whose stored distance already lies within its radius.
     */
    private void subscribeForProximityAlert(String id, boolean isForce) {
        Timber.tag(TAG).d("subscribeForProximityAlert");
        if (mLocationManager != null && !id.equals(latestSubscribedRegion)) {
            boolean approachFound = false;
            synchronized (mPendingIntents) {
                // Removing the old alerts first keeps alerts from a previously visited cell from
                // firing.
                for (PendingIntent pi : mPendingIntents) {
                    mLocationManager.removeProximityAlert(pi);
                }
                mPendingIntents.clear();

                final List<HotSpotInfo> hotspots = mCache.get(id);

                for (int i = 0; i < hotspots.size(); i++) {
                    HotSpotInfo hotspot = hotspots.get(i);
                    // Hotspots with a radius of 0 or less get no alert and are never reported from
                    // here.
                    if (hotspot.radius > 0) {

                        Intent intent = new Intent(mContext, ProximityAlertBroadcastReceiver.class);
                        intent.putExtra("_id", hotspot.id);
                        intent.putExtra("_lat", hotspot.lat);
                        intent.putExtra("_lng", hotspot.lng);
                        intent.putExtra("_rad", hotspot.radius);

                        // The list index as request code gives each hotspot its own PendingIntent;
                        // intents differing only in extras would otherwise resolve to the same
                        // one.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, i, intent, PendingIntentUtils.INSTANCE.getMutableFlag());

                        mPendingIntents.add(pendingIntent);

                        Timber.tag(TAG).d("addProximityAlert | lat == " + hotspot.lat + " | lng == " + hotspot.lng + " radius == " + hotspot.radius);
                        mLocationManager.addProximityAlert(hotspot.lat, hotspot.lng, hotspot.radius, ALERT_EXPIRES, pendingIntent);
                        // Uses the distance stored at load time, not a new fix; several hotspots
                        // can be reported in one pass.
                        if (compareRadius(hotspot.distance, hotspot.radius) && mHotzoneController != null) {
                            Timber.tag(TAG).d("before onHotspotApproached | id == " + hotspot.id);
                            mHotzoneController.onHotspotApproached(hotspot.id, hotspot.lat, hotspot.lng, hotspot.radius, isForce);
                            approachFound = true;
                        }
                    }
                }

                // With a controller attached, a forced subscription thus ends in either an
                // approach report or a getState call.
                if (!approachFound && mHotzoneController != null && isForce) {
                    mHotzoneController.getState(true);
                }
            }
        } else if (isForce && mHotzoneController != null) {
            mHotzoneController.getState(true);
        }
    }

    @Override
    public void addListener(HotzoneController hotzoneController, boolean isForce) {
        // Only the first controller is kept; later calls, even with another controller, just
        // restart when isForce is set.
        if (mHotzoneController == null) {
            mHotzoneController = hotzoneController;
            start(isForce);
        } else if (isForce) {
            start(true);
        }
    }

    /**
     * Returns true at the first location within its radius, reporting it with isForce false;
     * without a controller it reports nothing and returns false even when inside.
     */
    private boolean checkHotspotWithCurrentLocation(Location location, @NonNull List<HotspotLocation> locations) {
        WGS84Point currentLocation = new WGS84Point(location.getLatitude(), location.getLongitude());
        for (HotspotLocation hotspotInfo : locations) {
            long distance = (long) VincentyGeodesy.distanceInMeters(currentLocation,
                    new WGS84Point(hotspotInfo.getLat(), hotspotInfo.getLng()));

            if (compareRadius(distance, hotspotInfo.getRadius())) {
                if (mHotzoneController != null) {
                    mHotzoneController.onHotspotApproached(hotspotInfo.getId(), hotspotInfo.getLat(), hotspotInfo.getLng(), hotspotInfo.getRadius(), false);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean compareRadius(long distance, long radius) {
        // Only a zero radius is widened: radius 0 and distance 80 gives 80 < 100, true, while
        // radius 50 and distance 80 gives false; equal distance and radius counts as outside.
        long radiusWithDifference = radius == 0 ? (radius + RADIUS_DIFFERENCE) : radius;
        return distance < radiusWithDifference;
    }

    @Override
    public void checkForHotspotLocation(@NonNull List<HotspotLocation> hotspotInfos) {
        // Relies only on the last known fix of the best enabled coarse provider, so with no cached
        // fix nothing is checked.
        if (isPermissionGranted()) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);

            String provider = mLocationManager.getBestProvider(criteria, true);
            if (provider != null) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null) {
                    checkHotspotWithCurrentLocation(location, hotspotInfos);
                }
            }
        }
    }

    @Override
    public boolean isInsideLocation(@NonNull HotspotLocation hotspotInfo) {
        // Returns false whenever permission, provider, last known fix or controller is missing, so
        // false does not prove the device is outside.
        if (isPermissionGranted()) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);

            String provider = mLocationManager.getBestProvider(criteria, true);
            if (provider != null) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null) {
                    return checkHotspotWithCurrentLocation(location, Arrays.asList(hotspotInfo));
                }
            }
        }
        return false;
    }

    @Override
    public void checkHotspot(final String id, final double lat, final double lng, final long radius) {

        // Requests one fresh fix and reports id only if that fix lies within radius by
        // compareRadius.
        if (mLocationManager != null) {
            mLocationUpdatSingle = new LocationListener() {

                @Override
                public void onLocationChanged(Location location) {
                    long distance = (long) VincentyGeodesy.distanceInMeters(new WGS84Point(location.getLatitude(), location.getLongitude()),
                            new WGS84Point(lat, lng));


                    if (mHotzoneController == null) {
                        Timber.tag("HOTZONECONTOLER").w("mHotzoneController is null");
                        // With no controller, stop tears down all alerts and listeners instead of
                        // reporting.
                        stop();
                    } else {
                        if (compareRadius(distance, radius)) {
                            Timber.tag("HOTZONECONTOLER").d("ProximityAlert confirmed for " + id);
                            mHotzoneController.onHotspotApproached(id, lat, lng, radius, false);
                        } else {
                            Timber.tag("HOTZONECONTOLER").w("Location is out of actual radius, " + "distance " + distance + " vs " + radius);
                        }
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };

            try {
                // A bare Criteria sets no accuracy or power requirement, so any provider may
                // answer.
                mLocationManager.requestSingleUpdate(new Criteria(), mLocationUpdatSingle, Looper.getMainLooper());
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
    }

    @Override
    public void removeListener(HotzoneController hotzoneController) {
        if (mHotzoneController != null) {
            // stop runs before the field is cleared so its clearHotspotWithState call still
            // reaches the controller; the argument is not compared with the stored controller.
            stop();
            mHotzoneController = null;
        }
    }

    @Override
    public boolean isDeviceSupported() {
        return isDeviceSupported(mContext);
    }

    @Override
    public boolean isEnabled() {
        return isEnabled(mContext);
    }

    @Override
    public boolean isPermissionGranted() {
        return isPermissionGranted(mContext);
    }

    @Override
    public boolean isLocationOn() {
        return isLocationOn(mContext);
    }

    public void stop() {
        // Disposing first keeps an in-flight load from registering alerts after they are removed;
        // alert and listener removal are guarded separately so one failure does not skip the
        // other.
        mDisposables.clear();
        try {
            synchronized (mPendingIntents) {
                for (PendingIntent pi : mPendingIntents) {
                    mLocationManager.removeProximityAlert(pi);
                }
                mPendingIntents.clear();
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        try {
            if (mLocationManager != null && mLocationUpdatelistener != null) {
                mLocationManager.removeUpdates(mLocationUpdatelistener);
            }
            if (mLocationManager != null && mLocationUpdatSingle != null) {
                mLocationManager.removeUpdates(mLocationUpdatSingle);
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        // mCache is left intact, so a later start in an already loaded cell subscribes without a
        // network request.
        if (mHotzoneController != null)
            mHotzoneController.clearHotspotWithState();
    }
}
