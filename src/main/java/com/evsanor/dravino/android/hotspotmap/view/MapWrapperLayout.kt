package com.evsanor.dravino.android.hotspotmap.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Holds the map view and makes the buttons of a marker's info window clickable: the map draws
 * the window as a picture, so touches over it are handed to the real window view, placed where
 * the map shows it (above the marker, lifted by the marker's height).
 */
class MapWrapperLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RelativeLayout(context, attrs, defStyle) {

    private var map: GoogleMap? = null

    /** Vertical distance in pixels between the marker's anchor point and the bottom of the window. */
    private var bottomOffsetPixels = 0

    private var marker: Marker? = null
    private var infoWindow: View? = null

    fun init(map: GoogleMap?, bottomOffsetPixels: Int) {
        this.map = map
        this.bottomOffsetPixels = bottomOffsetPixels
    }

    /**
     * The marker whose window is shown and the view drawn as that window; null when none is open.
     */
    fun setMarkerWithInfoWindow(marker: Marker?, infoWindow: View?) {
        this.marker = marker
        this.infoWindow = infoWindow
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var handled = false
        val marker = marker
        val infoWindow = infoWindow
        val map = map
        if (marker != null && marker.isInfoWindowShown && map != null && infoWindow != null) {
            val point: Point = map.projection.toScreenLocation(marker.position)
            val copy = MotionEvent.obtain(ev)
            // The window is centred over the marker, its bottom edge bottomOffsetPixels above it.
            copy.offsetLocation(
                (-point.x + infoWindow.width / 2).toFloat(),
                (-point.y + infoWindow.height + bottomOffsetPixels).toFloat()
            )
            handled = infoWindow.dispatchTouchEvent(copy)
            copy.recycle()
        }
        // Touches the window did not take go to the map as usual.
        return handled || super.dispatchTouchEvent(ev)
    }
}
