/*
 * Hotzone settings contract: read-only state flags, a setter for the fencing opt-out, and a
 * suspending toggle that returns the enabled state after the change.
 */
package com.evsanor.dravino.android.settings.repository

interface HotzoneRepository {

    val isGeofenceScannerSupported: Boolean

    val hotzoneState: Boolean

    val isLocationAddOnEnabled: Boolean

    fun setLocationFencingOptout(value: Boolean, handleUiFeedback: Boolean)

    suspend fun updateHotspotEnable(enable: Boolean): Boolean
}
