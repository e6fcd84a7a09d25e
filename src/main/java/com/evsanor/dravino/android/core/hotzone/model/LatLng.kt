package com.evsanor.dravino.android.core.hotzone.model

/**
 * A point as the hotspot services send it, in degrees.
 */
data class LatLng(@JvmField val lat: Double, @JvmField val lng: Double)
