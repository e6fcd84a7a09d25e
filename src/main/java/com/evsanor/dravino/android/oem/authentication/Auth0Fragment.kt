/*
 * Runs an Auth0 browser login and turns its result into a device authorization. When the view is
 * created, loginWithBrowser opens the Auth0 web login with the configured scope, audience and
 * scheme. On success it shows a progress dialog and exchanges the chosen Auth0 token with the
 * external systems service for an auth key. It then authorizes the device with that key and the
 * system model. Every outcome, success or failure, ends by closing the fragment.
 */
package com.evsanor.dravino.android.oem.authentication

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.net.ExternalSystemsService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.oem.R
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class Auth0Fragment : BaseDialogFragment() {

    /**
     * Read when the fragment object is constructed, so ServiceLocator must already hold its
     * configuration; the Auth0 client is built once from the configured client id and domain.
     */
    private val appConfiguration = ServiceLocator.getInstance().appConfiguration
    private val account = Auth0(
            appConfiguration.oemParams.auth0ClientId,
            appConfiguration.oemParams.auth0Domain)

    private val generalInfo = ServiceLocator.getInstance().generalInfo

    private fun loginWithBrowser() {
        val audience = appConfiguration.oemParams.auth0Audience
        val auth0Scope = appConfiguration.oemParams.auth0Scope
        // An empty configured scope falls back to AUTH0_SCOPE; the audience is added below only
        // when it is non-empty.
        val scope = if (auth0Scope.isEmpty())
            AUTH0_SCOPE
        else auth0Scope

        val loggerBuilder = WebAuthProvider.login(account).withScope(scope)
        if (audience.isNotEmpty()) {
            loggerBuilder.withAudience(audience)
        }

        loggerBuilder
                .withScheme(requireActivity().getString(R.string.scheme))
                .start(requireActivity(), object : Callback<Credentials, AuthenticationException> {
                    override fun onSuccess(credentials: Credentials) {
                        // The progress dialog stays up until the token exchange and authorization
                        // chain finishes either way; its ProgressBar gets the same padding,
                        // GlobalConfiguration.getDimensionSize(16), on all four sides.
                        val progressDialog: AlertDialog = AlertDialog.Builder(activity)
                                .setView(
                                        ProgressBar(activity).apply {
                                            GlobalConfiguration.getDimensionSize(16).run {
                                                setPadding(this, this, this, this)
                                            }

                                        }
                                )
                                .create().apply { show() }
                        // The OEM flag picks the ID token; otherwise the access token is sent.
                        val token = if (appConfiguration.oemParams.useAuth0SessionAndIdToken) credentials.idToken else credentials.accessToken
                        // Exchange the Auth0 token for an auth key, then authorize the device with it
                        subscription.add(ExternalSystemsService.authorizeToken(
                                ServiceLocator.getInstance().serviceManager.primaryService,
                                "auth0",
                                token,
                                "signup",
                                false,
                                false).observeOn(AndroidSchedulers.mainThread())
                                .flatMap {
                                    // Runs on the main thread because of the observeOn above. If
                                    // the response has no authKey field, reading asString throws
                                    // and the error branch below runs.
                                    ServiceLocator.getInstance().navigationController
                                            .buildDeviceAuthorizationChecker(requireActivity())
                                            .authorizeByAuthKeySingle(
                                                    it.asJsonObject["authKey"].asString, generalInfo.systemModel)

                                }.subscribe(
                                        {
                                            progressDialog.dismiss()
                                            finish()
                                        },
                                        {
                                            // Errors are only logged; the dialog and fragment
                                            // close exactly as on success.
                                            Timber.e(it)
                                            progressDialog.dismiss()
                                            finish()
                                        }))

                    }

                    // Auth0 failures close the fragment without logging.
                    override fun onFailure(exception: AuthenticationException) {
                        finish()
                    }
                })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginWithBrowser()
    }

    /**
     * An empty container is enough because the login UI is the external browser.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout {
        return FrameLayout(requireContext())
    }

    companion object {
        private const val AUTH0_SCOPE = "openid profile email"

        fun newInstance(bundle: Bundle?) = Auth0Fragment().apply {
            arguments = bundle
        }
    }
}
