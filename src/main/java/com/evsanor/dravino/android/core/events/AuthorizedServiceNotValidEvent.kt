/*
 * Equality and hash code use only the service's activation number, so events for one activation
 * match even with distinct service objects.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service

class AuthorizedServiceNotValidEvent(val service: Service) {
    override fun equals(other: Any?): Boolean {
        return other != null && other is AuthorizedServiceNotValidEvent && service.activationNumber == other.service.activationNumber
    }

    override fun hashCode(): Int {
        return service.activationNumber.hashCode()
    }
}
