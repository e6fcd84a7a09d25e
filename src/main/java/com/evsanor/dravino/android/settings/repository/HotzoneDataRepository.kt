/*
 * Exposes HotzoneController through the HotzoneRepository interface, mostly by passing calls
 * straight through.
 */
package com.evsanor.dravino.android.settings.repository

import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.net.SponsorshipManagerService

import timber.log.Timber

class HotzoneDataRepository(private val hotzoneController: HotzoneController) : HotzoneRepository {

    override val isGeofenceScannerSupported: Boolean
        get() = hotzoneController.isGeofenceScannerSupported()

    override val hotzoneState: Boolean
        get() = hotzoneController.isEnabled()

    /**
     * True only if the user has not opted out and the fencing check passes; because of
     * short-circuiting, checkLocationFencing is skipped when the user has opted out.
     */
    override val isLocationAddOnEnabled: Boolean
        get() = !hotzoneController.isLocationFencingOptout && hotzoneController.checkLocationFencing()

    override fun setLocationFencingOptout(value: Boolean, handleUiFeedback: Boolean) {
        hotzoneController.setLocationFencingOptout(value, handleUiFeedback)
    }

    override suspend fun updateHotspotEnable(enable: Boolean): Boolean {
        try {
            // blockingGet holds the calling thread until the request finishes, and only a null
            // result triggers a state sync. Exceptions are logged, and the controller's current
            // state is returned either way.
            if (SponsorshipManagerService.setHotzoneStatus(enable).blockingGet() == null)
                hotzoneController.getStateSync(false)

        } catch (e: Exception) {
            Timber.e(e)
        }

        return hotzoneController.isEnabled()
    }
}
