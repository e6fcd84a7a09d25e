/*
 * Hosts the OEM app's main screen and runs its launch flow. It takes two routers from its layout:
 * a main one for content screens and a dialog one above it for splash, onboarding, trial, sign-in
 * and article screens. onCreate pushes a splash on a fresh start and starts a
 * DeviceAuthorizationChecker. Its authorization callback runs handleAuthorization, which merges
 * several background loads with a minimum splash timer and then reports loaded content to
 * MainViewModel. The view model answers through splashState and actionRequest, and the Closed
 * state removes the splash, opens the root screen and replays any pending deep link. Results from
 * child screens come back either as activity results matched by the 4001–4005 request codes or
 * through onTargetFragmentCompleted.
 */
package com.evsanor.dravino.android.oem

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.appsflyer.AppsFlyerLib
import com.google.android.material.snackbar.Snackbar
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.DeviceAuthorizationHolder
import com.evsanor.dravino.android.books.BookDetailsFragment
import com.evsanor.dravino.android.books.BooksListFragment
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.UpdateManager
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.events.CatalogReady
import com.evsanor.dravino.android.core.events.authorizedServiceNotValidObservable
import com.evsanor.dravino.android.core.events.unauthorizedServiceNotValidObservable
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.hotzone.ui.HotzonePopupOwner
import com.evsanor.dravino.android.core.hotzone.ui.HotzonePopupPresenter
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.net.AccountManagmentService
import com.evsanor.dravino.android.core.net.ArticleService
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository
import com.evsanor.dravino.android.core.repository.ClientConfigRepository
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.deeplinking.DeepLinking
import com.evsanor.dravino.android.fragment.ArticleDetailsFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.oem.fragment.OemArkansasSplashScreenFragment
import com.evsanor.dravino.android.oem.fragment.OemEmptySplashScreenFragment
import com.evsanor.dravino.android.oem.fragment.OemGenericSplashScreenFragment
import com.evsanor.dravino.android.oem.fragment.OemTrialAccessFragment
import com.evsanor.dravino.android.oem.onboarding.fragment.OemOnboardingFragment
import com.evsanor.dravino.android.onboarding.OnboardingIntroFragment
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper
import com.evsanor.dravino.android.publications.fragment.PublicationsListFragment
import com.evsanor.dravino.android.publications.fragment.SearchFragment
import com.evsanor.dravino.android.reading.nativeflow.adapters.OemArticlePostProcessor
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.settings.SendFeedBack
import com.evsanor.dravino.android.util.getAlertDialog
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.system.exitProcess

/**
 * Implements the splash, onboarding intro and trial listener interfaces so those fragments can
 * call back into the activity. Most callbacks forward straight to the view model, and
 * restoreListeners reattaches them when fragments come back after recreation.
 */
