/*
 * Builds a new DeviceManagementViewModel from the supplied Context on every call; nothing is
 * cached here.
 */
package com.evsanor.dravino.android.di

import android.content.Context

import com.evsanor.dravino.android.devicemanagement.DeviceManagementViewModel

class CustomViewModelModule {
    fun providesDeviceManagementViewModel(context: Context): DeviceManagementViewModel =
            DeviceManagementViewModel(context)
}
