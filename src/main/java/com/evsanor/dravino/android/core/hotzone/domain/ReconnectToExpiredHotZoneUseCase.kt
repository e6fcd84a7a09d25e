/*
 * Starts a social sign-in for an expired hotzone using the provider that the client config returns
 * for "library". The expired sponsor id and the library barcode are passed as one string. An
 * anonymous callback relays results to the caller's lambdas; on success it logs the login and asks
 * the hotzone controller for fresh state before calling onAuthorized.
 */
package com.evsanor.dravino.android.core.hotzone.domain

import android.app.Activity

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.repository.ClientConfigRepository
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider

class ReconnectToExpiredHotZoneUseCase(
    private val hotzoneController: HotzoneController,
    private val clientConfigRepository: ClientConfigRepository,
    private val serviceManager: ServiceManager,
    private val analyticsService: AnalyticsService
) {
    operator fun invoke(
        activity: Activity,
        libraryProfile: SubscriptionService.LibraryProfile?,
        onAuthorized: () -> Unit,
        onError: (String) -> Unit,
        onDialogDismissed: () -> Unit
    ) {
        val socialSignInProvider = clientConfigRepository.get("library")
        val primaryService = serviceManager.primaryService
        val actionCode = hotzoneController.expiredSponsorshipSponsorId
        // Without a provider nothing happens and none of the callbacks fires.
        if (socialSignInProvider == null) {
            return
        }
        // A missing primary service throws here, before any login is requested.
        val service = primaryService
            ?: throw IllegalStateException("Required value was null.")
        socialSignInProvider.requestLogin(
            activity,
            service,
            true,
            "$actionCode#${libraryProfile?.barCode ?: ""}",
            object : SocialSingInProvider.ExtendedSocialSingInProviderCallback {
                override fun onAuthorized(authKey: String, isUserNew: Boolean) {
                    actionCode?.let { analyticsService.login(it, service) }
                    hotzoneController.getState(false)
                    onAuthorized.invoke()
                }

                override fun onDialogDismissed() {
                    onDialogDismissed.invoke()
                }

                override fun onError(message: String) {
                    onError.invoke(
                        message.ifEmpty {
                            activity.getString(R.string.error_user_authorization)
                        }
                    )
                }
            }
        )
    }
}