class Main : BaseActivity(),
    HotzonePopupOwner,
    NavigationActivity,
    DeviceAuthorizationHolder,
    OemGenericSplashScreenFragment.Listener,
    OnboardingIntroFragment.Listener,
    OemTrialAccessFragment.Listener {

    /**
     * These fields are filled by DependencyLocator at the start of onCreate. If its component is
     * null, nothing is injected and the first read of any of them throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var viewModelProvider: ViewModelProvider.Factory
    @Inject lateinit var appConfiguration: AppConfiguration
    @Inject lateinit var hotzoneController: HotzoneController
    @Inject lateinit var serviceManager: ServiceManager
    @Inject lateinit var resourceUrlDownloader: ResourceUrlDownloader
    @Inject lateinit var generalInfo: GeneralInfo
    @Inject lateinit var analyticsTracker: AnalyticsService
    @Inject lateinit var userProfileRepository: UserProfileRepository
    @Inject lateinit var adsRepository: AdsRepository
    @Inject lateinit var myLibraryCatalog: MyLibraryCatalog
    @Inject lateinit var userSettings: UserSettings
    @Inject lateinit var clientConfigRepository: ClientConfigRepository
    @Inject lateinit var navBarController: NavigationBarController
    @Inject lateinit var permissionHelper: PermissionHelperWrapper
    @Inject lateinit var deepLinking: DeepLinking
    @Inject lateinit var navigationController: NavigationController

    /**
     * Holds only the two hotzone registrations. It is filled in onStart and cleared in onStop,
     * while `disposable` lives until onDestroy.
     */
    private val hotzoneSubscription = CompositeDisposable()

    private lateinit var routerFragment: RouterFragment
    private lateinit var dialogRouterFragment: RouterFragment

    /**
     * Returns null until onCreate has taken the router from the layout, so code reached through
     * NavigationActivity can check for it instead of hitting an uninitialized lateinit.
     */
    override val mainRouter: RouterFragment?
        get() = if (::routerFragment.isInitialized) routerFragment else null

    override val dialogRouter: RouterFragment?
        get() = if (::dialogRouterFragment.isInitialized) dialogRouterFragment else null

    internal lateinit var viewModel: MainViewModel

    override lateinit var hotzonePopupPresenter: HotzonePopupPresenter
    /**
     * Both observers are built in initializeHotzonePresenter during onCreate, so they are already
     * set when onStart registers them.
     */
    private var hotzoneObserver: HotzoneController.HotzoneObserver? = null
    private var hotzoneUiObserver: HotzoneController.HotzoneObserver? = null
    // Whether the last hotzone status this activity saw was active: only then does an inactive one mean leaving
    private var inHotzone = false

    private var hotspotSearchDialog: AlertDialog? = null

    /**
     * Request codes let onActivityResult tell child results apart. handleActionRequest passes -1
     * instead while a splash is on the dialog stack, and the splash is then set as the target
     * fragment.
     */
    private val OnboardingRequestCode = 4001
    private val OnboardingIntroRequestCode = 4002
    private val AuthorizationRequestCode = 4003
    private val AuthorizationSignUpRequestCode = 4004
    private val TrialAccessRequestCode = 4005

    private lateinit var navigationBar: ViewGroup
    private lateinit var navigationBarContainer: ViewGroup

    /**
     * Receives every key code seen by onKeyDown and feeds the send-feedback key-combo detector.
     */
    private val keyEvents: PublishSubject<Int> = PublishSubject.create()

    /**
     * Non-null while a migration prompt is up. showMigrationDialog returns early in that case, so
     * the prompt never stacks.
     */
    private var migrationDialog: Dialog? = null
    internal val disposable = CompositeDisposable()

    private var updateManager: UpdateManager? = null

    /**
     * Starts true and is set true again by allowHotZonePopup when the splash closes or location
     * permission is granted.
     */
    override var isHotZonePopupAllowed: Boolean = true

    /**
     * Keeps the last offline dialog so createOffLineDialog can avoid showing a second copy while
     * one is visible.
     */
    private var offLineDialog: Dialog? = null

    private lateinit var oemParams: AppConfiguration.OemBuildParams

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // base class and any restored fragments start running.
        DependencyLocator.component?.inject(this)

        super.onCreate(savedInstanceState)
        applyTheme()
        setContentView(R.layout.oem_main)


        oemParams = appConfiguration.oemParams
        navigationBar = findViewById(R.id.navigation_bar)
        navigationBarContainer = findViewById(R.id.navigation_bar_container)
        // Both routers are the fragments inflated by their FragmentContainerViews, so after
        // recreation these are the restored instances with their backstacks intact.
        dialogRouterFragment = findViewById<FragmentContainerView>(R.id.dialog_fragment_container).getFragment()
        routerFragment = findViewById<FragmentContainerView>(R.id.fragment_container_view).getFragment()
        // A non-empty dialog router means the stack survived recreation, so a splash is pushed
        // only on a fresh start.
        if (!dialogRouterFragment.isNotEmpty) {
            pushSplash()
        }

        initializeHotzonePresenter()

        // Needs both routers assigned above and the navigation bar view found.
        navBarController.setupNavigationBar(routerFragment, dialogRouterFragment,
                this, navigationBar)


        // Keeps a subscription open for the activity's lifetime; both the value and error handlers
        // ignore what they receive.
        disposable.add(
                unauthorizedServiceNotValidObservable()

                        .subscribe(
                                { }

                        ) { }
        )


        // When an authorized service is reported invalid, signRequired clears both stacks and may
        // prompt for sign-in.
        disposable.add(
                authorizedServiceNotValidObservable()

                        .subscribe { signRequired(it) }
        )

        // Errors from this download become completion, so a failed fetch neither crashes the app
        // nor reaches the empty error handler.
        disposable.add(
                resourceUrlDownloader
                        .download(true)
                        .onErrorComplete()

                        .subscribe({ }, { })
        )

        // UpdateManager is told about onResume, onActivityResult and onDestroy below, so it must
        // exist before those callbacks run.
        updateManager = UpdateManager(this)
        resourceUrlDownloader.downloadAsync()
        // The checker's callbacks run later and read viewModel, which observeViewModel assigns two
        // lines down.
        initDeviceAuthorizationChecker()
        restoreListeners()
        observeViewModel()
        // Runs after restoreListeners, so popup fragments are closed only once every surviving
        // fragment has its listener back.
        dialogRouterFragment.closePopupFragments()
        // May call viewModel.logout, so it has to stay after observeViewModel, which assigns
        // viewModel.
        checkAuth0SessionIfNeeded()

        // Example: a 24px status bar and a 48px navigation bar give the content 24px top padding,
        // the navigation bar container 48px bottom padding, and the dialog container both.
        // Returning the insets unconsumed lets children still see them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_root_view)) { _, insets ->
            // top inset pads the content, bottom inset pads the navigation bar and dialogs
            val barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            findViewById<View>(R.id.navigation_bar_container).setPadding(0, 0, 0, barInsets.bottom)
            val fragmentContainer = findViewById<View>(R.id.fragment_container_view)
            val topInset = barInsets.top
            fragmentContainer.setPadding(0, topInset, 0, 0)
            findViewById<View>(R.id.dialog_fragment_container).setPadding(0, topInset, 0, barInsets.bottom)
            insets
        }
        // A launch URI whose query has a token or code parameter is handed to the social sign-in
        // flow as a successful AuthorizationRequestCode result.
        if (intent.isSignInBundle()) {
            clientConfigRepository.processSocialSignInResult(
                    AuthorizationRequestCode, Activity.RESULT_OK, intent)
        }

        initSendFeedbackComboDetector()
    }

    override fun onDestroy() {
        disposable.clear()
        updateManager?.onDestroy()
        super.onDestroy()
    }

        /**
         * buffer(4, 1) emits a sliding window of the last four key codes, and only the exact
         * sequence up, down, up, down passes the filter. Pressing up, down, up, down, up, down
         * matches twice, at key four and key six. throttleFirst lets just the first match through
         * if both fall within 1.5 seconds.
         */
        private fun initSendFeedbackComboDetector() {
        val comboDebug = listOf(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN,
                KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN)
        disposable.add(keyEvents
                .buffer(comboDebug.size, 1)
                .filter { it == comboDebug }
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe({
                    SendFeedBack.sendFeedback(this, disposable)
                }, {
                }))
    }

        /**
         * Every key is recorded but still passed to super, so normal key handling such as volume
         * changes is unaffected.
         */
        override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        keyEvents.onNext(keyCode)
        return super.onKeyDown(keyCode, event)
    }

        /**
         * Runs only when there is a primary service, the OEM config enables Auth0 sessions, and
         * the account is not a device account. Stored credentials that are still valid are fetched
         * asynchronously into Auth0SessionCallback. Without valid credentials the user is logged
         * out through the view model.
         */
        private fun checkAuth0SessionIfNeeded() {
        val service = serviceManager.primaryService ?: return
        if (!appConfiguration.oemParams.useAuth0SessionAndIdToken ||
                service.isDeviceAccount) return

        val account = Auth0(
                appConfiguration.oemParams.auth0ClientId,
                appConfiguration.oemParams.auth0Domain
        )
        val authenticationClient = AuthenticationAPIClient(account)
        // Credentials are read from the SharedPreferencesStorage for this context, so they persist
        // across launches.
        val credentialsManager = CredentialsManager(authenticationClient, SharedPreferencesStorage(this))
        if (credentialsManager.hasValidCredentials()) {
            credentialsManager.getCredentials(Auth0SessionCallback(
                    this, service, authenticationClient, credentialsManager))
        } else {
            viewModel.logout()
        }
    }



        /**
         * getIdentifier returns 0 when no layout with that name exists in the package. SDK mode
         * always gets the empty splash. Otherwise the generic splash is used when the Arkansas
         * layout is absent, and the Arkansas splash when it is present. Only the empty and generic
         * splashes get this activity as listener.
         */
        private fun createSplashScreen(): BaseFragment {
        val arkansasSplashScreenRes = resources.getIdentifier("fragment_splash_arkansas",
                "layout", packageName)
        val bundle = Bundle()
        bundle.putInt("layoutId", arkansasSplashScreenRes)
        return if (appConfiguration.appMode.isSdkMode) {
            OemEmptySplashScreenFragment.newInstance().apply {
                this.listener = this@Main
            }
        } else if (arkansasSplashScreenRes == 0) {
            OemGenericSplashScreenFragment.newInstance().apply {
                listener = this@Main
            }
        } else {
            OemArkansasSplashScreenFragment.newInstance()
        }
    }

        /**
         * The observer gets a pair of hotzone status and a flag. Content screens are dropped only
         * when the new status is inactive, the flag is true and the previous status was active.
         * For example, active then inactive with the flag set removes them, while inactive
         * followed by inactive does nothing, because inHotzone is already false.
         */
        private fun initializeHotzonePresenter() {
        val presenter = HotzonePopupPresenter(this, this)
        hotzonePopupPresenter = presenter
        hotzoneObserver = HotzoneController.HotzoneObserver { pair ->
            hotzonePopupPresenter.onHotzoneChanged(pair.first)
            if (!pair.first.isActive() && pair.second && inHotzone) {
                // leaving a hotzone drops the screens that showed its content
                val mainRouter = NavigationController.getMainRouter(this)
                if (mainRouter != null) {
                    mainRouter.backstack?.let { backstack ->
                        for (fragment in backstack) {
                            if (fragment is PublicationsListFragment || fragment is SearchFragment ||
                                    fragment is BooksListFragment) {
                                mainRouter.remove(fragment as BaseFragment)
                            }
                        }
                    }
                }
                val dialogRouter = NavigationController.getDialogRouter(this)
                if (dialogRouter != null) {
                    dialogRouter.backstack?.let { backstack ->
                        for (fragment in backstack) {
                            // On the dialog stack only book details screens are removed.
                            if (fragment is BookDetailsFragment) {
                                dialogRouter.remove(fragment)
                            }
                        }
                    }
                }
            }
            // Recorded after the check above, so the next notification compares against this
            // status.
            inHotzone = pair.first.isActive()
        }
        // This observer only ever hides the hotspot search dialog. It is shown from
        // onRequestPermissionsResult.
        hotzoneUiObserver = HotzoneController.HotzoneObserver {
            updateHotspotSearchDialog(false)
        }
        // The presenter is attached to the decor view, so hotzone popups can show above both
        // routers.
        presenter.start(window.decorView)
    }

        /**
         * Getting the view model from this activity's viewModelStore returns the same instance
         * after a configuration change, so splash state survives rotation.
         */
        private fun observeViewModel() {
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)
                .get(MainViewModel::class.java)
        viewModel.splashState.observe(this
                , Observer { state ->
            state ?: return@Observer
            handleSplashState(state)
        })
        // Each action request is unwrapped with take(), and a null result is skipped.
        viewModel.actionRequest.observe(this, Observer {
            it?.take()?.also { handleActionRequest(it) }
        })
    }

        /**
         * Loading, GDPR and Authorization act only when an OemGenericSplashScreenFragment is on
         * the dialog stack. The safe cast makes them no-ops otherwise. Closed tears the splash
         * down and lets deferred hotzone popups appear.
         */
        private fun handleSplashState(state: MainSplashState) {
        when (state) {
            MainSplashState.Loading -> {
                val splash = getSplashFragment() as? OemGenericSplashScreenFragment
                splash?.showLoading()
            }
            MainSplashState.GDPR -> {
                val splash = getSplashFragment() as? OemGenericSplashScreenFragment
                splash?.showGdrpConsentDialog()
            }
            MainSplashState.Authorization -> {
                val splash = getSplashFragment() as? OemGenericSplashScreenFragment
                splash?.showLoginScreen()
            }
            MainSplashState.Closed -> {
                closeSplash()
                allowHotZonePopup()
            }
        }
    }

        private fun handleActionRequest(action: MainActionRequest) {
        when (action) {
            is MainActionRequest.OpenTrial -> {
                // needSkip goes straight to the same path as pressing "try for free", without
                // showing the trial screen.
                if (action.needSkip)
                    onTryForFreePressed()
                else {
                    val args = Bundle()
                    args.putBoolean("IS_FREE_TRIAL_EXPIRED", action.isExpired)
                    args.putLong("DAYS_LEFT_ON_FREE_TRIAL", action.daysBeforeExpire)
                    val splash = getSplashFragment()
                    // With a splash present the trial screen gets -1 and the splash as its target.
                    // Without one, TrialAccessRequestCode routes its result through
                    // onActivityResult to onTrialFinished.
                    val requestCode = if (splash == null) TrialAccessRequestCode else -1
                    navigationController.openTrialAccess(dialogRouter, args, requestCode)
                            .also {
                                if (it is OemTrialAccessFragment) {
                                    it.listener = this
                                }
                                it.setTargetBaseFragment(splash)
                            }
                }
            }
            is MainActionRequest.OpenOnboardingIntro -> {
                val splash = getSplashFragment()
                val requestCode = if (splash == null) OnboardingIntroRequestCode else -1
                // The intro flag is cleared before the screen opens, so it is not requested again
                // even if the user leaves it early.
                userSettings.setNeedShowOnboardingIntro(false)
                navigationController.openOnboardingIntro(dialogRouter, Bundle(), requestCode)
                        .also {
                            if (it is OnboardingIntroFragment) {
                                it.listener = this
                            }
                            it.setTargetBaseFragment(splash)
                        }
            }
            is MainActionRequest.ShowOnboardingReenabled -> showOnboardingReenabled()
            is MainActionRequest.OpenOnboarding -> {
                val splash = getSplashFragment()
                // Same routing as the trial screen: OnboardingRequestCode only when no splash is
                // present. The requested destination is passed in the bundle and comes back as
                // DESTINATION_SCREEN_KEY.
                val requestCode = if (splash == null) OnboardingRequestCode else -1
                Bundle().apply {
                    putString("DESTINATION_SCREEN_KEY", action.destination)
                    navigationController.openOnboarding(dialogRouter, this, requestCode)
                            .setTargetBaseFragment(splash)
                }
            }
            is MainActionRequest.OpenSignIn -> {
                analyticsTracker.screen_auth_sign_in(this)
                navigationController.openAuthorization(dialogRouter,
                        AuthorizationRequestCode)
            }
            is MainActionRequest.OpenSignUp -> {
                Bundle().apply {
                    putBoolean("is_user_signing_up", true)
                    putBoolean("show_skip_button", action.canSkip)
                    // Social sign-in or web registration go through the authorization screen with
                    // the sign-up flags, and otherwise the native registration screen opens. Both
                    // use AuthorizationSignUpRequestCode, so onActivityResult handles their
                    // results the same way.
                    if (appConfiguration.features.isSocialSigninEnabled ||
                            appConfiguration.oemParams.useWebRegistration) {
                        navigationController.openAuthorization(
                                dialogRouter, this,
                                AuthorizationSignUpRequestCode)
                    } else {
                        navigationController.openRegistration(
                                dialogRouter, this,
                                AuthorizationSignUpRequestCode
                        )
                    }
                }
            }
            is MainActionRequest.OpenPaymentFlow -> {
                navigationController.openPaymentOptions(dialogRouter, null)
            }
        }
    }

        /**
         * The dialog router is popped to its root before the splash is added on top.
         */
        private fun pushSplash() {
        val fragment = createSplashScreen()

        dialogRouterFragment.popToRoot()
        dialogRouterFragment.add(fragment) {
        }
    }

        /**
         * Created once and reused. Later calls to initDeviceAuthorizationChecker, from the retry
         * button or a service mismatch, just run check() again on the same instance.
         */
        private var checker: DeviceAuthorizationChecker? = null


        override val deviceAuthorizationChecker: DeviceAuthorizationChecker?
            get() = checker

    private fun initDeviceAuthorizationChecker() {
        if (checker == null) {
            // Cancelling the authorization check closes the activity before running the base
            // cancel.
            checker = object : DeviceAuthorizationChecker(this, true, false) {
                override fun cancel() {

                    finish()
                    super.cancel()
                }

            }.apply {
                // When the checker shows its dialog, the offline dialog is shown. A granted
                // authorization continues the launch in handleAuthorization, and a refusal closes
                // the activity.
                setOnDialogDisplayed { createOffLineDialog() }
                setAuthorization { _, _, _ -> handleAuthorization() }
                setNegativeResult { finish() }
                setNegativeResultMessage(resources.getString(
                        R.string.dlg_authorization_required))
            }
        }
        checker?.check()
    }

    /**
     * A new dialog is shown when none exists yet or the previous one is no longer showing, so
     * repeated checker reports never stack copies.
     */
    private fun createOffLineDialog() {
        offLineDialog?.also {
            if (!it.isShowing) {
                showOfflineDialog()
            }
        } ?: showOfflineDialog()
    }

        /**
         * Both stacks are emptied whatever the account type, and only non-device accounts are then
         * prompted to sign in again.
         */
        private fun signRequired(it: Service) {
        routerFragment.clear()
        dialogRouterFragment.clear()
        if (!it.isDeviceAccount) {
            showMigrationDialog()
        }
    }

    /**
     * Any offline prompt is closed first, since authorization succeeded.
     */
    private fun handleAuthorization() {
        offLineDialog?.dismiss()

        val service = serviceManager.primaryService
        val oemServiceName = generalInfo.serviceName
        // A primary service whose name differs from the OEM service name is removed, the user may
        // be asked to sign in, and authorization starts over. The launch does not continue in that
        // pass.
        if (service != null && service.name != oemServiceName) {
            serviceManager.remove(service.name, false)

            if (!service.isDeviceAccount) {
                showMigrationDialog()
            }
            initDeviceAuthorizationChecker()
            return
        }

        val catalog = CatalogManager.get(service)

        val openActions = mutableListOf<Completable>()

        // Onboarding counts as pending when the user setting says so or the OEM config shows a
        // login on the splash.
        val showOnboarding = userSettings.onboardingState ||
                appConfiguration.oemParams.showSplashLogin
        // When no onboarding is pending, or on the Kyoskoymas build, the root screen is prepared
        // here. An empty or updating catalog adds a wait for the next CatalogReady event, and any
        // other catalog opens the root screen at once.
        if (!showOnboarding || appConfiguration.appBuild.isKyoskoymas) {
            if (catalog != null &&
                    (catalog.isEmpty || catalog.isUpdating)) {
                val catalogObservable = RxBus.getDefault()
                        .observerFor(CatalogReady::class.java)
                        .firstOrError()
                        .ignoreElement()
                openActions.add(catalogObservable.onErrorComplete())
            } else {

                setRootControllerIfNeeded()
            }
        }

        service?.apply {
            // Profile data is fetched only when the service has no account number yet or no user
            // profile id.
            if (accountNumber == 0L || userInfo?.userProfileId == null) {
                openActions += Completable.fromAction {
                    userProfileRepository.getUserSocialProfile(this, true)
                }.subscribeOn(Schedulers.io())
                        .onErrorComplete()

                openActions += AccountManagmentService.getCurrentProfile(this)
                        .toObservable().ignoreElements()
                        .onErrorComplete()
            }
        }

        // Every load below turns its errors into completion, so one failing request cannot stop
        // the merge from completing.
        openActions += ClientConfigService.getThumbnailUrl(service).toObservable().ignoreElements()
                .onErrorComplete()

        openActions += adsRepository.loadBanners().ignoreElement().onErrorComplete()

        openActions += Completable.fromCallable { myLibraryCatalog
                .getMessagesAsync() }.onErrorComplete()

        processIntent(intent)

        // An article id in the launch URI is opened as part of the splash wait. The intent is then
        // cleared, so the deferredDeepLink call from closeSplash finds no data and does not open
        // the article a second time.
        intent.data?.getQueryParameter("article_id")?.also { articleId ->
            openActions += openArticle(articleId)
            intent = null
        }

        // Sets a minimum splash time. With splashDuration 3 and every load done in 1 second,
        // content is reported at 3 seconds. If the catalog wait takes 5 seconds, it is reported at
        // 5.
        openActions += Completable.timer(
                oemParams.splashDuration.toLong(),
                TimeUnit.SECONDS, Schedulers.computation())

        // The merge completes only when every action has completed, including the CatalogReady
        // wait when one was added.
        disposable.add(
                Completable.merge(openActions)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorComplete()
                        .subscribe {
                            // Skips the view model when the activity is already finishing, for
                            // example after the user cancelled.
                            if (!isFinishing) {
                                viewModel.onContentLoaded()
                            }
                        }
        )
    }

        /**
         * Handles a new intent in order: social sign-in result, AppsFlyer deep link when the URI
         * contains the configured host, the "openDeeplink" parcel, then the command link.
         */
        override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.isSignInBundle()) {
            clientConfigRepository.processSocialSignInResult(
                    AuthorizationRequestCode, Activity.RESULT_OK, intent)
        }
        if (appConfiguration.oemParams.appsFlyerDeeplinkHost.isNotEmpty()) {
            intent.data?.let {
                if (it.toString().contains(appConfiguration.oemParams.appsFlyerDeeplinkHost)) {
                    AppsFlyerLib.getInstance().performOnDeepLinking(intent, this)
                }
            }
        }
        processIntent(intent)
        deferredDeepLink(intent)
    }

                /**
                 * AppsFlyer links are handed to the SDK, and nothing else is done with them.
                 * Otherwise the intent's data URI is used, or the "command" extra is parsed as a
                 * URI when there is no data.
                 */
                private fun deferredDeepLink(intent: Intent?) {
        if (appConfiguration.oemParams.appsFlyerDeeplinkHost.isNotEmpty() && intent != null &&
                intent.data?.toString()?.contains(appConfiguration.oemParams.appsFlyerDeeplinkHost) == true) {
            AppsFlyerLib.getInstance().performOnDeepLinking(intent, this)
            return
        }

        var commandUri = intent?.data
        if (intent == null || commandUri == null) {
            val command = intent?.extras?.getString("command")
            if (command != null) {
                commandUri = Uri.parse(command)
            }
        }
        commandUri ?.also { uri ->
            var articleId = if (uri.isHierarchical) uri.getQueryParameter("article_id") else null
            if (articleId == null) {
                // Commands that are not hierarchical URIs carry the id after "article_id="; without
                // it the id stays empty and no article is opened.
                articleId = uri.toString().substringAfter("article_id=", "")
            }
            if (articleId.isNotNullNorEmpty()) {
                // The article opens independently of the deep-link parse below. Both run for the
                // same URI.
                disposable.add(openArticle(articleId).subscribeEmpty())
                setIntent(null)
            }
            disposable.add(
                    deepLinking.parseDeepLinkCommand(uri)

                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { wrapper ->
                                wrapper?.value?.also { deepLinkItem ->
                                    when {
                                        // A dravinoJwt authorization link logs in through a
                                        // fresh device authorization checker. Every other item is
                                        // opened as a screen.
                                        deepLinkItem is DeepLinkItem.Authorization &&
                                                deepLinkItem.signInProvider == "dravinoJwt" -> {
                                            // A dravinoJwt authorization link logs in through a
                                            // new device authorization checker, and the disposable
                                            // it returns is tracked with the activity's others.
                                            navigationController.buildDeviceAuthorizationChecker(this)
                                                    .also { disposable.add(it.handleAutoLogin(deepLinkItem)) }

                                        }
                                        else -> navigationController.openFragment(
                                                routerFragment, dialogRouterFragment, deepLinkItem)
                                    }

                                    // The intent is cleared only once a deep-link item was
                                    // produced, so a later call does not replay it.
                                    setIntent(null)
                                }
                            }
            )
        }
    }

        /**
         * The article is fetched for the primary service with "bookmarks" and the OEM publisher
         * channel as socialProfileId. On success it is post-processed and pushed onto the dialog
         * stack. A null article makes the !! throw inside doOnSuccess. RxJava turns that into an
         * error, which onErrorComplete swallows like any load failure, so the returned Completable
         * always completes.
         */
        private fun openArticle(articleId: String): Completable {
        val service = serviceManager.primaryService
        val publisherChannel = oemParams.publisherChannel
        return ArticleService.getArticle(
                service,
                articleId,
                "bookmarks",
                mapOf("socialProfileId" to publisherChannel))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { article ->
                    OemArticlePostProcessor(this).process(article!!)
                    dialogRouterFragment.add(ArticleDetailsFragment.getInstance(article))
                }
                .doOnError { }
                .ignoreElement()
                .onErrorComplete()
    }

        /**
         * Only one prompt exists at a time. Each button dismisses it and clears the field so a
         * later call can show it again, and sign-in opens the authorization screen.
         */
        private fun showMigrationDialog() {
        if (migrationDialog != null) {
            return
        }
        androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(getString(R.string.migration_sign_in, appConfiguration.appName))
                .setPositiveButton(R.string.sing_in) { dialog, _ ->
                    dialog.dismiss()
                    navigationController.openAuthorization(this)
                    migrationDialog = null
                }
                .setNegativeButton(R.string.btn_cancel) { dialog, _ ->
                    dialog.dismiss()
                    migrationDialog = null
                }
                .show().also { migrationDialog = it }
    }

        override fun onStart() {
        super.onStart()
        // Registration returns disposables that go into hotzoneSubscription, so onStop can drop
        // both together.
        hotzoneSubscription.add(hotzoneController.registerObserver(hotzoneObserver))
        hotzoneSubscription.add(hotzoneController.registerUiObserver(hotzoneUiObserver))
    }

        override fun onStop() {
        super.onStop()
        hotzoneSubscription.clear()
        hotzoneController.onUnregisterObserver()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The change is forwarded explicitly to each BaseFragment on both stacks.
        sendConfigurationChanged(routerFragment, newConfig)
        sendConfigurationChanged(dialogRouterFragment, newConfig)
    }

        private fun sendConfigurationChanged(routerFragment: RouterFragment,
                                         newConfig: Configuration) {
        routerFragment.backstack
                .filterIsInstance(BaseFragment::class.java)
                .forEach { it.onConfigurationChanged(newConfig) }
    }

        /**
         * The dialog is created on first show and reused after that. Hiding before it exists does
         * nothing.
         */
        private fun updateHotspotSearchDialog(isShown: Boolean) {

        if (isShown) {

            if (hotspotSearchDialog == null) {
                hotspotSearchDialog = getAlertDialog(
                        this,
                        R.layout.dialog_search_hotspot_progress,
                        true)
            }
            hotspotSearchDialog?.show()
        } else {
            hotspotSearchDialog?.dismiss()
        }
    }

        override fun onResume() {
        super.onResume()
        // A prompt left open is rebuilt on resume. The field is cleared first because
        // showMigrationDialog returns early while it is set.
        migrationDialog?.also {
            it.dismiss()
            migrationDialog = null
            showMigrationDialog()
        }
        hotzonePopupPresenter.refresh()
        hotzoneController.onApplicationResume(this)

        updateManager?.onResume()
    }

        override fun onBackPressed() {
        // With a splash on top, back goes straight to the system handler. With any dialog-stack
        // entry, the dialog router handles it first. If nothing handles it, the main router steps
        // back while it holds more than one entry, and otherwise the system handler runs.
        val handled = if (isSplashFragmentAtTop()) {
            super.onBackPressed()
            return
        } else if (hasVisibleDialog()) {
            dialogRouterFragment.handleBack()
        } else {
            false
        }
        if (!handled) {
            if (routerFragment.childFragmentManager.backStackEntryCount > 1) {
                routerFragment.handleBack()
            } else {
                super.onBackPressed()
            }
        }
    }

        private fun isSplashFragmentAtTop(): Boolean {
        // The splash is at the top only when its index is the last one. An index of -1 never
        // matches, because the size is checked to be positive.
        if (dialogRouterFragment.backstackSize > 0) {
            val splashIndex = getSplashFragmentIndex()
            return splashIndex == dialogRouterFragment.backstackSize - 1
        }
        return false
    }

        private fun getSplashFragment(): BaseFragment? {
        val splashFragmentIndex = getSplashFragmentIndex()
        return if (splashFragmentIndex == -1) null
        else dialogRouterFragment.backstack[splashFragmentIndex] as? BaseFragment
    }

        /**
         * Returns the index of the first OemGenericSplashScreenFragment on the dialog stack, or -1
         * when there is none.
         */
        private fun getSplashFragmentIndex(): Int {
        dialogRouterFragment.backstack.forEachIndexed { ind, f ->
            if (f is OemGenericSplashScreenFragment) {
                return ind
            }
        }
        return -1
    }

        private fun closeSplash() {
        // When the navigation bar is hidden, the content's bottom margin is removed so it fills
        // the space the bar left.
        if (navBarController.isNavigationBarVisible()) {
            navigationBarContainer.visibility = View.VISIBLE
        } else {
            navigationBarContainer.visibility = View.GONE
            (findViewById<View>(R.id.fragment_container_view)
                    .layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
        }

        val dialogsBeforeSplash = mutableListOf<Fragment>()
        if (dialogRouterFragment.backstackSize > 0) {
            val topDialogFragment = dialogRouterFragment.backstack[dialogRouterFragment.backstackSize - 1]
            if (topDialogFragment is ArticleDetailsFragment) {
                dialogsBeforeSplash += topDialogFragment
            }
        }

        // The root screen is opened before the splash goes, so content is already beneath it. The
        // call does nothing if handleAuthorization already opened one.
        setRootControllerIfNeeded()

        // The splash is popped when it is on top. Otherwise a screen was pushed above it, such as
        // an article from a launch link, and the splash is removed from under that screen.
        if (isSplashFragmentAtTop()) {
            dialogRouterFragment.popBackStack()
        } else {
            getSplashFragment()?.also {
                dialogRouterFragment.remove(it)
            }
        }

        // Deep links that arrived during launch are handled only now, after the root screen
        // exists.
        deferredDeepLink(intent)
    }

    /**
     * Returns true when the completed fragment was handled here. The onboarding branch returns
     * onOnboardingFinished's false, and unknown fragments also return false.
     */
    override fun onTargetFragmentCompleted(
            fragment: BaseFragment,
            resultCode: Int,
            data: Intent?): Boolean {
        when (fragment) {
            is OnboardingIntroFragment -> {
                onOnboardingIntroCompleted(resultCode)
            }
            is OemOnboardingFragment -> {
                return onOnboardingFinished(resultCode, data)
            }
            is OemTrialAccessFragment -> {
                onTrialFinished()
            }
            else -> {
                return false
            }
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results go to the update manager, the base class and the top visible fragment before
        // this activity matches its own request codes.
        updateManager?.onActivityResult(requestCode, resultCode)
        super.onActivityResult(requestCode, resultCode, data)
        getTopViewFragment()?.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == AuthorizationSignUpRequestCode -> {
                when (resultCode) {
                    Activity.RESULT_OK -> viewModel.onUserSignedUp()
                    // For sign-up, RESULT_OK means signed up and 2 means skipped. Any other code
                    // is ignored.
                    2 -> viewModel.onUserSkippedSigningUp()
                }
            }
            requestCode == AuthorizationRequestCode -> {
                // Any authorization result other than cancelled counts as authorized.
                if (resultCode != Activity.RESULT_CANCELED) {
                    viewModel.onUserAuthorized()
                }
            }
            requestCode == OnboardingIntroRequestCode -> {
                onOnboardingIntroCompleted(resultCode)
            }
            requestCode == OnboardingRequestCode -> {
                onOnboardingFinished(resultCode, data)
            }
            requestCode == TrialAccessRequestCode -> {
                onTrialFinished()
            }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper.onPermissionResult(this, requestCode, permissions, grantResults)

        getTopViewFragment()?.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The checks below run only while fine location permission is held. If location fencing is
        // then active, its opt-out is cleared and the hotspot search dialog shown. Hotzone popups
        // are allowed either way.
        if (permissionHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (hotzoneController.checkLocationFencing()) {
                hotzoneController.setLocationFencingOptout(false, true)
                updateHotspotSearchDialog(true)
            }
            allowHotZonePopup()
        }
    }

    /**
     * Results reported by navigation fragments go through the same handler as real activity
     * results.
     */
    override fun onNavigationActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onActivityResult(requestCode, resultCode, data)
    }

        private fun Intent?.isSignInBundle(): Boolean {
        return this?.data?.queryParameterNames?.run{
            contains("token") ||
                    contains("code")
        } ?: false
    }

        /**
         * Runs only when the intent has extras. A glance command first rewrites the intent into a
         * view intent, so the later article_id and command handling read its URI. An
         * "openDeeplink" parcel opens its screen directly.
         */
        private fun processIntent(intent: Intent?) {
        intent?.extras?.also {
            handleGlanceDeepLinkIfNeeded(intent)
            it.getParcelable<DeepLinkItem>("openDeeplink")?.also { deepLinkItem ->
                navigationController.openFragment(
                        routerFragment,
                        dialogRouterFragment,
                        deepLinkItem)
            }
        }
    }

        private fun handleGlanceDeepLinkIfNeeded(intent: Intent): Boolean {
        val deepLinkCommand = intent.extras?.getString("glanceDeeplink")
        return if (deepLinkCommand != null) {
            with(intent) {
                action = Intent.ACTION_VIEW
                data = Uri.parse(deepLinkCommand)
            }
            true
        } else false
    }

        /**
         * A dialog-stack entry, splash included, takes precedence over the main stack when results
         * and permission answers are forwarded.
         */
        private fun getTopViewFragment(): Fragment? {
        return if (hasVisibleDialog()) dialogRouterFragment.topFragment
        else getTopNonDialogFragment()
    }

        private fun getTopNonDialogFragment(): BaseFragment? {
        if (routerFragment.backstackSize > 0) {
            return routerFragment.topBaseFragment
        }
        return null
    }

        private fun hasVisibleDialog(): Boolean = dialogRouterFragment.backstackSize >= 1

        override fun onGdrpAccepted() {
        viewModel.onGdrpAccepted()
    }

        /**
         * Declining the GDPR consent closes the app.
         */
        override fun onGdrpCanceled() {

        finish()
    }

        override fun onSignInPressed() {
        viewModel.onSignInPressed()
    }

        override fun onChoosePressed() {
        viewModel.onOnboardingIntroChoosePressed()
    }

        override fun onMaybeLaterPressed() {
        viewModel.onTrialCancelled()
    }

        override fun onTryForFreePressed() {
        viewModel
                .onTryForFreePressed()
    }

        override fun onExpiredTrialSubscribePressed() {
        viewModel.onExpiredTrialSubscribePressed()
    }

        /**
         * A result code of 2 means onboarding was skipped. The method always returns false, which
         * onTargetFragmentCompleted passes on.
         */
        private fun onOnboardingFinished(resultCode: Int, data: Intent?): Boolean {
        val destinationScreen = data?.getStringExtra("DESTINATION_SCREEN_KEY")
        val skip = resultCode == 2
        viewModel.onOnboardingFinished(skip, destinationScreen)
        return false
    }

        /**
         * Only RESULT_CANCELED counts as cancelled, and every other code is treated as completed.
         */
        private fun onOnboardingIntroCompleted(resultCode: Int) {
        val canceled = resultCode == Activity.RESULT_CANCELED
        viewModel.onOnboardingIntroCompleted(canceled)
    }

        /**
         * Every completion of the trial screen is reported as a cancellation, whatever its result
         * code.
         */
        private fun onTrialFinished() {
        viewModel.onTrialCancelled()
    }

        /**
         * Retry reruns the device authorization check, and cancel closes the activity. The dialog
         * is kept in offLineDialog so handleAuthorization can dismiss it.
         */
        private fun showOfflineDialog() {

        AlertDialog.Builder(this, R.style.Theme_Dravino_Light_Dialog_Alert)
                .setTitle(R.string.error_dialog_title)
                .setMessage("You need internet for the first launch")
                .setPositiveButton(R.string.btn_retry) { dialog, _ ->
                    dialog.dismiss()
                    initDeviceAuthorizationChecker()
                }
                .setNegativeButton(R.string.btn_cancel) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                .create().also {
                    offLineDialog = it
                    it.show()
                }
    }

        private fun allowHotZonePopup() {
        isHotZonePopupAllowed = true
        hotzonePopupPresenter.showDeferredHotZonePopup()
    }

        /**
         * The restart action finishes this activity and starts a new one in a new task.
         * exitProcess(0) then ends the process, so the app comes back with fresh in-memory state.
         */
        private fun showOnboardingReenabled() {
        val snackbar = Snackbar.make(findViewById(R.id.main_root_view),
                "Onboarding reenabled",
                Snackbar.LENGTH_LONG)
        snackbar.setAction("Restart") {
            finish()
            val restartIntent = Intent(this, Main::class.java)
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(restartIntent)
            exitProcess(0)
        }
        snackbar.show()
    }

        /**
         * Fragments recreated by the system hold no reference to this activity's listener. Only
         * dialog-stack screens need it, and they get it back here.
         */
        private fun restoreListeners() {
        for (fragment in dialogRouterFragment.backstack) {
            when (fragment) {
                is OemGenericSplashScreenFragment -> fragment.listener = this
                is OnboardingIntroFragment -> fragment.listener = this
                is OemTrialAccessFragment -> fragment.listener = this
            }
        }
    }

        /**
         * Runs only while the main router is empty, so calls from both handleAuthorization and
         * closeSplash open a single root screen chosen by the OEM default start screen.
         */
        private fun setRootControllerIfNeeded() {

        if (!routerFragment.isNotEmpty) {
            when (appConfiguration.oemParams.defaultStartScreen) {
                AppConfiguration.DefaultStartScreen.Home -> {
                    navigationController.openHome(routerFragment, "TopNews")
                }
                AppConfiguration.DefaultStartScreen.Library -> {
                    navigationController.openLibrary(routerFragment)
                }
                AppConfiguration.DefaultStartScreen.Catalog -> {
                    navigationController.openLocalStore(routerFragment)
                }
            }
        }
    }
}
