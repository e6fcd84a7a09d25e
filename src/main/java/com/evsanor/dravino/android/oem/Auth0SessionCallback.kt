/*
 * Handles the result of reading stored Auth0 credentials. On success it renews them with the
 * refresh token and separately sends the stored ID token for external authorization. On failure it
 * logs the error and logs the user out. The two network calls are started independently of each
 * other.
 */
package com.evsanor.dravino.android.oem

import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.ExternalSystemsService
import timber.log.Timber

class Auth0SessionCallback(
    private val main: Main,
    private val primaryService: Service,
    private val auth0: AuthenticationAPIClient,
    private val credentialsManager: CredentialsManager
) : Callback<Credentials, CredentialsManagerException> {
    override fun onSuccess(result: Credentials) {
        val idToken = result.idToken
        val refreshToken = result.refreshToken
        // This is skipped when no refresh token is stored. Renewed credentials replace the saved
        // ones, and renewal errors are only logged.
        refreshToken?.let {
            auth0.renewAuth(it).start(object : Callback<Credentials, AuthenticationException> {
                override fun onSuccess(result: Credentials) {
                    credentialsManager.saveCredentials(result)
                }

                override fun onFailure(error: AuthenticationException) {
                    Timber.e(error)
                }
            })
        }

        // This uses the ID token read before renewal. The subscription is tracked in
        // main.disposable, success is ignored, and errors are only logged.
        main.disposable.add(
            ExternalSystemsService.authorizeToken(primaryService, "auth0", idToken,
                "signup", false, true)
                .subscribe(
                    {

                    },
                    {
                        Timber.e(it)
                    }
                )
        )
    }

    override fun onFailure(error: CredentialsManagerException) {
        Timber.e(error)
        main.viewModel.logout()
    }
}
