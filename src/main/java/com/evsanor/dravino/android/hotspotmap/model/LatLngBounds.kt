package com.evsanor.dravino.android.hotspotmap.model

import com.evsanor.dravino.android.core.hotzone.model.LatLng

/**
 * The box around a search result: its south-west and north-east corners.
 */
data class LatLngBounds(val southWest: LatLng, val northEast: LatLng)
