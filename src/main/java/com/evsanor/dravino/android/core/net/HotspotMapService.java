/*
 * Queries the primary service for hot-zone clusters and locations and turns the JSON replies into
 * map-ready values. Each public method builds a query from zoom, a search pattern and, when a
 * device Location is given, the user's coordinates, then sends it with get(). The plain cluster
 * search emits the JSON unchanged; the bounds search maps the reply to a viewport plus the closest
 * hot spot; the locations search maps it to a list sorted by distance. All methods are static and
 * share no state.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.di.ServiceLocator;

import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.hotzone.model.HotSpotInfo;
import com.evsanor.dravino.android.core.hotzone.model.LatLng;
import com.evsanor.dravino.android.hotspotmap.model.LatLngBounds;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HotspotMapService {

	/**
	 * Orders hot spots by ascending distance, returning -1, 0 or 1 directly so no long difference
	 * has to be narrowed to an int.
	 */
	private static int compareDistances(HotSpotInfo lhs, HotSpotInfo rhs) {
		long lresult = lhs.distance;
		long rresult = rhs.distance;
		return lresult < rresult ? -1 : lresult == rresult ? 0 : 1;
	}
	
	private static Pair<LatLngBounds, HotSpotInfo> buildBoundsAndNearest(JsonElement object) throws Exception {
		JsonObject jobject = object.getAsJsonObject();
		// All four corner keys must be present as numbers, and the zero test runs before any hot
		// spot is parsed, so a reply with a zero corner never reads the Locations array.
		double neLat = jobject.getAsJsonPrimitive("NELat").getAsDouble();
		// any zero corner coordinate yields an empty pair
		if (neLat == 0 || jobject.getAsJsonPrimitive("NELng").getAsDouble() == 0 ||
			jobject.getAsJsonPrimitive("SWLat").getAsDouble() == 0 || jobject.getAsJsonPrimitive("SWLng").getAsDouble() == 0 ) {
			return new Pair<LatLngBounds, HotSpotInfo>(null, null);
		}

		// Keeps the hot spot with the smallest distance; the strict < keeps the earliest on ties,
		// e.g. distances 300, 120, 120 pick the second item. An absent or empty Locations array
		// still yields bounds, with a null hot spot.
		HotSpotInfo nearestHotSpot = null;
		JsonArray jHotSpots = jobject.getAsJsonArray("Locations");
		if (jHotSpots != null && jHotSpots.size() > 0) {
			for (int i = 0; i < jHotSpots.size(); i++) {
				JsonObject jsonObject = jHotSpots.get(i).getAsJsonObject();
				HotSpotInfo item = new HotSpotInfo(jsonObject);
				if (nearestHotSpot == null || item.distance < nearestHotSpot.distance)
				{
					nearestHotSpot = item; 
				}
			}
		}
		// LatLngBounds takes the south-west corner first, then the north-east, matching the SW and
		// NE keys read here.
		LatLngBounds bounds = new LatLngBounds(
				new LatLng(
						jobject.getAsJsonPrimitive("SWLat").getAsDouble(),
						jobject.getAsJsonPrimitive("SWLng").getAsDouble()
						),
				new LatLng(
						jobject.getAsJsonPrimitive("NELat").getAsDouble(),
						jobject.getAsJsonPrimitive("NELng").getAsDouble()
						)
				);
		return new Pair<LatLngBounds, HotSpotInfo> (bounds , nearestHotSpot);
	}
	
	/**
	 * A null reply gives an empty list; a non-null reply must be a JSON array of hot-spot objects.
	 */
	private static List<HotSpotInfo> buildHotSpotList(JsonElement jResult) throws Exception {
		List<HotSpotInfo> result = new ArrayList<HotSpotInfo>();
		if (jResult != null) {
			JsonArray jHotSpots = jResult.getAsJsonArray();
			if (jHotSpots != null) {
				for (int i = 0; i < jHotSpots.size(); i++) {
					JsonObject jsonObject = jHotSpots.get(i).getAsJsonObject();
					HotSpotInfo item = new HotSpotInfo(jsonObject);
					result.add(item);
				}
				// Collections.sort is stable, so hot spots at equal distance keep the server's
				// order.
				Collections.sort(result, HotspotMapService::compareDistances);
			}
		}
		return result;
	}
	
	/**
	 * Emits the unparsed reply; the four corners describe the visible map area, and pattern is
	 * sent only when name is non-empty.
	 */
	public static Single<JsonElement> searchHotZoneClusters(Location location, int zoom, double northEastLat, double northEastLong, double southWestLat, double southWestLong, String name) {
		JsonRequestHelper request = new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "SponsorshipManager/SearchHotZoneClusters")
		.appendQueryParameter("zoomLevel", String.valueOf(zoom))
		.appendQueryParameter("northEastLat", String.valueOf(northEastLat))
		.appendQueryParameter("northEastLng", String.valueOf(northEastLong))
		.appendQueryParameter("southWestLat", String.valueOf(southWestLat))
		.appendQueryParameter("southWestLng", String.valueOf(southWestLong));

		if (location != null) {
			request.appendQueryParameter("myLat", String.valueOf(location.getLatitude()))
			.appendQueryParameter("myLng", String.valueOf(location.getLongitude()));
		}
		if (!TextUtils.isEmpty(name)) {
			request.appendQueryParameter("pattern", name);
		}

		return request.get();
	}

	/**
	 * Unlike searchHotZoneClusters, no corners are sent and pattern is appended even when name is
	 * empty; the reply supplies the bounds, read by buildBoundsAndNearest.
	 */
	public static Single<Pair<LatLngBounds, HotSpotInfo>> searchHotZoneClustersWithBounds(Location location, int zoom, String name) {
		JsonRequestHelper request = new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "SponsorshipManager/SearchHotZoneClustersWithBounds")
		.appendQueryParameter("zoomLevel", String.valueOf(zoom))
		.appendQueryParameter("pattern", name);

		if (location != null) {
			request.appendQueryParameter("myLat", String.valueOf(location.getLatitude()))
			.appendQueryParameter("myLng", String.valueOf(location.getLongitude()));
		}

		return request.get().map(new Function<JsonElement, Pair<LatLngBounds, HotSpotInfo>>() {
			@Override
			public Pair<LatLngBounds, HotSpotInfo> apply(JsonElement object) throws Exception {
				return buildBoundsAndNearest(object);
			}
		});
	}

	/**
	 * Requests five rows and maps the reply through jsonToMarkerList, so the emitted list is
	 * sorted nearest first.
	 */
	public static Single<List<HotSpotInfo>> searchHotZoneLocations(Location location, int zoom, String name) {
		JsonRequestHelper request = new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "SponsorshipManager/SearchHotZoneLocations")
		.appendQueryParameter("zoomLevel", String.valueOf(zoom))
		.appendQueryParameter("pattern", name)
		.appendQueryParameter("rowCount", "5");

		if (location != null) {
			request.appendQueryParameter("myLat", String.valueOf(location.getLatitude()))
			.appendQueryParameter("myLng", String.valueOf(location.getLongitude()));
		}
		return request.get()
				.map(jsonToMarkerList());
	}

	@NonNull
	private static Function<JsonElement, List<HotSpotInfo>> jsonToMarkerList() {
		return new Function<JsonElement, List<HotSpotInfo>>() {

			@Override
			public List<HotSpotInfo> apply(JsonElement object) throws Exception {
				return buildHotSpotList(object);
			}
		};
	}
}
