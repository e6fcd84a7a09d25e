/*
 * Event carrying a removed service and a flag saying whether to notify.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service

class ServiceRemoved(val service: Service, val isNotify: Boolean)
