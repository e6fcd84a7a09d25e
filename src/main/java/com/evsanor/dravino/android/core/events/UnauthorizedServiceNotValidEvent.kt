/*
 * Event wrapping a service, with equality and hash based only on its activation number.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service

class UnauthorizedServiceNotValidEvent(val service: Service) {

    /**
     * Because of this, distinctUntilChanged in unauthorizedServiceNotValidObservable drops
     * consecutive events for the same activation.
     */
    override fun equals(other: Any?): Boolean {
        if (other is UnauthorizedServiceNotValidEvent) {
            return service.activationNumber == other.service.activationNumber
        }
        return false
    }

    override fun hashCode(): Int {
        return service.activationNumber.hashCode()
    }
}
