/*
 * Turns the results of a social sign-in provider into actions on the authorization fragment. A
 * linked library card records a sign-in, reloads the catalog and closes the fragment. A successful
 * authorization passes the auth key to a device authorization checker, and the checker's positive
 * or negative callback decides how the fragment closes. Errors show an alert dialog instead. Each
 * path that closes the fragment hides the progress dialog first and then calls finished with a
 * result code.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import android.app.Activity
import android.text.TextUtils
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider

class ProviderAuthorizationCallback(
    private val fragment: AuthorizationFragment,
    private val provider: SocialSingInProvider,
    private val service: Service
) : SocialSingInProvider.LibraryLinkProviderCallback, SocialSingInProvider.SocialSingInProviderCallback {
    /**
     * Records the sign-in and reloads the catalog for this service, then closes the fragment with
     * RESULT_CANCELED, not RESULT_OK.
     */
    override fun onLibraryCardLinked() {
        fragment.viewModel.trackSignIn(provider.id, service)
        fragment.viewModel.reloadCatalog(service)
        fragment.hideProgressDialog()
        fragment.finished(Activity.RESULT_CANCELED)
    }

    override fun onAuthorized(authKey: String, isUserNew: Boolean) {
        // A detached fragment has no activity, and requireActivity below would throw, so the
        // callback is dropped.
        if (!fragment.isAdded)
            return
        fragment.apply {
            val navigationController = ServiceLocator.getInstance().navigationController
            requireActivity().run {
                val checker = navigationController.buildDeviceAuthorizationChecker(this)
                // The checker reports its progress through a presenter built on the fragment. Its
                // positive callback gets three values and passes them on with isUserNew, and its
                // negative callback closes the fragment without a result.
                checker
                    .setProgressListener(AuthorizationProgressDialogPresenter(fragment))
                    .setAuthorization { isCustomerAuthorized, advertiserId, isIndividualSubscription ->
                        forwardAuthorizedWithSignUpFlag(
                            isUserNew,
                            fragment,
                            provider,
                            service,
                            isCustomerAuthorized,
                            advertiserId,
                            isIndividualSubscription
                        )
                    }
                    .setNegativeResult { forwardAuthorizedWithoutResult(fragment) }
                // Authorization is started on the checker itself, not on the result of the setters
                checker.authorizeByAuthKey(authKey, fragment.viewModel.systemModel)
            }
        }
    }

    override fun onError(message: String) {
        fragment.apply {
            // With no activity, or with one that is finishing, the error is dropped silently and
            // no dialog is shown.
            val activity = activity ?: return
            if (activity.isFinishing)
                return
            // An empty message is replaced by the generic user-authorization error string, so the
            // dialog never has an empty body.
            userNotification.createAlertDialog(
                activity,
                activity.getString(R.string.error_dialog_title),
                if (TextUtils.isEmpty(
                        message
                    )
                ) activity.getString(R.string.error_user_authorization) else message
            ).show()
        }
    }

    companion object {
        /**
         * Internal, so it can be called from elsewhere in the module: it hides the progress dialog
         * and finishes with RESULT_CANCELED.
         */
        internal fun forwardAuthorizedWithoutResult(fragment: AuthorizationFragment) {
            fragment.hideProgressDialog()
            fragment.finished(Activity.RESULT_CANCELED)
        }

        private fun forwardAuthorizedWithSignUpFlag(
            isUserNew: Boolean,
            fragment: AuthorizationFragment,
            provider: SocialSingInProvider,
            service: Service,
            isCustomerAuthorized: Boolean,
            advertiserId: Service?,
            isIndividualSubscription: Boolean
        ) {
            // A new user is recorded as a sign-up with the provider id only, and a returning user
            // as a sign-in with the service. Both then finish with RESULT_OK together with the
            // new-user flag.
            if (isUserNew)
                fragment.viewModel.trackSingUp(provider.id)
            else
                if (!isUserNew)
                    fragment.viewModel.trackSignIn(provider.id, service)
            fragment.hideProgressDialog()
            fragment.finished(Activity.RESULT_OK, isUserNew)
        }
    }
}
