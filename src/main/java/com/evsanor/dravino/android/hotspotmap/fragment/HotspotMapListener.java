/*
 * Receives Google Map events for one fragment and forwards each one, with that fragment, to a
 * static handler on HotspotMapFragment. These events cover camera moves, map and marker taps, map
 * loading and location updates. It holds no state of its own, so all the behaviour lives in the
 * fragment's handlers.
 */
package com.evsanor.dravino.android.hotspotmap.fragment;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public final class HotspotMapListener implements GoogleMap.OnMyLocationChangeListener, GoogleMap.OnMapClickListener,
		GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraChangeListener, GoogleMap.OnMapLoadedCallback {
	public final HotspotMapFragment fragment;

	public HotspotMapListener(HotspotMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		HotspotMapFragment.loadLocationsForCamera(fragment, cameraPosition);
	}

	@Override
	public void onMapClick(LatLng latlong) {
		HotspotMapFragment.clearLastHotSpot(fragment, latlong);
	}

	@Override
	public void onMapLoaded() {
		HotspotMapFragment.invokeMyLocationClick(fragment);
	}

	@Override
	public boolean onMarkerClick(Marker place) {
		// The handler's boolean goes back to the map, where true consumes the tap and stops the
		// default centering and info window.
		return HotspotMapFragment.selectHotSpotForMarker(fragment, place);
	}

	@Override
	public void onMyLocationChange(Location location) {
		HotspotMapFragment.onLocationChanged(fragment, location);
	}
}
