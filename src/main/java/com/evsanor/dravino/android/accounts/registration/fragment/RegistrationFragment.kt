/*
 * Presents a dialog for creating an account: it loads the form's field definitions into a
 * SparseArray, reads and validates what the user typed, and passes the converted data to
 * RegistrationViewModel as an action. The view model's state flow is collected while the view is
 * resumed. An error state shows an alert; a success state runs a device authorization checker with
 * the stored email and password. finishRegistration then sends a fragment result and uses launch
 * flags held by the view model to choose between dismissing at once and showing a confirmation
 * first. finish dismisses with a result code and, on RESULT_OK when allowed, opens an email
 * consent screen whose submission dismisses again.
 */
package com.evsanor.dravino.android.accounts.registration.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.accounts.authorization.fragments.EmailConsentFragment
import com.evsanor.dravino.android.accounts.databinding.CreateAccountBinding
import com.evsanor.dravino.android.accounts.di.AccountsComponent
import com.evsanor.dravino.android.accounts.registration.model.RegistrationFieldViewData
import com.evsanor.dravino.android.accounts.registration.view.CreateAccountView
import com.evsanor.dravino.android.accounts.registration.view.RegistrationViewAnalyser
import com.evsanor.dravino.android.accounts.registration.view.RegistrationViewUtils
import com.evsanor.dravino.android.core.GetIssuesResponse
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.net.exception.ResponseException
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.fragment.BaseDialogBindingFragment
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements EmailConsentFragment.Listener so the consent screen opened by askEmailConsent can
 * report back through onEmailSubmitted.
 */
class RegistrationFragment : BaseDialogBindingFragment<CreateAccountBinding>(), EmailConsentFragment.Listener {

    companion object {
        /**
         * Stores the three flags under the same keys that parseArgs and onAuthorize read later.
         */
        fun newInstance(isReturnToPayment: Boolean, navigateToTrialBanner: Boolean,
                        isSkipButtonShown: Boolean) = RegistrationFragment().apply {
            arguments = bundleOf("return_to_payment" to isReturnToPayment,
                "navigate_to_trial_dialog" to navigateToTrialBanner, "show_skip_button" to isSkipButtonShown)
        }

        /**
         * Takes the Bundle unchanged; keys read elsewhere here, such as
         * "authorized_on_other_host", "get_issues_result" and "requestForResult", are not set by
         * the other overload.
         */
        fun newInstance(arguments: Bundle?) = RegistrationFragment().apply {
            this.arguments = arguments
        }
    }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var appConfiguration: AppConfiguration
    @Inject
    lateinit var userSettings: UserSettings

    /**
     * Used in done to validate the form fields and to turn the mapping into registration data.
     */
    private var analyser = RegistrationViewAnalyser()
    /**
     * Keyed by view id, filled by readConfig in initView and updated by readTextValues; it stays
     * null until initView runs, and done and processRegistrationState both read it.
     */
    private var registrationFieldsMapping: SparseArray<RegistrationFieldViewData>? = null
    /**
     * The delegate uses the injected factory, so viewModel must not be touched before the
     * injection in onAttach.
     */
    private val viewModel: RegistrationViewModel by viewModels { viewModelProvider }
    private val navigationController: NavigationController
        get() = ServiceLocator.getInstance().navigationController

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CreateAccountBinding
        get() = CreateAccountBinding::inflate

    /**
     * initView wires the mapping and listeners before initViewModel starts collecting state.
     */
    override fun CreateAccountBinding.initViews() {
        initView()
        initViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens before any view is created, so the lateinit fields and the view model
        // factory are ready by initViews and onGetLayoutInflater.
        AccountsComponent.component.injectRegistrationFragment(this)
    }

    private fun initView() {
        registrationFieldsMapping = SparseArray()

        // When the view model refuses a new account, the dialog closes and none of the form setup
        // below runs.
        if (!viewModel.allowAddAccount()) {
            finish()
            return
        }
        viewModel.trackSingUpForm()
        bindToolbar()
        binding.createAccountView.setListener(object : CreateAccountView.CreateAccountViewListener {
            override fun onDone() {
                this@RegistrationFragment.done()
            }

            override fun onAuthorize() {
                // With return-to-payment, the whole launch Bundle is copied to the authorization
                // screen; otherwise it gets an empty one. In both cases the four flags are then
                // written, defaulting to false, so each key is present explicitly.
                val args = if (viewModel.isReturnToPayment) Bundle(arguments) else Bundle()
                listOf(
                    "navigate_to_trial_dialog",
                    "skip_registration_confirmation",
                    "show_onboarding_text",
                    "show_skip_button"
                ).forEach {
                    args.putBoolean(it, arguments?.getBoolean(it, false) ?: false)
                }
                navigationController.openAuthorization(
                    dialogRouter,
                    args,
                    requestCode
                )
            }
        })
        // Loads the base field definitions into the mapping; readTextValues, validation and
        // authorize all look entries up by these view ids.
        RegistrationViewUtils.readConfig(registrationFieldsMapping, R.raw.registration_config_base)
        // After an authorization on another host, two alerts are chained: the first names the
        // preferred service, and closing it shows the second.
        arguments?.getBoolean("authorized_on_other_host", false)?.let {
            if (it) {
                showAlertDialog("", getString(R.string.authorized_at, arguments?.getString("preferred_service")),
                    Runnable {
                        showAlertDialog("", getString(R.string.authorization_text, "readerportal.example"), null)
                    })
            }
        }
        binding.createAccountView.findViewById<View>(R.id.user_email)?.requestFocus()
    }

