/*
 * Declares location-based checks on the base scanner contract: permission and location status,
 * inside-location tests, and checks against hotspot coordinates.
 */
package com.evsanor.dravino.android.core.hotzone.scanners

import com.evsanor.dravino.android.core.hotzone.model.HotspotLocation

interface GeoHotzoneScanner: HotzoneScanner {
    fun isInsideLocation(location: HotspotLocation): Boolean
    fun isPermissionGranted(): Boolean
    fun checkForHotspotLocation(locations: List<HotspotLocation>)
    fun isLocationOn(): Boolean
    fun checkHotspot(id: String, lat: Double, lng: Double, radius: Long)
}
