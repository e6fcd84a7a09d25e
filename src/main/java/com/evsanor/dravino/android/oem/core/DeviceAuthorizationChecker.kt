/*
 * Narrows the core authorization checker to a three-argument call that always passes the
 * configured service name from ServiceLocator and false as the last two arguments.
 */
package com.evsanor.dravino.android.oem.core

import android.app.Activity

import com.evsanor.dravino.android.di.ServiceLocator

class DeviceAuthorizationChecker(activity: Activity) :
    com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker(
        activity
    ) {
    override fun authorize(username: String?, password: String?, clientName: String?) {
        super.authorize(
            username,
            password,
            clientName,
            ServiceLocator.getInstance().generalInfo.serviceName,
            false
        )
    }
}
