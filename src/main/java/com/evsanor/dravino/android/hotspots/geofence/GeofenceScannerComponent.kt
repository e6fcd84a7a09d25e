/*
 * Adds a GeofenceScanner to the hotzone controller only when GeofenceScanner.isDeviceSupported
 * accepts the locator's context.
 */
package com.evsanor.dravino.android.hotspots.geofence

import com.evsanor.dravino.android.di.ServiceLocator

object GeofenceScannerComponent {
    fun init(instance: ServiceLocator) {
        if (GeofenceScanner.isDeviceSupported(instance.context)) {
            instance.hotzoneController.addScanner(GeofenceScanner(instance.context))
        }
    }
}
