/*
 * Serves two separate roles: as an RxJava function it maps an error to the fragment's empty-list
 * result, and as a Maps SDK callback it logs the chosen renderer.
 */
package com.evsanor.dravino.android.hotspotmap.fragment;

import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;

import io.reactivex.functions.Function;

public final class MapsSdkInitCallback implements Function, OnMapsSdkInitializedCallback {
	@Override
	public Object apply(Object obj) {
		// The argument is cast to Throwable, so a non-Throwable input throws ClassCastException.
		return HotspotMapFragment.HotSpotSuggestionAdapter.emptyListOnError((Throwable) obj);
	}

	@Override
	public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
		HotspotMapFragment.logRendererVersion(renderer);
	}
}
