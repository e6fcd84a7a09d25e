/*
 * Runs a sign-in dialog whose ViewFlipper holds, in order, a provider-choice page, the user-name
 * and password form, and the password-recovery page. Launch arguments are passed to
 * AuthorizationViewModel first. After that, State and Effect values are collected only while the
 * view is resumed and sent to handlers that build provider buttons, start a provider login, show
 * recovery results or close the dialog. Email sign-in goes through a DeviceAuthorizationChecker.
 * Every successful or cancelled path reaches finished(), which can open an email-consent screen
 * first and resume through onEmailSubmitted. Removing the first flipper page shifts every later
 * page down one index, and isFirstPageSkipped records that it happened.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.text.Spannable
import android.text.style.URLSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationContract.Action
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationContract.Effect
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationContract.State
import com.evsanor.dravino.android.accounts.databinding.AuthorizationFormBinding
import com.evsanor.dravino.android.accounts.databinding.AuthorizationSocialBinding
import com.evsanor.dravino.android.accounts.databinding.AuthorizationSocialRoundButtonBinding
import com.evsanor.dravino.android.accounts.di.AccountsComponent
import com.evsanor.dravino.android.accounts.providers.Email
import com.evsanor.dravino.android.core.NetworkConnectionChecker
import com.evsanor.dravino.android.core.UserNotification
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.utils.LicenseLinkMovementMethod
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.fragment.BaseDialogBindingFragment
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener
import com.evsanor.dravino.android.utils.extensions.hideKeyboard
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets
import com.evsanor.dravino.android.view.utils.getTextTrimmed
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Implements EmailConsentFragment.Listener so that the consent screen opened by askEmailConsent
 * can hand control back through onEmailSubmitted.
 */
