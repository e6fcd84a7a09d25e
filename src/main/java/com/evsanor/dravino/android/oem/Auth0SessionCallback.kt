package com.evsanor.dravino.android.oem

import auth.Auth0
import callback.BaseCallback
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.result.Credentials
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.ExternalSystemsService
import logging.Logger
import storage.CredentialsManager

class Auth0SessionCallback(
    private val main: Main,
    private val primaryService: Service,
    private val auth0: Auth0,
    private val credentialsManager: CredentialsManager
) : BaseCallback<Credentials, CredentialsManagerException> {
    /**
     * Renewal and token authorization start side by side. Authorization sends the idToken from
     * these credentials and does not wait for the renewal.
     */
    override fun onSuccess(result: Credentials) {
        val idToken = result.c()
        val refreshToken = result.d()
        // Without a refresh token nothing is renewed, but authorization below still runs.
        refreshToken?.let {
            auth0.renewAuth(it).start(object : BaseCallback<Credentials, AuthenticationException> {
                override fun onSuccess(result: Credentials) {
                    credentialsManager.saveCredentials(result)
                }

                override fun onFailure(error: AuthenticationException) {
                    // A failed renewal is only logged; the user stays signed in.
                    Logger.e(error)
                }
            })
        }

        // Adding the subscription to main.disposable lets it be disposed together with main. The
        // success result is ignored.
        main.disposable.add(
            ExternalSystemsService.authorizeToken(primaryService, "auth0", idToken,
                "signup", false, true)
                .subscribe(
                    {

                    },
                    {
                        Logger.e(it)
                    }
                )
        )
    }

    override fun onFailure(error: CredentialsManagerException) {
        Logger.e(error)
        // Credentials that cannot be read log the user out.
        main.viewModel.logout()
    }
}
