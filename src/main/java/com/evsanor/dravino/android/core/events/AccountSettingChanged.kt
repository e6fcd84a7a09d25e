/*
 * Data class event carrying one service; equality compares that service.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service

data class AccountSettingChanged(val service: Service)
