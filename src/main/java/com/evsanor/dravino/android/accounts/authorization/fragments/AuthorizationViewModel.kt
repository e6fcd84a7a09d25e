/*
 * Backs a sign-in screen: the host passes navigation flags through setUpArgs, the UI reads derived
 * answers built from AppConfiguration, ServiceManager and those flags, and UI Actions come back
 * through handleAction to become State updates or one-shot Effects via the inherited setState and
 * setEffect. Until setUpArgs runs, every flag keeps its false or null default, so the query
 * methods describe a bare screen. A non-empty auth key makes setUpArgs start a device login at
 * once. Rx work for password recovery and service changes is gathered in one CompositeDisposable
 * that onCleared disposes, while the catalog reload runs as a coroutine in viewModelScope.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.events.ManualSignInEvent
import com.evsanor.dravino.android.core.net.AccountManagmentService
import com.evsanor.dravino.android.core.repository.ClientConfigRepository
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.utils.extensions.plusAssign
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class AuthorizationViewModel(
    private val analyticsService: AnalyticsService,
    private val appConfiguration: AppConfiguration,
    private val generalInfo: GeneralInfo,
    private val serviceManager: ServiceManager,
    private val deviceAuthorizationManager: DeviceAuthorizationManager,
    private val clientConfigRepository: ClientConfigRepository
) : BaseViewModel<AuthorizationContract.Action, AuthorizationContract.State, AuthorizationContract.Effect>() {

    /**
     * Read once at construction; later changes to appMode are not seen here, though
     * isNewSocialLayout reads appMode again on each call.
     */
    val isSmartEdition: Boolean = appConfiguration.appMode.isSmartEdition
    var isToLocalStore: Boolean = false
        private set
    var isRecoveryPassword: Boolean = false
        private set
    var navigateToTrialBanner: Boolean = false
        private set
    var serverUrl: String? = null
        private set
    private var isSkippingToEmailLogin: Boolean = false
    var isOpenBooks: Boolean = false
        private set
    var openProvider: String? = null
        private set
    /**
     * Unlike its neighbours, this has a public setter, so code outside setUpArgs can change it;
     * showSignUp and isEnabledSocialNetworks read it on every call.
     */
    var isLocalServer: Boolean = false
    private var isUserSigningUp: Boolean = false
    var needShowOnboardingText: Boolean = false
        private set
    var extraUserName: String? = null
        private set
    var extraUserPassword: String? = null
        private set
    private var isReturnToPayment: Boolean = false
    private var isNewUser: Boolean = false
    /**
     * Holds the recovery and service-change subscriptions so onCleared can dispose them together.
     */
    private val subscription = CompositeDisposable()
    var authKey: String? = null
        private set
    var needShowSkipButton: Boolean = false
        private set

    /**
     * The sign-in form event is logged as soon as the view model is built; trackSingUpForm logs
     * the same event again on demand.
     */
    init {
        analyticsService.PR_Signin_Form()
    }

    val signInVariants: Int
        get() = appConfiguration.experimentSettings.signInTextsVariant

    val primaryService: Service?
        get() = serviceManager.primaryService

    fun isNewUser(): Boolean = isNewUser

    /**
     * For example, a remote server with an unauthorized primary service and registration not
     * hidden gives true; any one of a local server, an authorized primary or hidden registration
     * makes it false.
     */
    fun showSignUp() = !isLocalServer && !serviceManager.isPrimaryAuthorized && !isHiddenRegister()

    fun isOpenProviderAvailable() = openProvider.isNotNullNorEmpty()

    fun isUserSigningUp() = isUserSigningUp

    fun isHiddenRegister() = appConfiguration.features.isHideRegister

    /**
     * True only when the server is not local, social sign-in is enabled in features and a primary
     * service exists.
     */
    fun isShowSocialNetworks() = isEnabledSocialNetworks() && isSocialSignInEnabled()

    fun useWebFormRegistration() = appConfiguration.oemParams.useWebRegistration

    fun isMandatoryAuthorization() = appConfiguration.oemParams.mandatoryAuthorization

    fun isSkippingToEmailLogin() = isSkippingToEmailLogin

    val lastService: Service?
        get() = serviceManager.lastService

    val systemModel: String
        get() = generalInfo.systemModel

    val passwordRecoveryUrl: String
        get() = appConfiguration.oemParams.passwordRecoveryUrl

    /**
     * Copies every argument into state before the auth-key check, so the login callbacks read the
     * isNewUser value that was just set.
     */
    fun setUpArgs(
        activity: Activity,
        userSigningUp: Boolean,
        needShowSkipButton: Boolean,
        serverUrl: String?,
        localServer: Boolean,
        skippingToEmailLogin: Boolean,
        recoveryPassword: Boolean,
        needShowOnboardingText: Boolean,
        openProvider: String?,
        navigateToTrialBanner: Boolean,
        returnToPayment: Boolean,
        extraUserName: String?,
        extraUserPassword: String?,
        toLocalStore: Boolean,
        openBooks: Boolean,
        authKey: String?,
        isNewUser: Boolean
    ) {
        isUserSigningUp = userSigningUp
        this.needShowSkipButton = needShowSkipButton
        this.serverUrl = serverUrl
        this.isLocalServer = localServer
        this.isSkippingToEmailLogin = skippingToEmailLogin
        this.isRecoveryPassword = recoveryPassword
        this.needShowOnboardingText = needShowOnboardingText
        this.openProvider = openProvider
        this.navigateToTrialBanner = navigateToTrialBanner
        this.isReturnToPayment = returnToPayment
        this.extraUserName = extraUserName
        this.extraUserPassword = extraUserPassword
        this.isToLocalStore = toLocalStore
        this.isOpenBooks = openBooks
        this.authKey = authKey
        this.isNewUser = isNewUser

        // Emitted once per setUpArgs call whenever the SDK settings forbid adding an account.
        if (!appConfiguration.sdkSettings.allowAddAccount) {
            setEffect(AuthorizationContract.Effect.DisableAccountAdd)
        }
        // Uses the parameter rather than the field; login begins while the screen is still being
        // set up.
        if (authKey.isNotNullNorEmpty()) {
            loginWithAuthKey(activity, checkNotNull(authKey), isNewUser)
        }
    }

    fun trackSignIn(providerId: String, service: Service) {
        analyticsService.login(providerId, service)
    }

    fun trackSingUp(providerId: String) {
        analyticsService.sign_up(providerId)
    }

    fun trackSingUpForm() {
        analyticsService.PR_Signin_Form()
    }

    /**
     * Builds a checker for this activity, attaches every listener and only then calls
     * authorizeByAuthKey, so no progress or result callback is missed. An authorization error only
     * hides loading and leaves the screen open. Success finishes with canceled = false and allows
     * the email-consent prompt only for a new user, while a negative result finishes as canceled
     * with no prompt.
     */
    fun loginWithAuthKey(activity: Activity, authKey: String, isNewUser: Boolean) {
        val authorizationChecker = ServiceLocator.getInstance()
            .navigationController.buildDeviceAuthorizationChecker(activity)

        authorizationChecker.setProgressListener(object : DeviceAuthorizationChecker.ProgressDialogPresenter {
            override fun show() {
                setState(AuthorizationContract.State.ShowLoading)
            }

            override fun hide() {
                setState(AuthorizationContract.State.HideLoading)
            }
        })
            .setAuthorizationError {
                setState(AuthorizationContract.State.HideLoading)
            }
            .setAuthorization { _, _, _ ->
                setState(AuthorizationContract.State.HideLoadingAndFinish(canceled = false, allowAskingEmailConsent = isNewUser))
            }
            .setNegativeResult {
                setState(AuthorizationContract.State.HideLoadingAndFinish(canceled = true, allowAskingEmailConsent = false))
            }
        // The device model from GeneralInfo goes along with the key.
        authorizationChecker.authorizeByAuthKey(authKey, systemModel)
    }

    /**
     * Routes each Action to one private handler; none of these handlers returns a value, and their
     * results reach the UI only through state or effects.
     */
    override fun handleAction(event: AuthorizationContract.Action) {
        when (event) {
            AuthorizationContract.Action.BindNewSocialOptions -> {
                subscribeToSocialOptions()
            }

            AuthorizationContract.Action.OnGetOpenProvider -> {
                subscribeToOpenProvider()
            }

            is AuthorizationContract.Action.RecoveryAction -> {
                sendRecovery(event.userName)
            }

            is AuthorizationContract.Action.OnServiceChangeRequired -> {
                serviceChange(event.provider)
            }

            AuthorizationContract.Action.SendServiceEvent -> {
                sendServiceEvent()
            }

            is AuthorizationContract.Action.SocialNetworkActivityResult -> {
                socialNetworkActivityResult(event.requestCode, event.resultCode, event.data)
            }

            AuthorizationContract.Action.SocialNetworkPermissionResult -> {
                socialNetworkPermissionResult()
            }
        }
    }

    /**
     * The screen starts in Idle before any Action arrives.
     */
    override fun createInitialState(): AuthorizationContract.State {
        return AuthorizationContract.State.Idle
    }

    private fun socialNetworkActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Hands the raw activity result to the repository; no state or effect is set here.
        clientConfigRepository.processSocialSignInResult(requestCode, resultCode, data)
    }

    private fun socialNetworkPermissionResult() {
        clientConfigRepository.processPermissionResult()
    }

    /**
     * Runs on the IO dispatcher inside viewModelScope, so clearing the view model cancels it; the
     * returned catalog is discarded.
     */
    fun reloadCatalog(service: Service) {
        viewModelScope.launch(Dispatchers.IO) {
            CatalogManager.get(service, true)
        }
    }

    /**
     * Both outcomes emit OnServiceChanged: success carries the provider, failure carries none, so
     * the UI can tell them apart while still being told in either case.
     */
    private fun serviceChange(provider: SocialSingInProvider) {
        val subscribe = deviceAuthorizationManager.authorizeAsync().subscribe(
            {
                setEffect(AuthorizationContract.Effect.OnServiceChanged(provider))
            },
            {
                setEffect(AuthorizationContract.Effect.OnServiceChanged())
            }
        )
        subscription += subscribe
    }

    private fun sendServiceEvent() {
        // lastService may be null, and the event is posted as it is.
        RxBus.getDefault().postEvent(ManualSignInEvent(serviceManager.lastService))
    }

    /**
     * Reads the repository's options once and emits them as an effect; nothing is kept subscribed
     * afterwards.
     */
    private fun subscribeToSocialOptions() {
        setEffect(
            AuthorizationContract.Effect.SocialOptionProvided(
                clientConfigRepository.getSignInOptions()
            )
        )
    }

    /**
     * openProvider may still be null here if setUpArgs was never called or received none, and it
     * is passed to the repository unchanged.
     */
    private fun subscribeToOpenProvider() {
        setState(
            AuthorizationContract.State.SocialProviderState(
                clientConfigRepository[openProvider]
            )
        )
    }

    private fun isSocialSignInEnabled() = appConfiguration.features.isSocialSigninEnabled

    /**
     * Sets the in-progress state before the request, then replaces it with success carrying the
     * user name, or with an error carrying the throwable.
     */
    private fun sendRecovery(userName: String) {
        setState(AuthorizationContract.State.RecoveryInProgressState)
        subscription += AccountManagmentService.recoverPassword(userName)
            .subscribe(
                { setState(AuthorizationContract.State.RecoveryStateSuccess(userName)) },
                { setState(AuthorizationContract.State.RecoveryStateError(it)) }
            )
    }

    /**
     * Disposing after super.onCleared stops any pending recovery or service-change callback from
     * setting state on a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        subscription.dispose()
    }

    fun isEnabledSocialNetworks(): Boolean {
        return !isLocalServer && isSocialSignInEnabled() && primaryService != null
    }

    /**
     * Unlike isEnabledSocialNetworks, this ignores the local-server flag and whether a primary
     * service exists.
     */
    fun bindNewSocialNetworks(): Boolean {
        return !isSkippingToEmailLogin && isSocialSignInEnabled()
    }

    /**
     * For example, a remote server with social sign-in, a primary service, no skip to email and no
     * smart edition gives true; the smart edition alone makes it false.
     */
    fun isNewSocialLayout(): Boolean {
        return isEnabledSocialNetworks() && !isSkippingToEmailLogin && !appConfiguration.appMode.isSmartEdition
    }

    fun isReturnToPayment(): Boolean {
        return isReturnToPayment
    }

    /**
     * The link is hidden only when registration is hidden and no recovery URL is configured;
     * hidden registration with a URL set returns false.
     */
    fun hideForgotPassword(): Boolean {
        return isHiddenRegister() && appConfiguration.oemParams.passwordRecoveryUrl.isEmpty()
    }
}
