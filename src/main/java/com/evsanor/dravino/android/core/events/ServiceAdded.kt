/*
 * Event carrying a service plus an optional second service, serviceFrom.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service

class ServiceAdded(val service: Service, val serviceFrom: Service?)
