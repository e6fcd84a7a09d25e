package com.evsanor.dravino.android.core.hotzone.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * A hotspot (a venue whose visitors may read sponsored content) as the SponsorshipManager
 * services list it: place, contact, geofence radius in metres, the distance from the reader in
 * metres, and its state. A map cluster (totalLocations > 1) also carries its box (sw, ne) and the
 * hotspots it groups (moreLocations). Keys are read in either case ("Title" or "title").
 */
open class HotSpotInfo(jsonObject: JsonObject?) {
    @JvmField var id: String? = null
    @JvmField var title: String? = null
    @JvmField var description: String? = null
    @JvmField var address: String? = null
    @JvmField var phone: String? = null
    @JvmField var url: String? = null
    @JvmField var lat = 0.0
    @JvmField var lng = 0.0
    @JvmField var radius = 0L
    @JvmField var distance = 0L
    @JvmField var enabled = false
    @JvmField var restricted = false
    @JvmField var totalLocations = 1
    @JvmField var sw: LatLng? = null
    @JvmField var ne: LatLng? = null
    @JvmField var moreLocations: List<HotSpotInfo>? = null

    init {
        if (jsonObject != null) {
            id = get(jsonObject, "Id")?.asString
            title = get(jsonObject, "Title")?.asString ?: get(jsonObject, "Name")?.asString
            description = get(jsonObject, "Description")?.asString
            address = get(jsonObject, "Address")?.asString
            phone = get(jsonObject, "Phone")?.asString
            url = get(jsonObject, "Url")?.asString
            lat = get(jsonObject, "Lat")?.asDouble ?: 0.0
            lng = get(jsonObject, "Lng")?.asDouble ?: 0.0
            radius = get(jsonObject, "Radius")?.asLong ?: 0L
            distance = get(jsonObject, "Distance")?.asLong ?: 0L
            enabled = get(jsonObject, "Enabled")?.asBoolean ?: true
            restricted = get(jsonObject, "Restricted")?.asBoolean ?: false
            totalLocations = get(jsonObject, "TotalLocations")?.asInt ?: 1
            val swLat = get(jsonObject, "SWLat")
            val swLng = get(jsonObject, "SWLng")
            val neLat = get(jsonObject, "NELat")
            val neLng = get(jsonObject, "NELng")
            if (swLat != null && swLng != null && neLat != null && neLng != null) {
                sw = LatLng(swLat.asDouble, swLng.asDouble)
                ne = LatLng(neLat.asDouble, neLng.asDouble)
            }
            moreLocations = get(jsonObject, "MoreLocations")?.takeIf { it.isJsonArray }?.asJsonArray
                ?.map { createInstance(it.asJsonObject) }
        }
    }

    /**
     * Makes the hotspots of a cluster; the map's subclass returns its own kind.
     */
    open fun createInstance(jsonObject: JsonObject): HotSpotInfo {
        return HotSpotInfo(jsonObject)
    }

    override fun equals(other: Any?): Boolean {
        return other is HotSpotInfo && other.id == id && other.lat == lat && other.lng == lng
    }

    override fun hashCode(): Int {
        return (id?.hashCode() ?: 0) * 31 + lat.hashCode() * 17 + lng.hashCode()
    }

    companion object {
        private fun get(json: JsonObject, key: String): JsonElement? {
            val value = json.get(key) ?: json.get(key.replaceFirstChar { it.lowercaseChar() })
            return if (value == null || value.isJsonNull) null else value
        }
    }
}
