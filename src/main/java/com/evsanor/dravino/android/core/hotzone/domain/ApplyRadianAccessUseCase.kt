/*
 * Sends the token to the gift service, waits one second, then re-reads the hotzone state
 * synchronously. Any error in these steps completes the returned Completable instead of being
 * signalled.
 */
package com.evsanor.dravino.android.core.hotzone.domain

import com.evsanor.dravino.android.core.net.GiftService
import com.evsanor.dravino.android.di.ServiceLocator

import io.reactivex.Completable

import java.util.concurrent.TimeUnit

class ApplyRadianAccessUseCase {

    operator fun invoke(radiantAccessToken: String?): Completable {
        return Completable.fromSingle(
            GiftService.manageGiftedAccess(
                "jwt",
                radiantAccessToken
            )
        ).delay(1, TimeUnit.SECONDS)
            .andThen(Completable.fromAction {
                // Runs only after the gift call succeeds and the one-second delay has elapsed.
                refreshHotzoneState()
            })
            .onErrorComplete()
    }

    companion object {

        private fun refreshHotzoneState() {
            ServiceLocator.getInstance().hotzoneController.getStateSync(false)
        }
    }
}
