/*
 * Holds a fragment and its view until the map is ready, then passes both, with the new GoogleMap,
 * to HotspotMapFragment.handleMapReady.
 */
package com.evsanor.dravino.android.hotspotmap.fragment;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final HotspotMapFragment fragment;
    public final View view;

    public MapReadyCallback(View view, HotspotMapFragment hotspotMapFragment) {
        this.fragment = hotspotMapFragment;
        this.view = view;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        HotspotMapFragment.handleMapReady(this.fragment, this.view, googleMap);
    }
}
