/*
 * Runs a social sign-in with no layout of its own. After attach it injects dependencies and builds
 * a device authorization checker. Once the view exists, the view model's primary sign-in provider
 * logs in against the primary service. An auth key from the provider goes to the checker, whose
 * progress callbacks drive the progress dialog, and every handled outcome hides that dialog and
 * finishes the fragment.
 */
package com.evsanor.dravino.android.oem.authentication.socialsignin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider
import javax.inject.Inject
import timber.log.Timber

class SocialSignInFragment : BaseDialogFragment() {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private val viewModel by viewModels<SocialSignInViewModel> { viewModelProvider }

    @Inject
    lateinit var navigationController: NavigationController

    /**
     * Not injected: it is built in onAttach for the hosting activity, so it exists only after
     * attach.
     */
    internal lateinit var checker: DeviceAuthorizationChecker

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to run first because the next line reads navigationController, which only
        // injection sets.
        DependencyLocator.component?.inject(this)
        checker = navigationController.buildDeviceAuthorizationChecker(requireActivity())
    }

    /**
     * An empty FrameLayout is enough, since all visible UI comes from the sign-in provider and the
     * progress dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            FrameLayout(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a null service or a null sign-in option no login is requested; a non-null result of
        // requestLogin is added to subscription.
        viewModel.service?.let { service ->
            viewModel.primarySignInOption?.requestLogin(requireActivity(), service, !service.isDeviceAccount, null, object : SocialSingInProvider.SocialSingInProviderCallback, SocialSingInProvider.LibraryLinkProviderCallback {

                override fun onAuthorized(authKey: String, isUserNew: Boolean) {
                    // The progress, success and negative handlers are attached before
                    // authorizeByAuthKey is called, so its results reach them.
                    checker.setProgressListener(object : DeviceAuthorizationChecker.ProgressDialogPresenter {

                        override fun show() {
                            showProgressDialog(null)
                        }

                        override fun hide() {
                            hideProgressDialog()
                        }
                    }).setAuthorization { _, _, _ ->
                        viewModel.loginFinished()
                        hideProgressDialog()
                        finish()
                    }
                            .setNegativeResult {
                                hideProgressDialog()
                                finish()
                            }

                    Timber.i("authorizeByAuthKey is called")
                    checker.authorizeByAuthKey(authKey, viewModel.generalInfo.systemModel)
                }

                // The message is not shown; an error just closes the fragment.
                override fun onError(message: String) {
                    hideProgressDialog()
                    finish()
                }

                override fun onLibraryCardLinked() {
                    hideProgressDialog()
                    finish()
                }
            })
        }?.also { subscription.add(it) }
    }

    companion object {

        fun newInstance(bundle: Bundle?) = SocialSignInFragment().apply {
            arguments = bundle
        }
    }
}
