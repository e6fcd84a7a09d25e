/*
 * Gives implementers a read-only popup presenter and a writable popup-allowed flag.
 */
package com.evsanor.dravino.android.core.hotzone.ui

interface HotzonePopupOwner {
    val hotzonePopupPresenter: HotzonePopupPresenter
    var isHotZonePopupAllowed: Boolean
}
