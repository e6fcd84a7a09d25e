/*
 * Loads account devices on the IO dispatcher, maps them to UiAccountDevice, keeps the result in
 * list and publishes it through a channel exposed as a flow. A second, conflated channel carries
 * Loading, Loaded or Error states, and Loading is sent as soon as the view model is built.
 * Deactivation asks DeviceAuthorizationChecker to deactivate the device, then removes it from the
 * local list and republishes it without reloading. Any failure in either path becomes an Error
 * state and is logged.
 */
package com.evsanor.dravino.android.devicemanagement

import com.evsanor.dravino.android.di.ServiceLocator

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice
import com.evsanor.dravino.android.devicemanagement.model.UiAccountDevice
import com.evsanor.dravino.android.utils.extensions.send
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date

class DeviceManagementViewModel(context: Context) : ViewModel() {
    private val deviceChecker = DeviceAuthorizationChecker(context)

    /**
     * Replaced, never mutated, under the view model's lock, because load and deactivation
     * coroutines both write it from IO threads.
     */
    private var list = emptyList<UiAccountDevice>()

    private val _deviceListFlow = Channel<List<UiAccountDevice>>()
    val deviceListFlow: Flow<List<UiAccountDevice>> = _deviceListFlow.receiveAsFlow()

    /**
     * Conflated, so a state not yet collected is overwritten by the next one and the screen sees
     * only the newest.
     */
    private val _viewStateFlow = Channel<DeviceManagementContract.ViewState>(Channel.CONFLATED)
    val viewStateFlow: Flow<DeviceManagementContract.ViewState> = _viewStateFlow.receiveAsFlow()

    init {
        setNewViewState(DeviceManagementContract.ViewState.Loading)
    }

    fun processViewAction(action: DeviceManagementContract.ViewAction) {
        Timber.i(action.toString())
        when (action) {
            is DeviceManagementContract.ViewAction.LoadDeviceList -> {
                loadDeviceList(action.deviceList)
            }
            is DeviceManagementContract.ViewAction.DeactivateDevice -> {
                deactivateDevice(action.activationNumber, action.clientNumber, action.default)
            }
        }
    }

    private fun loadDeviceList(
        deviceList: List<AccountDevice>?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // A null argument falls back to deviceChecker.activations; if that is also null,
                // the !! throws and runCatching turns it into an Error state.
                val mapped = (deviceList ?: deviceChecker.activations)!!.map { mapDeviceToUi(it) }
                synchronized(this@DeviceManagementViewModel) { list = mapped }

                processListLoaded()
            }.onFailure { processError(it) }
        }
    }

    private fun mapDeviceToUi(device: AccountDevice): UiAccountDevice = with(device) {
        UiAccountDevice(
            activationNumber,
            clientNumber,
            clientName,
            // seconds to milliseconds
            Date(lastActiveAt * 1000),
            isCurrentDevice = ServiceLocator.getInstance().serviceManager.primaryService?.activationNumber == activationNumber
        )
    }

    private fun deactivateDevice(activationNumber: String, clientNumber: String, bundle: Bundle? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // The username comes from the optional bundle under USERNAME_KEY; without a
                // bundle, null is passed.
                deviceChecker.deactivateDevice(activationNumber, clientNumber, bundle?.getString(USERNAME_KEY))
                processDeactivationResult(activationNumber)
            }.onFailure { processError(it) }
        }
    }

    private fun processDeactivationResult(
        activationNumber: String
    ) {
        synchronized(this) {
            // Drops the deactivated device locally instead of reloading; an unmatched number
            // leaves the list unchanged, but it is still republished.
            list = list.filterNot { it.activationNumber == activationNumber }
        }

        processListLoaded()
    }

    private fun processError(it: Throwable) {
        // Every failure maps to a retryable error, since Error defaults canTryAgain to true.
        setNewViewState(DeviceManagementContract.ViewState.Error())
        Timber.e(it)
    }

    private fun processListLoaded() {
        // The list is sent before the Loaded state is set, and toList hands out a separate copy of
        // the current snapshot.
        _deviceListFlow.send(viewModelScope, list.toList())

        setNewViewState(DeviceManagementContract.ViewState.Loaded)
    }


    private fun setNewViewState(state: DeviceManagementContract.ViewState) {
        _viewStateFlow.send(viewModelScope, state)
    }

    companion object {
        const val USERNAME_KEY = "username"
    }
}