    /**
     * Reuses the dialog's title bar: the title and close button are hidden, and the back arrow
     * hides the keyboard before dismissing.
     */
    private fun bindToolbar() {
        binding.rootView.apply {
            findViewById<View>(R.id.dialog_title).toGone()
            if (viewModel.isSkipButtonShown) {
                findViewById<TextView>(R.id.dialog_confirm).apply {
                    text = resources.getText(R.string.onboarding_authorization_skip)
                    (layoutParams as? LinearLayout.LayoutParams)?.run {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams = this
                        this@apply.gravity = Gravity.END
                    }
                    // Skip counts as an unsuccessful registration, reports the skip result code 2
                    // and never asks for email consent.
                    setOnClickListener { finishRegistration(false, false, 2) }
                }
            }

            findViewById<ImageButton>(R.id.dialog_close)?.visibility = View.GONE
            findViewById<ImageView>(R.id.dialog_back)?.apply {
                setImageResource(R.drawable.ic_arrow_back_white_24dp)
                toVisible()
                setOnClickListener {
                    showKeyboard(false)
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (context?.resolveAttributeResourceId(R.attr.authorizationSocialBg, R.drawable.gradient_background) ?: R.drawable.gradient_background).let {
            dialog?.window?.setBackgroundDrawableResource(it)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Every view the fragment inflates goes through this cloned inflater, so the e-ink flag
        // picks the theme for the whole dialog.
        val theme = when (userSettings.isEinkMode) {
            true -> R.style.Theme_Dravino_Eink
            else -> R.style.Theme_Dravino
        }
        return super.onGetLayoutInflater(savedInstanceState)
            .cloneInContext(ContextThemeWrapper(requireContext(), theme))
    }

    private fun initViewModel() {
        viewModel.trackSignUpScreen()
        // parseArgs runs before collection starts, so the view model has its flags before the
        // first state arrives.
        parseArgs()
        val viewState = viewModel.viewState
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view leaves RESUMED and restarts on resume; collectLatest
            // cancels handling of an older state once a newer one arrives.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewState.collectLatest { processViewState(it) }
            }
        }
    }

    private fun parseArgs() {
        // Missing keys default to false or 0; with no arguments at all, setUpArgs is not called.
        arguments?.let {
            val isReturnToPayment = it.getBoolean("return_to_payment", false)
            val navigateToTrialDialog = it.getBoolean("navigate_to_trial_dialog", false)
            val showSkipButton = it.getBoolean("show_skip_button", false)
            val requestForResult = it.getInt("requestForResult", 0)

            viewModel.setUpArgs(isReturnToPayment, navigateToTrialDialog, showSkipButton, requestForResult)
        }
    }

    fun processViewState(viewState: RegistrationContract.State) {
        // Only RegistrationState is acted on; every other state is ignored.
        when (viewState) {
            is RegistrationContract.State.RegistrationState -> processRegistrationState(viewState.error)
            else -> {}
        }
    }

    private fun processRegistrationState(error: Throwable?) {
        if (error != null) {
            hideProgressDialog()
            // A ResponseException with code 617 closes the dialog once its alert is dismissed; any
            // other error only shows its message and leaves the form open for another attempt.
            if (error is ResponseException && error.responseErrorCode == 617) {
                showErrorAlertDialog(0, Runnable { finish() }, error.message.orEmpty())
            } else {
                showErrorAlertDialog(error.message.orEmpty())
            }
        } else {
            // Both callbacks are registered before authorize runs; a successful sign-up is
            // tracked, and the checker's success flag decides how finishRegistration ends.
            navigationController.buildDeviceAuthorizationChecker(requireActivity())
                .apply {
                    setAuthorization { successful, _, _ ->
                        viewModel.trackSingUp("email")
                        finishRegistration(successful)
                    }
                    setNegativeResult { finishRegistration(false) }
                }.apply {
                    registrationFieldsMapping?.let { map ->
                        authorize(
                            map[R.id.user_email].xmlEntryValue,
                            map[R.id.user_pwd].xmlEntryValue,
                            viewModel.getSystemModel(),
                            viewModel.getServiceName(),
                            false
                        )
                    }
                }
        }
    }

    private fun openCatalogOrHome() {
        // mainRouter is read into a local before finish dismisses the dialog, and the next screen
        // is then opened on that router.
        val mainRouter = mainRouter
        finish(Activity.RESULT_OK, true)
        mainRouter?.let { router ->
            (viewModel.userSettings.startFragment).let {
                // The home screen opens only when the landing tab experiment state exists and the
                // start fragment is Newsfeed; otherwise the local store opens.
                if (viewModel.userSettings.hasLandingTabExperimentState() && it is DeepLinkItem.Newsfeed) {
                    navigationController.openHome(router, Intent())
                } else {
                    navigationController.openLocalStore(router)
                }
            }
        }
    }

    private fun showConfirmation(success: Boolean) {

        // runOnUiThread keeps the alert work on the main thread whichever thread calls this. On
        // success, both cancelling and OK lead to openCatalogOrHome.
        requireActivity().runOnUiThread {
            hideProgressDialog()
            // success registration
            if (success) {
                val builder = AlertDialog.Builder(requireActivity(), R.style.Theme_Dravino_Info_Dialog_Alert).apply {
                    setMessage( ServiceLocator.getInstance().context.getString(R.string.account_created))
                    setCancelable(true)
                    setOnCancelListener { dialog ->
                        dialog.dismiss()
                        openCatalogOrHome()
                    }
                    setPositiveButton(getString(R.string.btn_ok)) { _: DialogInterface, _: Int ->
                        openCatalogOrHome()
                    }
                }.create()
                builder.show()
            } else {
                finish()
            }
        }
    }

    fun done() {
        // Typed text is copied into the mapping first, so validation and conversion see the
        // current input.
        readTextValues(binding.rootView, R.id.user_email, R.id.user_pwd, R.id.user_first_name, R.id.user_last_name)
        // When validation fails, nothing else happens and the form stays open.
        if (analyser.validate(
                requireActivity(), binding.rootView, intArrayOf(
                    R.id.user_email,
                    R.id.user_pwd,
                    R.id.user_first_name,
                    R.id.user_last_name
                ), registrationFieldsMapping!!
            )
        ) {
            showProgressDialog({ finish() }, true)
            val registrationData = analyser.convertViewModelToModel(registrationFieldsMapping)
            // The result returns through viewState and is handled in processRegistrationState.
            viewModel.setAction(RegistrationContract.Action.OnRegistrationDataProvided(registrationData!!))
        }
    }

    /**
     * Consent is allowed by default unless the appBuild flag is set, and the result code follows
     * successful: finishRegistration(false) gives RESULT_CANCELED, while the skip button passes 2.
     */
    private fun finishRegistration(
        successful: Boolean,
        allowAskingEmailConsent: Boolean = !appConfiguration.appBuild.isFinancialTimes,
        resultCode: Int = if (successful) Activity.RESULT_OK else Activity.RESULT_CANCELED
    ) {
        val getIssuesResponse: GetIssuesResponse? =
            arguments?.getParcelable("get_issues_result")

        hideProgressDialog()
        showKeyboard(false, null)

        // The "registration" result is sent before any branching, so its listener hears of every
        // outcome, including a skip.
        routerFragment?.setFragmentResult(
            "registration", bundleOf(
                "registration_result" to successful
            )
        )
        // Branches are tried in order, so with both navigateToTrialBanner and isReturnToPayment
        // set, only the trial branch runs and posts its event. A request for result never asks for
        // consent. The confirmation shows only when there is no "get_issues_result" argument and
        // the skip button is hidden.
        when {
            viewModel.navigateToTrialBanner -> {
                viewModel.setAction(RegistrationContract.Action.PostServiceEvent)
                finish(resultCode, allowAskingEmailConsent)
            }
            viewModel.isReturnToPayment -> {
                finish(resultCode, allowAskingEmailConsent)
            }
            viewModel.isRequestForResult -> {
                finish(resultCode, false)
            }
            getIssuesResponse == null && !viewModel.isSkipButtonShown -> showConfirmation(successful)
            else -> finish(resultCode, allowAskingEmailConsent)
        }
    }

    private fun askEmailConsent() {
        navigationController.openEmailConsent(
            routerFragment,
            this
        )
    }

    override fun onEmailSubmitted() {
        // The consent flag is false here, so a submitted email cannot reopen the consent screen.
        finish(Activity.RESULT_OK, false)
    }

    private fun finish(resultCode: Int, allowAskingEmailConsent: Boolean) {
        // Only RESULT_OK counts as registered: the skip code 2 and RESULT_CANCELED get no
        // created-service extra and no consent screen.
        val wasRegistered = resultCode == Activity.RESULT_OK
        val intent = Intent()
        if (wasRegistered) {
            intent.putExtra("extra_created_service", viewModel.getLastService())
        }
        dismissWithResult(resultCode, intent)

        // The consent screen opens on routerFragment after this dialog has been dismissed with its
        // result.
        if (allowAskingEmailConsent && wasRegistered)
            askEmailConsent()
    }

    /**
     * Copies the text of each listed view id into its matching mapping entry.
     */
    private fun readTextValues(v: View, vararg field: Int) {
        RegistrationViewUtils.readTextValues(registrationFieldsMapping, v, *field)
    }
}
