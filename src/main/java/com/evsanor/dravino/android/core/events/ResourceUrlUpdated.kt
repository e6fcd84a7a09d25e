/*
 * Value event holding a service name; two events with equal names are equal.
 */
package com.evsanor.dravino.android.core.events

data class ResourceUrlUpdated(val serviceName: String)
