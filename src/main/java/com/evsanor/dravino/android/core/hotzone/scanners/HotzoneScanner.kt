/*
 * Common contract for hotzone scanners: device-support and enabled queries, plus attaching or
 * detaching a HotzoneController, with UI feedback off by default.
 */
package com.evsanor.dravino.android.core.hotzone.scanners

import com.evsanor.dravino.android.core.hotzone.HotzoneController

interface HotzoneScanner {
    fun isDeviceSupported(): Boolean
    fun isEnabled(): Boolean
    fun addListener(hotzoneController: HotzoneController, handleUiFeedback: Boolean = false)
    fun removeListener(hotzoneController: HotzoneController)
}
