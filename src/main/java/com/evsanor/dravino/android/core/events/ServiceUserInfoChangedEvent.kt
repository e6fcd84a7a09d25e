/*
 * Value event carrying a service; equality follows the service's own equality.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service

data class ServiceUserInfoChangedEvent(val service: Service)
