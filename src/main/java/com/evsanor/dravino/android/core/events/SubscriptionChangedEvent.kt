/*
 * Event carrying the service whose subscription changed; compared by identity.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service

class SubscriptionChangedEvent(val service: Service)
