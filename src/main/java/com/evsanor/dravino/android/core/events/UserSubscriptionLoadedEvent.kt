/*
 * Value event pairing a service with its loaded user subscription status.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.UserSubscriptionStatus

data class UserSubscriptionLoadedEvent(val service: Service, val status: UserSubscriptionStatus)
