/*
 * Service callback whose invoke does nothing with its argument.
 */
package com.evsanor.dravino.android.oem

import com.evsanor.dravino.android.core.Service

object IgnoreServiceHandler : (Service) -> Unit {
    override fun invoke(p1: Service) {

    }
}
