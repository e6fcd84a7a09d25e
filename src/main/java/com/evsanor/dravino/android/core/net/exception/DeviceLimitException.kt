/*
 * Carries a device-limit failure as a ResponseException whose devices and username travel together
 * in a Bundle, so they can be handed on as one parcelable payload; the constructor fills the
 * Bundle through the two setters.
 */
package com.evsanor.dravino.android.core.net.exception

import android.os.Bundle

import com.evsanor.dravino.android.devicemanagement.model.AccountDevice

import java.util.ArrayList

class DeviceLimitException(
    responseErrorCode: Int,
    responseErrorMessage: String?,
    devices: ArrayList<AccountDevice?>?,
    username: String?
) : ResponseException(responseErrorCode, responseErrorMessage) {

    /**
     * Keys are "devices" and "username"; each setter overwrites its key, so calling one again
     * replaces the value given at construction.
     */
    val data = Bundle()

    init {

        setDevices(devices)
        setUsername(username)
    }

    fun setDevices(devices: ArrayList<AccountDevice?>?) {
        data.putParcelableArrayList("devices", devices)
    }

    fun setUsername(username: String?) {
        data.putString("username", username)
    }
}
