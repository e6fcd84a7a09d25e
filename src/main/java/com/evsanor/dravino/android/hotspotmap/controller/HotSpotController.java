package com.evsanor.dravino.android.hotspotmap.controller;

import timber.log.Timber;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.evsanor.dravino.android.core.hotzone.model.HotSpotInfo;
import com.evsanor.dravino.android.hotspotmap.model.HotSpotInfoMarker;


import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply showHotSpotMarker. The class holds the hot spot list, the last selected spot
 * and the last user location that the click listeners below read.
 */
public abstract class HotSpotController {
	private final Context mContext;
	private List<HotSpotInfoMarker> mHotSpots = new ArrayList<HotSpotInfoMarker>();
	private Location mLastMyLocation;
	private HotSpotInfoMarker mLastHotSpot;

	/**
	 * Construct an instance of HotSpotController
	 * 
	 * @param context
	 *            Android context
	 */
	public HotSpotController(Context context) {
		mContext = context;
	}

	/**
	 * Find hotspot object by Marker object
	 * 
	 * @param marker
	 *            Google maps Marker object
	 * @return Hot spot object matching the marker passed in the parameter,
	 *         or null if there is none
	 */
	public HotSpotInfoMarker findHotSpotByMarker(Marker marker) {
		// A null list (set through setHotSpots) or a null marker gives null. Each top-level spot's
		// own marker is checked before its moreLocations, and the first match wins.
		if (mHotSpots != null && marker != null) {
			for (HotSpotInfoMarker hotSpot : mHotSpots) {
				if (marker.equals(hotSpot.getMarker())) {
					return hotSpot;
				}
				List<? extends HotSpotInfo> moreLocations = hotSpot.moreLocations;
				if (moreLocations != null) {
					for (HotSpotInfo hotPointLocation : moreLocations) {
						// Plain HotSpotInfo entries carry no marker, so only HotSpotInfoMarker
						// entries can match.
						if (hotPointLocation instanceof HotSpotInfoMarker) {
							HotSpotInfoMarker hiLoc = (HotSpotInfoMarker) hotPointLocation;
							if (marker.equals(hiLoc.getMarker())) {
								return hiLoc;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Gets the list of hot spots
	 * 
	 * @return List of hot spots
	 */
	public List<HotSpotInfoMarker> getHotSpots() {
		return mHotSpots;
	}

	/**
	 * Gets the last hot spot
	 * 
	 * @return Last hot spot
	 */
	public HotSpotInfoMarker getLastHotSpot() {
		return mLastHotSpot;
	}

	/**
	 * Return last received user location
	 * 
	 * @return Last received user location
	 */
	public Location getLastMyLocation() {
		return mLastMyLocation;
	}

	/**
	 * Resets the list of hot spots when the controller is destroyed
	 */
	public void onDestroy() {
		// A new list is assigned rather than clearing the old one, so a list passed to setHotSpots
		// or returned by getHotSpots is left untouched.
		mHotSpots = new ArrayList<HotSpotInfoMarker>();
	}

	/**
	 * Replace the list of hot spots with the argument
	 * 
	 * @param hotSpots
	 *            List of hot spots
	 */
	public void setHotSpots(List<HotSpotInfoMarker> hotSpots) {
		// The reference is stored as given, not copied. Null is accepted, and findHotSpotByMarker
		// handles it.
		mHotSpots = hotSpots;
	}

	/**
	 * Set last hot spot
	 * 
	 * @param lastHotSpot
	 *            Last hot spot
	 */
	public void setLastHotSpot(HotSpotInfoMarker lastHotSpot) {
		mLastHotSpot = lastHotSpot;
	}

	/**
	 * Sets last known user location
	 * 
	 * @param lastMyLocation
	 *            Last known user location
	 */
	public void setLastMyLocation(Location lastMyLocation) {
		mLastMyLocation = lastMyLocation;
	}

	/**
	 * Shows hot spot's marker on a map
	 * 
	 * @param hotSpot
	 *            Hot spot to be shown on a map
	 */
	public abstract void showHotSpotMarker(HotSpotInfoMarker hotSpot);

	/**
	 * Each listener reads its hot spot from the clicked view's tag, so the tag must be a
	 * HotSpotInfo set before the listener is attached. HotSpotAdapter does this.
	 */
	public final View.OnClickListener phoneClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			HotSpotInfo hotSpotInfoMarker = (HotSpotInfo) v.getTag();
			if (!TextUtils.isEmpty(hotSpotInfoMarker.phone)) {
				// A failure to start the activity, such as no app handling the intent, is logged
				// and not rethrown, so a click never ends the app.
				try {
					mContext.startActivity(new Intent(Intent.ACTION_DIAL,
							Uri.fromParts("tel", hotSpotInfoMarker.phone, null)));

				} catch (Exception e) {
					Timber.e(e);
				}
			}
		}
	};

	public final View.OnClickListener directionClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag must be a HotSpotInfoMarker here, not just a HotSpotInfo. Nothing happens
			// until a user location has been received. Example:
			// saddr=49.28,-123.12&daddr=49.3,-123.1.
			HotSpotInfo hotSpotInfoMarker = (HotSpotInfoMarker) v.getTag();
			if (mLastMyLocation != null) {
				try {
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
					intent.setData(Uri.parse("http://maps.google.com/maps?saddr=" + mLastMyLocation.getLatitude() + ","
							+ mLastMyLocation.getLongitude() + "&daddr=" + hotSpotInfoMarker.lat + ","
							+ hotSpotInfoMarker.lng));
					mContext.startActivity(intent);
				} catch (Exception e) {
					Timber.e(e);
				}
			}
		}
	};

	public final View.OnClickListener urlClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String link = ((HotSpotInfo) v.getTag()).url;

			if (!TextUtils.isEmpty(link)) {
				if (!link.startsWith("http")) {
					link = "http://" + link;
				}
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(link));
					mContext.startActivity(i);
				} catch (Exception e) {
					Timber.e(e);
				}
			}
		}
	};
}