class AuthorizationFragment : BaseDialogBindingFragment<AuthorizationSocialBinding>(),
    EmailConsentFragment.Listener {

    /**
     * Created lazily with the injected factory, so it must not be read before onAttach has run
     * injection.
     */
    internal val viewModel by viewModels<AuthorizationViewModel> { viewModelProvider }

    /**
     * Bundle key under which onSaveInstanceState stores the view id of the flipper page being
     * shown.
     */
    private val restoreViewStateKey = "Restore_View_State_Key"

    /**
     * Request code passed to openRegistration when the Email provider is chosen during a sign-up
     * flow.
     */
    private val REGISTRATION_REQUEST_CODE: Int = 2099

    /**
     * Set only by removeFirstPage. Once true, the flipper's child indices no longer include the
     * provider-choice page, and updateNavigation uses it to decide whether the toolbar's skip
     * button is shown.
     */
    private var isFirstPageSkipped = false

    /**
     * Replaced by a new checker on each authorize() call, so only the most recent email sign-in
     * attempt is held.
     */
    private lateinit var checker: DeviceAuthorizationChecker

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var userSettings: UserSettings

    @Inject
    lateinit var userNotification: UserNotification

    /**
     * Bound in initViews from the same root view as binding, so its fields are views inside that
     * root. Any use before initViews throws, because it is lateinit.
     */
    lateinit var authorizationForm: AuthorizationFormBinding
        private set

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> AuthorizationSocialBinding
        get() = AuthorizationSocialBinding::inflate

    /**
     * Returns true when the back press was used to slide to the previous flipper page, and false
     * when the first remaining page is showing, so the caller can then close the dialog. Because
     * the check is displayedChild > 0, no page is left by this method once the first page has been
     * removed and the form is at index 0.
     */
    fun handleBack(): Boolean {
        val viewFlipper = binding.viewFlipper
        if (viewFlipper.displayedChild > 0) {
            viewFlipper.setInAnimation(activity, R.anim.slide_right_in)
            viewFlipper.setOutAnimation(activity, R.anim.slide_right_out)
            viewFlipper.showPrevious()
            return true
        }
        return false
    }

    /**
     * Injection must happen here, before initViews, because the viewModel delegate reads
     * viewModelProvider and the setup code reads userSettings and userNotification.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AccountsComponent
            .component
            .injectAuthorizationFragment(this)
    }

    /**
     * The call order matters: authorizationForm must be bound before setUpControls, and
     * initViewModel passes arguments to the view model before setUpControls asks it which controls
     * to show.
     */
    override fun AuthorizationSocialBinding.initViews() {
        rootView.applyTopAndBottomWindowInsets()

        viewModel.trackSingUpForm()
        // The form is not a separate binding root. It is looked up inside binding.rootView, so
        // both bindings share one view tree.
        authorizationForm = AuthorizationFormBinding.bind(binding.rootView)

        initViewModel()
        setUpControls()
    }

    /**
     * Passes the arguments first, then starts two collectors on the view lifecycle. Each collector
     * is cancelled when the view drops below RESUMED and restarted on the next resume, so states
     * and effects are only handled while the dialog is in the foreground.
     */
    private fun initViewModel() {
        parseArgs()
        with(viewModel) {
            val owner = viewLifecycleOwner
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewState.collect { data -> processViewState(data) }
                }
            }
            val effectOwner = viewLifecycleOwner
            effectOwner.lifecycleScope.launch {
                effectOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    effect.collect { data -> processViewEffect(data) }
                }
            }
        }
    }

    /**
     * Reads every launch argument with a default of false or null and passes them in one call.
     * When arguments is null, nothing is sent and the view model keeps its own defaults.
     */
    private fun parseArgs() = arguments?.let { args ->
        val isNewSignUp = args.getBoolean("is_user_signing_up", false)
        val showSkipBtn = args.getBoolean("show_skip_button", false)
        val fixedServerUrl = args.getString("SERVER_URL")
        val useServerUrl = fixedServerUrl.isNotNullNorEmpty()
        // The form is used directly in three cases: a fixed server URL is present, an email-login
        // skip is requested, or a username key exists. For example, a bundle holding only
        // "username" gives true even when its value is null.
        val useUserName = useServerUrl ||
                args.getBoolean("is_skipping_to_email_login", false) ||
                args.containsKey("username")
        val recoveryPassword = args.getBoolean("recovery_password", false)
        val showOnboardingText = args.getBoolean("show_onboarding_text", false)
        val socialProviderName = args.getString("provider")
        val navigateToTrialBanner = args.getBoolean("navigate_to_trial_dialog", false)
        val returnToPayment = args.getBoolean("return_to_payment", false)
        val userName = args.getString("username")
        val userPassword = args.getString("password")
        val toLocalStore = args.getBoolean("toLocalStore", false)
        val openBooks = args.getBoolean("open_bookmarks", false)
        val authCode = args.getString("auth_key")
        val isNewUser = args.getBoolean("is_new_user", false)

        // The activity is passed along with the flags, so the view model gets a context to work
        // with during setup.
        viewModel.setUpArgs(
            requireActivity(),
            isNewSignUp,
            showSkipBtn,
            fixedServerUrl,
            useServerUrl,
            useUserName,
            recoveryPassword,
            showOnboardingText,
            socialProviderName,
            navigateToTrialBanner,
            returnToPayment,
            userName,
            userPassword,
            toLocalStore,
            openBooks,
            authCode,
            isNewUser
        )
    }

    /**
     * Every view inflated for this fragment uses the e-ink theme or the normal theme, depending on
     * the user setting, whatever theme the host activity uses.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        val themeResId = when (userSettings.isEinkMode) {
            true -> R.style.Theme_Dravino_Eink
            false -> R.style.Theme_Dravino
        }
        val contextThemeWrapper: Context =
            ContextThemeWrapper(requireContext(), themeResId)
        return inflater.cloneInContext(contextThemeWrapper)
    }

    private fun setUpControls() = with(binding) {
        with(authorizationForm) {
            // Pressing Done on the password field signs in only when both user name and password
            // are non-blank. Otherwise the key press does nothing here.
            authorizationPassword.editText?.setOnEditorActionListener { _, actionId, _ ->
                val correctData =
                    authorizationUserName.getTextTrimmed().isNotNullNorEmpty() &&
                            authorizationPassword.getTextTrimmed().isNotNullNorEmpty()
                if (actionId == EditorInfo.IME_ACTION_DONE && correctData) {
                    onSignInClicked()
                }
                // Returning false lets the default editor handling run as well, for example
                // closing the keyboard.
                return@setOnEditorActionListener false
            }
        }
        authorizationDialogToolbar.dialogTitle.toGone()
        // With the new social layout, the toolbar is redrawn now and again on every flipper layout
        // change. Its buttons depend on which page and flags are current.
        if (viewModel.isNewSocialLayout()) {
            updateNavigation()
            // Layout changes happen when pages are flipped or removed, so the toolbar follows page
            // changes without each caller having to update it.
            viewFlipper.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                updateNavigation()
            }
        } else {
            // In the classic layout only a close button is shown. The provider page is dropped and
            // focus goes straight to the form.
            authorizationDialogToolbar.dialogClose.run {
                toVisible()
                setImageResource(R.drawable.ic_close)
                setOnClickListener { finish() }
            }
            authorizationDialogToolbar.dialogBack.toGone()
            skipNewSocialAuthorizationView()
            requestFocusForInputFields()
        }
        // On tablets the sign-in label and divider are hidden. updateSocialView tolerates these
        // views being absent from the layout.
        if (GlobalConfiguration.isTablet())
            updateSocialView(false)

        // The sign-up button is shown and wired only when the view model allows sign-up. Otherwise
        // it is removed from the layout.
        authorizationForm.authorizationBtnSignup.let { v ->
            if (viewModel.showSignUp()) {
                v.toVisible()
                v.setOnClickListener { signUp() }
            } else {
                v.toGone()
            }
        }

        bindLogoAndGradientBackground()

        // The agreement text is optional in the layout. The lookup is null-safe, so layouts
        // without it skip this block.
        rootView.findViewById<TextView>(R.id.user_agree_text)?.apply {
            movementMethod = LicenseLinkMovementMethod.getInstance(activity)
            val html = Html.fromHtml(getString(R.string.onboarding_authorization_agree_text), 0) as Spannable
            val spans = html.getSpans(0, html.length, URLSpan::class.java)
            // Each link range in the parsed HTML gets a second URLSpan whose URL is the whole
            // plain text of the message. The original spans are kept, and the link movement method
            // receives that text when a link is tapped.
            spans.forEach {
                html.setSpan(
                    URLSpan(html.toString()),
                    html.getSpanStart(it), html.getSpanEnd(it), 0
                )
            }
            text = html
        }

        if (viewModel.bindNewSocialNetworks()) {
            bindNewSocialProvidersViews()
        }

        // When an open provider is available, a spinner is shown and the provider is requested.
        // The answer returns as State.SocialProviderState, which hides the spinner and starts that
        // provider's login.
        if (viewModel.isOpenProviderAvailable()) {
            showProgressDialog(null)
            viewModel.setAction(Action.OnGetOpenProvider)
        }

        with(authorizationForm) {
            // The client-name field is pre-filled with the device model from the view model and
            // fully selected, so typing replaces it.
            authorizationClientName.editText?.apply {
                setText(viewModel.systemModel)
                selectAll()
            }
            viewModel.extraUserName?.let {
                authorizationUserName.editText?.setText(it)
            }
            viewModel.extraUserPassword?.let {
                authorizationPassword.editText?.setText(it)
            }
        }

        bindAuthorizationButton()

        authorizationRecovery.recoveryBtnRecovery.apply {
            setOnClickListener { onRecoveryNoop(it) }
        }

        bindRecoveryButton()

        // For a local server, the user name becomes a plain text login id, the password field's
        // compound drawables are cleared, and the recovery link is hidden.
        if (viewModel.isLocalServer) {
            authorizationForm.let {
                it.authorizationUserNameEdit.inputType = InputType.TYPE_CLASS_TEXT
                it.authorizationUserName.hint = getString(R.string.login_id)
                it.authorizationPasswordEdit.setCompoundDrawables(null,null,null,null)
                it.authorizationBtnRecovery.toGone()
            }
        }

        if (viewModel.hideForgotPassword()) {
            authorizationForm.authorizationBtnRecovery.toGone()
        }
        // In recovery-password mode the first page is dropped, so the flipper starts one page
        // further along.
        if (viewModel.isRecoveryPassword) {
            removeFirstPage()
        }
        setupUserNameEditTextListener()
    }

    private fun bindRecoveryButton() = with(binding) {
        authorizationForm.authorizationBtnRecovery.apply {
            setOnClickListener { onRecoveryLinkClicked(this@with) }
            // Adds the flag bits stored in an integer resource to the link's existing paint flags.
            paintFlags = paintFlags or resources.getInteger(R.integer.authorization_recovery_paing_flag)
        }
    }

    /**
     * When the view model has a recovery URL, it is opened externally and the in-dialog recovery
     * page is not used. On tablets the dialog also closes.
     */
    private fun onRecoveryLinkClicked(
        authorizationSocialBinding: AuthorizationSocialBinding
    ) {
        val url = viewModel.passwordRecoveryUrl
        if (url.isNotNullNorEmpty()) {
            pageController.launchExternalWebViewer(requireContext(), url)
            if (GlobalConfiguration.isTablet()) {
                finish()
            }
            return
        }

        // Otherwise the recovery field copies the form's user name. Done on the keyboard submits
        // it only if it is non-blank, and the flipper slides forward to the recovery page.
        val recoveryUserNameCtl = authorizationSocialBinding.authorizationRecovery.recoveryUserName
        recoveryUserNameCtl.editText?.setText(authorizationForm.authorizationUserName.editText?.text)
        recoveryUserNameCtl.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
        recoveryUserNameCtl.editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE &&
                recoveryUserNameCtl.getTextTrimmed().isNotEmpty()
            ) {
                recovery(recoveryUserNameCtl.getTextTrimmed())
            }
            false
        }

        authorizationSocialBinding.viewFlipper.run {
            setInAnimation(requireContext(), R.anim.slide_left_in)
            setOutAnimation(requireContext(), R.anim.slide_left_out)
            showNext()
        }
    }

    /**
     * If social networks are disabled, the provider page is removed at once. If they are enabled,
     * the providers arrive later through Effect.SocialOptionProvided.
     */
    private fun bindNewSocialProvidersViews() {
        if (viewModel.isEnabledSocialNetworks()) {
            viewModel.setAction(Action.BindNewSocialOptions)
        } else {
            skipNewSocialAuthorizationView()
        }
    }

    private fun bindAuthorizationButton() = with(authorizationForm) {
        authorizationBtnAuthorize.setOnClickListener {
            onSignInClicked()
        }
    }

    /**
     * Rebuilds the provider container from scratch on every call, so a repeated effect does not
     * add duplicate buttons. An empty map drops the provider page instead.
     */
    private fun bindSocialLoginOptions(map: Map<String, SocialSingInProvider>) =
        with(binding.authorizationOnboarding) {
            authorizationOnboardingContainer.removeAllViews()
            val providers = map.values
            if (providers.isEmpty()) {
                removeFirstPage()
            } else {
                addSocialButtons(providers)
            }
            handleTitleAndCaption()
            getProgressBar().toGone()
            // The relayout is posted so that it runs after the new buttons are attached. It is
            // skipped when the activity is already finishing.
            binding.rootView.post {
                activity?.takeIf { it.isFinishing.not() }?.let {
                    binding.root.requestLayout()
                }
            }
        }

    /**
     * The caption switches to the humanised sign-in-or-create text only when onboarding text is
     * requested and signInVariants equals exactly 1.
     */
    private fun handleTitleAndCaption() = with(binding) {
        authorizationOnboarding.run {
            authorizationOnboardingTitle.text =
                authorizationOnboardingTitle.resources.getString(R.string.sign_in)
            authorizationOnboardingTitle.gravity = Gravity.NO_GRAVITY
            authorizationOnboardingTitle.toVisible()
            var caption = resources.getString(R.string.sign_in_caption)
            val showOnboardingText = viewModel.needShowOnboardingText
            if (showOnboardingText && viewModel.signInVariants == 1) {
                caption =
                    resources.getString(R.string.onboarding_authorization_sign_in_or_create_humanised)
            }
            authorizationOnboardingCaption.run {
                visibility = if (caption.isEmpty()) View.GONE else View.VISIBLE
                text = caption
                toVisible()
            }
        }
        // The form's caption is hidden whenever it currently has no text, and shown otherwise.
        authorizationForm.authCation.apply {
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Email is always added after the given providers. Up to VERTICAL_SOCIAL_PROVIDERS entries are
     * shown as full-width buttons. Larger sets keep two full-width buttons and put the rest in one
     * row of round buttons after a text separator.
     */
    private fun addSocialButtons(providers: Collection<SocialSingInProvider>) {
        val socialButtonsParent = binding.authorizationOnboarding.authorizationOnboardingContainer
        val orderedProviders =
            providers.toTypedArray().asList().plus(Email(requireContext()))

        // Example: two providers plus Email gives three entries, so all three become full-width
        // buttons.
        if (orderedProviders.size <= VERTICAL_SOCIAL_PROVIDERS) {
            orderedProviders.forEach {
                addRectButton(
                    it,
                    requireContext(),
                    socialButtonsParent
                )
            }
        } else {
            // Example: four providers plus Email gives five entries. Entries one and two become
            // full-width buttons, the separator is added before entry three, and entries three to
            // five become round buttons sharing the row.
            val socialRoundButtonsBar = generateOvalButton(requireContext())
            var counter = 0
            val roundButtonSize = GlobalConfiguration.getDimensionSize(64)
            orderedProviders.forEach {
                // The counter is pre-incremented, so it runs from 1. Values below 3 are full-width
                // buttons, and the separator appears exactly once, when counter equals 3.
                if (++counter < VERTICAL_SOCIAL_PROVIDERS) {
                    addRectButton(it, requireContext(), socialButtonsParent)
                } else {
                    if (counter == VERTICAL_SOCIAL_PROVIDERS) {
                        val textView = LayoutInflater.from(socialButtonsParent.context)
                            .inflate(R.layout.authorization_text, socialButtonsParent, false)
                        socialButtonsParent.addView(textView)
                    }
                    addRoundButton(it, socialRoundButtonsBar, roundButtonSize)
                }
            }
            socialButtonsParent.addView(socialRoundButtonsBar)
        }
    }

    /**
     * Builds the horizontal row that holds the round buttons. Clipping is turned off so that
     * button borders or shadows can draw past the row's bounds.
     */
    private fun generateOvalButton(context: Context): LinearLayout =
        LinearLayout(context).apply {
            clipChildren = false
            clipToPadding = false
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

    /**
     * Each round button gets a width of zero and a weight of 1, so all buttons in the row share
     * its width equally.
     */
    private fun addRoundButton(provider: SocialSingInProvider, parent: LinearLayout,
                               mOvalButtonSize: Int = 0) {
        val roundButtonView =
            AuthorizationSocialRoundButtonBinding.inflate(layoutInflater, parent, false)
        roundButtonView.let {
            it.authorizationSocialRoundButtonText.text = provider.onboardingTitle
            it.root.layoutParams =
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .apply {
                        weight = 1f
                    }

            // The oval is only resized when a positive size is given. With the default of 0 it
            // keeps its layout size.
            if (mOvalButtonSize > 0) {
                it.authorizationSocialRoundButtonOvalButton.layoutParams =
                    LinearLayout.LayoutParams(mOvalButtonSize, mOvalButtonSize)
                        .apply {
                            gravity = Gravity.CENTER
                        }
            }

            it.authorizationSocialRoundButtonOvalButton.contentDescription = provider.getContentDescription(requireContext())
            it.authorizationSocialRoundButtonOvalButton.setImageResource(provider.onboardingIconResource)
            it.authorizationSocialRoundButtonOvalButton.setColor(requireContext().getColor(provider.onboardingColorResource))
            it.authorizationSocialRoundButtonOvalButton.setBorderColor(requireContext().getColor(provider.onboardingColorResource))
            it.authorizationSocialRoundButtonOvalButton.setOnClickListener {
                onProviderClick(provider)
            }
        }
        parent.addView(roundButtonView.root)
    }

    /**
     * The button takes the provider's title, colours, icon and content description only when the
     * inflated root is a MaterialButton. A click listener is attached in every case.
     */
    private fun addRectButton(
        provider: SocialSingInProvider,
        context: Context,
        parent: ViewGroup
    ) {
        val button = LayoutInflater.from(context)
            .inflate(R.layout.authorization_social_rect_button, parent, false)
        if (button is MaterialButton) {
            button.text =
                "${resources.getString(R.string.continue_with)} ${provider.onboardingTitle}"
            button.setBackgroundColor(requireContext().getColor(provider.onboardingColorResource))
            button.setTextColor(requireContext().getColor(provider.textColorResource))
            button.icon = resources.getDrawable(provider.onboardingIconResource, null)
            button.contentDescription = provider.getContentDescription(context)
        }
        button.setOnClickListener { onProviderClick(provider) }
        parent.addView(button)
    }

    /**
     * Does nothing unless the layout has both the logo and a visible gradient background. When it
     * does, the gradient is re-adjusted before every draw and on every scroll.
     */
    private fun bindLogoAndGradientBackground() {
        val isTablet = GlobalConfiguration.isTablet()
        val logo = binding.rootView.findViewById<View>(R.id.logo1)
        val gradientBackground = binding.rootView.findViewById<View>(R.id.gradient_background)
        if (gradientBackground != null && logo != null && gradientBackground.visibility == View.VISIBLE) {
            val adjustGradient = AdjustGradientBackground(logo, isTablet, gradientBackground)

            // Returning true lets every frame draw, because the listener only adjusts the gradient
            // and never cancels drawing.
            binding.rootView.viewTreeObserver.addOnPreDrawListener {
                adjustGradient.invoke()
                return@addOnPreDrawListener true
            }
            binding.rootView.viewTreeObserver.addOnScrollChangedListener { adjustGradient.invoke() }
        }
    }

    /**
     * Effects are one-off events. DisableAccountAdd shows a toast and closes the dialog, and
     * effects not listed here are ignored.
     */
    private fun processViewEffect(data: Effect) {
        when (data) {
            is Effect.SocialOptionProvided ->
                bindSocialLoginOptions(data.map)
            is Effect.OnServiceChanged ->
                changeService(data.provider)
            Effect.DisableAccountAdd -> {
                Toast.makeText(activity, "SDK does not permit to add account", Toast.LENGTH_LONG).show()
                finish()
            }
            else -> {}
        }
    }

    /**
     * Turns each view-model state into UI changes. States not listed here change nothing.
     */
    private fun processViewState(data: State) {
        when (data) {
            is State.SocialProviderState ->
                setSocialProvider(data.provider)
            is State.RecoveryStateError ->
                onRecoveryError(data.error)
            is State.RecoveryStateSuccess ->
                onRecoverySuccess(data.userName)
            is State.RecoveryInProgressState ->
                onRecoveryInProgress()
            is State.ShowLoading ->
                showProgressDialog()
            is State.HideLoading ->
                hideProgressDialog()
            is State.HideLoadingAndFinish -> {
                hideProgressDialog()
                // canceled maps to RESULT_CANCELED and everything else to RESULT_OK. The consent
                // flag is passed through, so finished() may open the consent screen first.
                finished(
                    if (data.canceled) {
                        Activity.RESULT_CANCELED
                    } else {
                        Activity.RESULT_OK
                    },
                    allowAskingEmailConsent = data.allowAskingEmailConsent
                )
            }
            else -> {}
        }
    }

    /**
     * Label and divider are nullable bindings, present only in some layout variants, so missing
     * views are skipped.
     */
    private fun updateSocialView(show: Boolean) = with(binding) {
        signInLabel?.visibility = if (show) View.VISIBLE else View.GONE
        signInDivider?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Drops the provider page if it has not been dropped yet. In the smart edition it is removed
     * again on every call. The provider spinner is hidden either way.
     */
    private fun skipNewSocialAuthorizationView() {
        if (viewModel.isSmartEdition || !isFirstPageSkipped) {
            removeFirstPage()
        }
        getProgressBar().toGone()
    }

    /**
     * Rewritten on every flipper layout change in the new layout. The close button is always
     * hidden here, and the back button is hidden when skipping is offered or sign-in is mandatory.
     */
    private fun updateNavigation() = with(binding) {
        authorizationDialogToolbar.dialogClose.toGone()

        authorizationOnboarding.skipButton.apply {
            visibility = if (viewModel.needShowSkipButton) View.VISIBLE else View.GONE
            // Both skip controls finish the dialog with result code 2.
            setOnClickListener { finished(2) }
        }

        authorizationDialogToolbar.dialogBack.apply {
            setOnClickListener {
                it.hideKeyboard()
                finish()
            }

            visibility = if (viewModel.needShowSkipButton || viewModel.isMandatoryAuthorization())
                View.GONE
            else View.VISIBLE
        }

        authorizationDialogToolbar.dialogConfirm.apply {
            text = getString(R.string.onboarding_authorization_skip)
            // The toolbar's skip button appears only after the provider page has been removed, so
            // skipping stays available once that page's own skip button is gone.
            visibility = if (viewModel.needShowSkipButton && isFirstPageSkipped) View.VISIBLE else View.GONE
            setOnClickListener { finished(2) }
        }
    }

    /**
     * Email has no remote login. During sign-up it opens registration and closes this dialog.
     * Otherwise it slides to the form. All other providers need a primary service before they can
     * log in.
     */
    private fun onProviderClick(provider: SocialSingInProvider) {
        if (provider is Email) {
            if (viewModel.isUserSigningUp()) {
                ServiceLocator.getInstance().navigationController
                    .openRegistration(dialogRouter, null, REGISTRATION_REQUEST_CODE)
                finish()
            } else {
                with(binding.viewFlipper) {
                    setInAnimation(activity, R.anim.slide_left_in)
                    setOutAnimation(activity, R.anim.slide_left_out)
                    showNext()
                    requestFocusForInputFields()
                }
            }
            return
        }

        // Without a primary service, the view model is asked to set one up first. Its reply,
        // Effect.OnServiceChanged, calls back into this method with the provider.
        val primaryService = viewModel.primaryService
        if (primaryService == null) {
            showProgressDialog()
            viewModel.setAction(Action.OnServiceChangeRequired(provider))
            return
        }
        val activity = requireActivity()
        // A service that is not a device account is passed as true. The callback object receives
        // the fragment, the provider and the service, so it can report the login result.
        val socialAuthKey = provider.requestLogin(activity, primaryService,
            primaryService.isDeviceAccount.not(), null,
            ProviderAuthorizationCallback(this, provider, primaryService))
        // A non-null key returned for the login request is kept in subscription.
        socialAuthKey?.let { subscription.add(it) }
    }

    /**
     * If a user name is already filled but the password is blank, focus goes to the password field
     * with Done. In every other case, focus goes to the user name with Next.
     */
    private fun requestFocusForInputFields() {
        with(authorizationForm) {
            if (authorizationUserName.editText?.text.toString().trim().isNotEmpty()){
                if (authorizationPassword.editText?.text.toString().trim().isEmpty()) {
                    authorizationPassword.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
                    authorizationPassword.requestFocus()
                    return
                }
            }
            authorizationUserName.editText?.imeOptions = EditorInfo.IME_ACTION_NEXT
            authorizationUserName.requestFocus()
        }
    }

    /**
     * All three fields are checked on every call, so each one shows or clears its own error. Focus
     * ends on the last empty field checked: user name, then password, then client name.
     */
    private fun onSignInClicked() = with(authorizationForm) {
        var valid = true
        val userName = authorizationUserName.getTextTrimmed()
        val password = authorizationPassword.getTextTrimmed()
        val clientName = authorizationClientName.getTextTrimmed()

        authorizationClientName.let {
            if (it.getTextTrimmed().isEmpty()) {
                valid = false
                setErrorMessage(it, getString(R.string.error_empty_clientname))
                it.requestFocus()
            } else {
                setErrorMessage(it, null)
            }
        }
        authorizationPassword.let {
            if (it.getTextTrimmed().isEmpty()) {
                valid = false
                setErrorMessage(it, getString(R.string.error_empty_password))
                it.requestFocus()
            } else {
                setErrorMessage(it, null)
            }
        }
        authorizationUserName.let {
            if (it.getTextTrimmed().isEmpty()) {
                valid = false
                setErrorMessage(it, getString(R.string.error_empty_username))
                it.requestFocus()
            } else {
                setErrorMessage(it, null)
            }
        }

        // Sign-in starts only when all fields are filled and the connection check passes. A failed
        // check removes this fragment from its router.
        if (valid) {
            NetworkConnectionChecker(requireContext())
                .setPositiveResult { authorize(userName, password, clientName) }
                .setNegativeResult { onSignInFailed() }
                .check()
        }
    }

    /**
     * Gaining focus on the user-name field opens the soft keyboard. Losing focus does nothing.
     */
    private fun setupUserNameEditTextListener() =
        authorizationForm.authorizationUserNameEdit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                showKeyboard(hasFocus, v)
            }
        }

    private fun authorize(userName: String, password: String, clientName: String) {
        // Nothing starts if the activity is already finishing, so no checker is built for a
        // closing screen.
        if (requireActivity().isFinishing) return

        checker = ServiceLocator.getInstance().navigationController.buildDeviceAuthorizationChecker(
            requireActivity()
        )
        with(checker) {
            // A successful sign-in is tracked as an email sign-in for the returned service. The
            // non-null assertion on service assumes the checker always supplies one when
            // authorized is true. The result is RESULT_OK in both cases, with the checker's
            // consent flag.
            setAuthorization { authorized, service, allowAskingEmailConsent ->
                if (authorized) {
                    viewModel.trackSignIn("email", service!!)
                }
                finished(Activity.RESULT_OK, allowAskingEmailConsent)
            }

            setNegativeResult { finished(Activity.RESULT_CANCELED) }

            // The checker's progress dialog is shown inline in the form: fields are disabled and
            // the button's spinner is shown instead of a separate dialog.
            setProgressListener(object : DeviceAuthorizationChecker.ProgressDialogPresenter {
                override fun show() {
                    setAuthorizationInProgress(true)
                }

                override fun hide() {
                    setAuthorizationInProgress(false)
                }
            })

            // The server URL must be set before authorize is called, because the request is made
            // inside that call.
            setServerUrl(viewModel.serverUrl)
            authorize(userName, password, clientName)
        }
    }

    /**
     * Recovery runs in the view model. Its progress, success and error come back as
     * RecoveryInProgressState, RecoveryStateSuccess and RecoveryStateError.
     */
    private fun recovery(username: String) {
        viewModel.setAction(AuthorizationContract.Action.RecoveryAction(username))
    }

    /**
     * When the success dialog is confirmed, the flow slides back to the form, or closes the whole
     * dialog when it was opened in recovery-only mode.
     */
    private fun onRecoverySuccess(userName: String) {
        hideProgressDialog()
        setRecoveryInProgress(false)
        AlertDialog.Builder(requireActivity(), R.style.Theme_Dravino_Info_Dialog_Alert)
            .setTitle(R.string.password_recovery)
            .setMessage(Html.fromHtml(getString(R.string.password_recovery_success, userName), 0))
            .setPositiveButton(requireActivity().getString(R.string.btn_ok)) { dialog, _ ->
                dialog.dismiss()

                if (!viewModel.isRecoveryPassword) {
                    binding.viewFlipper.run {
                        setInAnimation(activity, R.anim.slide_right_in)
                        setOutAnimation(activity, R.anim.slide_right_out)
                        showPrevious()
                    }
                } else {
                    finish()
                }

            }
            .show()
        // In the normal flow, the form's user name is replaced with the name recovery was sent
        // for, so signing in afterwards does not need retyping.
        if (!viewModel.isRecoveryPassword) {
            authorizationForm.run {
                authorizationUserNameEdit.setText(userName)
            }
        }
    }

    /**
     * Shows the throwable's message as is, with the recovery controls enabled again.
     */
    private fun onRecoveryError(error: Throwable) {
        hideProgressDialog()
        setRecoveryInProgress(false)
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.error_dialog_title)
            .setMessage(error.message)
            .setPositiveButton(getString(R.string.btn_ok)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun onRecoveryInProgress() {
        showProgressDialog()
        setRecoveryInProgress(true)
    }

    /**
     * The change listener is added only for native registration, and it removes itself once the
     * registration fragment detaches. Registration opens and this dialog closes only when a dialog
     * router exists.
     */
    private fun signUp() {
        val dialogRouter = this.dialogRouter
        if (!viewModel.useWebFormRegistration() && dialogRouter != null) {
            val listener = SimpleFragmentListener()
            listener.onDetached { _, _ -> dialogRouter.removeChangeListener(listener) }
            dialogRouter.addChangeListener(listener)
        }

        // When returning to payment, all original arguments are carried over. Otherwise the
        // registration screen starts from an empty bundle.
        val args = if (viewModel.isReturnToPayment()) {
            Bundle(arguments)
        } else {
            Bundle()
        }

        // These five keys are always written as booleans, copied from this dialog's arguments with
        // a default of false, so registration sees the same flags.
        listOf(
            "navigate_to_trial_dialog",
            "show_skip_button",
            "show_onboarding_text",
            "skip_registration_confirmation",
            "requestForResult"
        ).forEach { key -> args.putBoolean(key, arguments?.getBoolean(key, false) ?: false) }

        if (dialogRouter != null) {
            ServiceLocator.getInstance().navigationController.openRegistration(
                dialogRouter,
                args,
                requestCode
            )
            dismiss()
        }
    }

    /**
     * A non-blank name clears the error and, once the connection check passes, starts recovery. A
     * failed check closes the dialog. A blank name shows the empty-username error and focuses the
     * field.
     */
    private fun onRecoveryNoop(view: View) {
        val username = binding.authorizationRecovery.recoveryUserName.getTextTrimmed()
        if (username.isNotNullNorEmpty()) {
            setErrorMessage(binding.authorizationRecovery.recoveryUserName, null)
            NetworkConnectionChecker(activity)
                .setPositiveResult { recovery(username) }
                .setNegativeResult { finish() }
                .check()
        } else {
            setErrorMessage(
                binding.authorizationRecovery.recoveryUserName,
                view.context.getString(R.string.error_empty_username)
            )
            binding.authorizationRecovery.recoveryUserName.requestFocus()
        }
    }

    /**
     * routerFragment is nullable, so without a router nothing happens and the dialog stays open.
     */
    private fun onSignInFailed() {
        routerFragment?.remove(this)
    }

    /**
     * Only the id of the page being shown is saved. Nothing is written when the view or flipper is
     * absent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val view = view?.findViewById<ViewFlipper>(R.id.view_flipper)
        view?.currentView?.let {
            outState.putInt(restoreViewStateKey, it.id)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * While in progress, inputs and both buttons are disabled. The sign-in text is cleared so that
     * only the button's progress bar is visible. Passing false restores the label.
     */
    private fun setAuthorizationInProgress(state: Boolean) = with(authorizationForm) {
        setInputStatus(state.not())
        if (state) {
            authorizationBtnAuthorize.text = ""
            authorizationBtnAuthorize.isEnabled = false
            authorizationBtnSignup.isEnabled = false
            authorizationProgressbar.toVisible()
        } else {
            authorizationBtnAuthorize.setText(R.string.sing_in)
            authorizationBtnAuthorize.isEnabled = true
            authorizationBtnSignup.isEnabled = true
            authorizationProgressbar.toGone()
        }
    }

    private fun setInputStatus(state: Boolean) = with(authorizationForm) {
        authorizationUserName.isEnabled = state
        authorizationPassword.isEnabled = state
        authorizationClientName.isEnabled = state
    }

    /**
     * Error display is always enabled. Passing null clears the text but leaves room reserved for
     * errors.
     */
    private fun setErrorMessage(ctl: TextInputLayout, msg: String?) {
        ctl.isErrorEnabled = true
        ctl.error = msg
    }

    /**
     * The recovery views are looked up on the current view, so every step is skipped when the
     * fragment has no view.
     */
    private fun setRecoveryInProgress(state: Boolean) {
        setRecoveryInputStatus(state.not())
        with(view) {
            val button: MaterialButton? = this?.findViewById(R.id.recovery_btn_recovery)
            if (state) {
                button?.text = ""
                button?.isEnabled = false
                this?.findViewById<ProgressBar?>(R.id.recovery_progressbar)?.toVisible()
            } else {
                button?.setText(R.string.btn_send)
                button?.isEnabled = true
                this?.findViewById<ProgressBar?>(R.id.recovery_progressbar)?.toGone()
            }
        }
    }

    private fun setRecoveryInputStatus(state: Boolean) {
        val recoveryLayout: TextInputLayout? = view?.findViewById(R.id.recovery_user_name)
        recoveryLayout ?: return
        recoveryLayout.isEnabled = state
    }

    /**
     * Sets the flag before removing child 0, so updateNavigation reads the new value. Each call
     * removes whichever page is first at that moment.
     */
    private fun removeFirstPage() {
        isFirstPageSkipped = true
        binding.viewFlipper.removeViewAt(0)
        updateNavigation()
    }

    /**
     * Public entry point that never asks for email consent.
     */
    fun finished(resultCode: Int) {
        finished(resultCode, false)
    }

    /**
     * With consent allowed and RESULT_OK, the dialog is dismissed with an empty intent and the
     * consent screen opens. onEmailSubmitted later comes back here with consent off and runs the
     * normal result path.
     */
    internal fun finished(resultCode: Int, allowAskingEmailConsent: Boolean) {
        if (allowAskingEmailConsent && resultCode == Activity.RESULT_OK) {
            dismissNoStateWithCallbackResult(resultCode, Intent())
            askEmailConsent()
            return
        }

        val resultIntent = Intent()
        if (viewModel.navigateToTrialBanner) {
            viewModel.setAction(Action.SendServiceEvent)
        } else {
            // Bundle.getInt returns 0 for a missing key, which equals RESULT_CANCELED. So
            // back_command is copied only when requestForResult is stored as an int other than 0.
            if (arguments?.getInt("requestForResult") != Activity.RESULT_CANCELED) {
                resultIntent.putExtra(
                    "back_command",
                    arguments?.getInt("back_command")
                )
            }
            // Opening the local store or bookmarks closes the dialog through finish() and returns
            // early, so no result intent is delivered on these paths.
            if (viewModel.isToLocalStore) {
                openLocalStore()
                return
            }
            if (viewModel.isOpenBooks) {
                openBookmarks()
                return
            }
        }
        // The created service is attached only on success. On other codes the intent carries at
        // most back_command.
        if (resultCode == Activity.RESULT_OK) {
            resultIntent.putExtra("extra_created_service", viewModel.lastService)
        }
        dismissNoStateWithCallbackResult(resultCode, resultIntent)
    }

    /**
     * This fragment is the consent screen's listener, so its onEmailSubmitted call completes the
     * deferred result.
     */
    private fun askEmailConsent() {
        ServiceLocator
            .getInstance()
            .navigationController
            .openEmailConsent(
                routerFragment,
                this
            )
    }

    override fun onEmailSubmitted() {
        finished(Activity.RESULT_OK, allowAskingEmailConsent = false)
    }


    /**
     * Always hides the spinner shown when the open provider was requested. A null provider simply
     * leaves the form as is.
     */
    private fun setSocialProvider(socialServiceName: SocialSingInProvider?) {
        hideProgressDialog()
        if (socialServiceName == null) return
        onProviderClick(socialServiceName)
    }

    /**
     * A null provider after a service change means setup failed. An error alert is shown only
     * while the activity is still alive.
     */
    private fun changeService(serviceName: SocialSingInProvider?) {
        hideProgressDialog()
        when {
            serviceName != null -> onProviderClick(serviceName)
            activity?.isFinishing?.not() == true -> {
                activity?.let { activity ->
                    userNotification
                        .createAlertDialog(
                        activity,
                        activity.getString(R.string.error_dialog_title),
                        activity.getString(R.string.error_user_authorization)
                    ).show()
                }
            }
            else -> {}
        }
    }

    /**
     * Spinner on the provider page, hidden once providers are bound or the page is skipped.
     */
    private fun getProgressBar() = binding.authorizationOnboarding.onboardingAuthorizationProgress

    /**
     * The dialog is closed before navigating. The main router is looked up from the activity and
     * may be missing, in which case no screen opens.
     */
    private fun openBookmarks() {
        finish()
        NavigationController.getMainRouter(activity)?.let { mainRouter ->
            ServiceLocator.getInstance().navigationController.openBookmarks(mainRouter)
        }
    }

    /**
     * Same order as openBookmarks: close first, then open the local store through the main router
     * if one exists.
     */
    private fun openLocalStore() {
        finish()
        NavigationController.getMainRouter(activity)?.let { mainRouter ->
            ServiceLocator.getInstance().navigationController.openLocalStore(mainRouter)
        }
    }

    /**
     * Results reach the view model only when social networks are shown, because only provider
     * logins need them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (viewModel.isShowSocialNetworks()) {
            viewModel.setAction(AuthorizationContract.Action.SocialNetworkActivityResult(requestCode, resultCode, data))
        }
    }

    /**
     * Permission results carry no data to the view model. It only learns that a social-network
     * permission request finished.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (viewModel.isShowSocialNetworks()) {
            viewModel.setAction(AuthorizationContract.Action.SocialNetworkPermissionResult)
        }
    }

    /**
     * Below API 30, adjustResize is applied only while started. onStop restores adjustNothing
     * there, and on API 30+ it resets the mode to unspecified.
     */
    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        else
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED)
    }

    /**
     * The dialog window background comes from the theme's authorizationSocialBg attribute, with
     * the default gradient drawable when it cannot be resolved.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout =
            context?.resolveAttributeResourceId(R.attr.authorizationSocialBg, R.drawable.gradient_background)

        dialog?.window?.run {
            setBackgroundDrawableResource(layout ?: R.drawable.gradient_background)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        /**
         * Maximum number of full-width provider buttons before addSocialButtons switches to a
         * round-button row.
         */
        private const val VERTICAL_SOCIAL_PROVIDERS = 3

        /**
         * Stores the bundle as-is. A null bundle makes parseArgs skip argument setup.
         */
        fun newInstance(args: Bundle?): AuthorizationFragment {
            return AuthorizationFragment().apply {
                arguments = args
            }
        }
    }
}
