/*
 * Turns proximity alert broadcasts into hotzone controller calls. An entry schedules a checked
 * hotspot approach ten seconds later on the shared handler, and an exit clears the current hotspot
 * state.
 */
package com.evsanor.dravino.android.hotspots.geofence

import timber.log.Timber
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.di.ServiceLocator

class ProximityAlertBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val entering = intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false)
        val id = intent.getStringExtra("_id")
        // Missing coordinate or radius extras default to zero and are passed on unchanged.
        val lng = intent.getDoubleExtra("_lng", 0.0)
        val lat = intent.getDoubleExtra("_lat", 0.0)
        val rad = intent.getLongExtra("_rad", 0)
        Timber.tag("HOTZONECONTOLER").d("ProximityAlertBroadcastReceiver  onReceive entering=$entering to $id")
        // The locator may not exist yet when the broadcast arrives, so it is created here from the
        // receiver's context before any controller call.
        if (ServiceLocator.getInstance() == null) ServiceLocator.initInstance(context)
        if (entering) {
            // Delay handling of the geofence entry by 10 seconds; the controller then checks that
            // the reader is still inside before reporting the hotspot.
            HandlerHolder.getHandler().postDelayed({
                ServiceLocator.getInstance().hotzoneController.onHotspotApproachedWithCheck(id, lat, lng, rad)
            }, 10000)
        } else {
            ServiceLocator.getInstance().hotzoneController.clearHotspotWithState()
        }
    }
}
