/*
 * Defines the actions the device screen sends to DeviceManagementViewModel and the states the
 * screen gets back.
 */
package com.evsanor.dravino.android.devicemanagement

import android.os.Bundle
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice

interface DeviceManagementContract {

    sealed interface ViewAction {
        class DeactivateDevice(
            val activationNumber: String,
            val clientNumber: String,
            val default: Bundle? = null
        ) : ViewAction

        /**
         * A null list makes the view model fall back to the checker's stored activations.
         */
        class LoadDeviceList(
            val deviceList: List<AccountDevice>?
        ) : ViewAction
    }

    sealed interface ViewState {
        object Loading : ViewState
        data class Error(
            val canTryAgain: Boolean = true
        ) : ViewState
        object Loaded : ViewState
    }
}
