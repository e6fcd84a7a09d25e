/*
 * Runs a Piano ID sign-in from a dialog fragment and turns the returned token into a device
 * authorization. onCreateView starts the sign-in activity straight away and returns an empty
 * FrameLayout. onViewCreated sets up the checker and the progress dialog that onActivityResult
 * later needs. When sign-in returns, the fragment first dismisses itself with a result, then on
 * success runs a chain of requests and closes the progress dialog whatever the outcome.
 */
package com.evsanor.dravino.android.oem.authentication

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.net.ExternalSystemsService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseDialogFragment

import io.piano.android.id.PianoId
import io.piano.android.id.PianoIdAuthResultContract
import io.piano.android.id.models.PianoIdAuthFailureResult
import io.piano.android.id.models.PianoIdAuthSuccessResult

import timber.log.Timber

class PianoAuthFragment : BaseDialogFragment() {
    private val pianoAuthResult = PianoIdAuthResultContract()
    private lateinit var progressDialog: AlertDialog

    private var generalInfo = ServiceLocator.getInstance().generalInfo
    private lateinit var checker: DeviceAuthorizationChecker

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PIANO_ID_RESULT_CODE) {
            // Passes the back command on to the caller unless no result was requested
            val resultIntent = if (arguments?.getInt("requestForResult") != 0) {
                // -1 is the default meaning no back command was given, so an Intent is built only
                // when one was supplied.
                val commandId: Int? = arguments?.getInt("back_command", -1)
                if (commandId != -1) Intent().apply { putExtra("back_command", commandId) } else null
            } else {
                null
            }

            // Dismissal happens before the result is parsed, so the caller gets RESULT_OK whether
            // sign-in succeeded or failed.
            dismissWithResult(Activity.RESULT_OK, resultIntent)

            when (val result = pianoAuthResult.parseResult(resultCode, data)) {
                is PianoIdAuthSuccessResult -> {
                    val token = result.token
                    progressDialog.show()
                    val primaryService = ServiceLocator.getInstance().serviceManager.primaryService
                    // A request key is fetched first, and flatMap passes it with the Piano access
                    // token and the "PIANOID" provider to authorizeExtAuth; the resulting auth key
                    // then goes to the checker.
                    ExternalSystemsService.getRequestKey(primaryService)
                            .flatMap { ExternalSystemsService.authorizeExtAuth(primaryService, token?.accessToken, "PIANOID", it) }
                            .subscribe({
                                checker.authorizeByAuthKeySingle(it, generalInfo.systemModel)
                                        .subscribe({
                                            progressDialog.dismiss()
                                        }, {
                                            progressDialog.dismiss()
                                        })
                            }, { progressDialog.dismiss() })
                }
                is PianoIdAuthFailureResult -> {
                    Timber.tag("Piano").e(result.exception)
                }
                // parseResult can yield no result, and nothing is done then.
                null -> {}
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        // Sign-in starts as soon as the view is requested, and its result comes back under request
        // code 1.
        startActivityForResult(pianoAuthResult.createIntent(requireActivity(), PianoId.getInstance().signIn()), PIANO_ID_RESULT_CODE)
        return FrameLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The checker and progressDialog are lateinit and must be set here before onActivityResult
        // uses them.
        checker = ServiceLocator.getInstance().navigationController.buildDeviceAuthorizationChecker(requireActivity())

        progressDialog = AlertDialog.Builder(requireActivity())
                .setView(ProgressBar(requireActivity())
                        .apply {
                            val padding = GlobalConfiguration.getDimensionSize(16)
                            setPadding(padding, padding, padding, padding)
                        }
                )
                .create()
    }

    companion object {
        const val PIANO_ID_RESULT_CODE = 1

        /**
         * The bundle becomes the arguments that are read for requestForResult and back_command.
         */
        fun newInstance(bundle: Bundle?): PianoAuthFragment {
            return PianoAuthFragment().apply {
                arguments = bundle
            }
        }
    }

}
