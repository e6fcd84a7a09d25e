/*
 * Adds a Google Maps marker to HotSpotInfo: it builds MarkerOptions from the hotspot's title and
 * coordinates, with a pin icon chosen from its enabled, restricted and location-count state.
 * createInstance produces this subclass from JSON. The marker field is a nullable slot that this
 * class never assigns itself.
 */
package com.evsanor.dravino.android.hotspotmap.model

import android.content.Context
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.JsonObject
import com.evsanor.dravino.android.core.hotzone.model.HotSpotInfo
import com.evsanor.dravino.android.hotspotmap.R

class HotSpotInfoMarker(jsonObject : JsonObject?) : HotSpotInfo(jsonObject) {

    var marker: Marker? = null

    /*
     *  Returns a hotSpot Pin icon according to following states of the pin:
     *  - is there more than one location for the hotspot?
     *  - is the hotspot enabled?
     *  - is the hotspot restricted?
     */

    private fun getHotSpotPinResource(): Int {
        // Disabled pins ignore restricted, and enabled unrestricted pins use one icon whatever
        // totalLocations is; e.g. enabled, restricted and totalLocations 3 gives
        // mm_hotspots_restricted, but totalLocations 1 gives mm_hotspot_restricted.
        return when {
            enabled -> {
                when {
                    restricted -> {
                        if (totalLocations > 1) R.drawable.mm_hotspots_restricted else R.drawable.mm_hotspot_restricted
                    }
                    else -> R.drawable.mm_hotspots_on
                }
            }
            else -> {
                if (totalLocations > 1) R.drawable.mm_hotspots_off else R.drawable.mm_hotspot_off
            }
        }
    }

    override fun createInstance(jsonObject: JsonObject): HotSpotInfo {
        return HotSpotInfoMarker(jsonObject)
    }

    /**
     * The drawable is turned into a bitmap at its intrinsic size, and the !! throws if the lookup
     * returns null.
     */
    fun getMarkerOptions(context: Context): MarkerOptions {
        return MarkerOptions()
            .title(title)
            .icon(
                BitmapDescriptorFactory.fromBitmap(
                    context.resources.getDrawable(getHotSpotPinResource(), null)!!.toBitmap()))
            .position(LatLng(lat, lng))
    }
}
