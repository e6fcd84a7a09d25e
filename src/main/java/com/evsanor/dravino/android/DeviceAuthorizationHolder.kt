/*
 * Declares a read-only, nullable authorization checker that implementing classes supply, so
 * callers must handle null.
 */
package com.evsanor.dravino.android

import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker

interface DeviceAuthorizationHolder {

    val deviceAuthorizationChecker: DeviceAuthorizationChecker?
}
