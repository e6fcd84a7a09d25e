/*
 * Display form of an account device, with a Date for last activity and a current-device flag.
 */
package com.evsanor.dravino.android.devicemanagement.model

import java.util.Date

data class UiAccountDevice(
    val activationNumber: String,
    val clientNumber: String,
    val clientName: String,
    val lastActiveAt: Date,
    val isCurrentDevice: Boolean
)
