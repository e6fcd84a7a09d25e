/*
 * Talks to the sponsorship endpoints on the primary service. One call fetches the hot zones inside
 * a map rectangle, given by its north-east and south-west corners, and parses them into
 * HotSpotInfo objects. The other posts an enabled flag that switches hot zones on or off.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.di.ServiceLocator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.hotzone.model.HotSpotInfo;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SponsorshipManagerService {

    /**
     * Returns null, not an empty list, when the element is null or not a JSON array. Each array
     * entry must be an object, or getAsJsonObject throws.
     */
    private static List<HotSpotInfo> parseHotZoneList(JsonElement jsonElement) {
        List<HotSpotInfo> newsRoomList = null;
        if (jsonElement != null && jsonElement.isJsonArray()) {
            JsonArray items = jsonElement.getAsJsonArray();
            newsRoomList = new ArrayList<>(items.size());
            for (JsonElement e : items) {
                HotSpotInfo info = new HotSpotInfo(e.getAsJsonObject());
                newsRoomList.add(info);
            }
        }
        return newsRoomList;
    }

    public static Single<List<HotSpotInfo>> GetGeoFencingHotZoneLocations(double northEastLat,
                                                                          double northEastLng,
                                                                          double southWestLat,
                                                                          double southWestLng) {
        // Each coordinate is sent as its Java decimal string. observeOn moves the parsing of the
        // reply onto the computation scheduler.
        return new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "SponsorshipManager/GetGeoFencingHotZoneLocations")
                .appendQueryParameter("northEastLat", String.valueOf(northEastLat))
                .appendQueryParameter("northEastLng", String.valueOf(northEastLng))
                .appendQueryParameter("southWestLat", String.valueOf(southWestLat))
                .appendQueryParameter("southWestLng", String.valueOf(southWestLng))
                .get().observeOn(Schedulers.computation()).map(SponsorshipManagerService::parseHotZoneList);
    }

    /**
     * The body is built when the method is called, not on subscription, and is posted as
     * {"enabled": true} or {"enabled": false}. The response content is discarded.
     */
    public static Completable setHotzoneStatus(final boolean enabled) {
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("enabled", enabled);
        return new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "SponsorshipManager/SetHotzoneStatus")
                .setRequestBody(requestBody).post().toCompletable();
    }
}
