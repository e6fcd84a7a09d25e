/*
 * MainViewModel decides what the main screen shows at startup. It publishes a splash state
 * (loading, GDPR consent, authorization or closed) through splashState, and one-off navigation
 * commands through actionRequest. The host calls onContentLoaded once content is ready, then
 * reports user actions back (GDPR accepted, onboarding finished, signed up, authorized); each one
 * either opens the next screen or closes the splash through hideSplash. Flags kept in
 * UserSettings, such as splash passed, GDPR accepted and last splash-login time, carry these
 * decisions across launches. Bus listeners and background loads share one CompositeDisposable,
 * which is cleared in onCleared.
 */
package com.evsanor.dravino.android.oem

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.onboarding.model.OnboardingStatus
import com.evsanor.dravino.android.onboarding.model.OnboardingStatusController
import com.evsanor.dravino.android.onboarding.model.OnboardingStatusService
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.settings.model.OnboardingReenabled
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class MainViewModel(
    private val appConfiguration: AppConfiguration,
    private val userSettings: UserSettings,
    private val serviceManager: ServiceManager,
    private val deviceAuthorizationManager: DeviceAuthorizationManager
): ViewModel() {
    /**
     * setSplashStateIfNotClosed never moves this away from Closed, but showGdprLogin and
     * showSplashLogin assign their states even after Closed.
     */
    val splashState = MutableLiveData<MainSplashState>()
    /**
     * Navigation commands for the host; each assignment replaces the previous request.
     */
    val actionRequest = MutableLiveData<MainActionRequest>()

    /**
     * Holds the two bus listeners, onboarding status loads and trial status fetches, so all of
     * them stop together in onCleared.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Outside SDK mode the splash always starts as Loading; in SDK mode it does only when a forced
     * or first-time splash login applies.
     */
    init {
        splashState.value =
            if (isShowingSplashWhileLoading()) MainSplashState.Loading
            else MainSplashState.Closed
        subscribeOnSignOut()
        subscribeOnOnboardingReenabled()
    }

    /**
     * Returns false only when the status has free trial bundles and is also a trial; any other
     * combination allows skipping.
     */
    private fun canTrialBeSkipped(status: UserSubscriptionStatus): Boolean {
        return !status.hasFreeTrialBundles() || !status.isTrial
    }

    private fun hideSplash() {
        markSplashPassed()
        setSplashStateIfNotClosed(MainSplashState.Closed)
    }

    /**
     * All four conditions must hold, so turning off showSplashLogin or the user setting disables
     * forced registration entirely.
     */
    private fun isForcedToRegister() =
        !isRegistered() && supportSplashLogin()
                && userSettings.isNeedToShowSplashLogin
                && needToShowSplashByFrequency()

    private fun isMandatoryAuthorization() =
        appConfiguration.oemParams.mandatoryAuthorization

    /**
     * Stays true until markSplashPassed runs, which happens for registered users in
     * onContentLoaded and in hideSplash.
     */
    private fun isNeededToLogin() = !userSettings.isSplashPassed && supportSplashLogin()

    /**
     * A missing primary service counts as unregistered.
     */
    private fun isRegistered() = serviceManager.primaryService?.isRegisteredUser == true

    private fun isShowingSplashWhileLoading() =
       !appConfiguration.appMode.isSdkMode
        || isForcedToRegister() || isNeededToLogin()

    /**
     * With onboardingState off, completion runs at once with UNKNOWN; otherwise the controller
     * loads the status and adds its work to subscriptions.
     */
    private fun loadOnboardingStatus(completion: (onboardingStatus: OnboardingStatus) -> Unit) {
        if (userSettings.onboardingState) {
            OnboardingStatusController.instance.loadOnboardingStatus(
                ServiceLocator.getInstance().service, subscriptions, completion
            )
        } else completion(OnboardingStatus.UNKNOWN)
    }

    private fun markSplashPassed() {
        userSettings.isSplashPassed = true
    }

    /**
     * For EveryDay the elapsed milliseconds since the last shown time are compared with days times
     * 86400000, the milliseconds in a day; with one day and a last showing two hours ago, 7200000
     * < 86400000 gives true. Once gives true only while no showing has been recorded, because
     * showSplashLogin stores a nonzero time.
     */
    private fun needToShowSplashByFrequency(): Boolean {
        return when(appConfiguration.oemParams.splashScreenLoginFrequency) {
            AppConfiguration.SplashLoginFrequency.EveryTime -> true
            AppConfiguration.SplashLoginFrequency.EveryDay ->
                System.currentTimeMillis() - userSettings.lastTimeSplashLoginShown <
                        appConfiguration.oemParams.splashScreenLoginFrequencyDays * 86400000
            AppConfiguration.SplashLoginFrequency.Once
            -> userSettings.lastTimeSplashLoginShown == 0L
            AppConfiguration.SplashLoginFrequency.Never
            -> false
        }
    }

    private fun openOnboarding(destination: String) {
        actionRequest.value = MainActionRequest.OpenOnboarding(destination)
    }

    private fun openOnboardingIntro() {
        actionRequest.value = MainActionRequest.OpenOnboardingIntro()
    }

    private fun openSignUp() {
        // The flag passed is the inverse of the mandatoryAuthorization setting.
        actionRequest.value = MainActionRequest.OpenSignUp(!isMandatoryAuthorization())
    }

    private fun openTrialScreen() {
        // The status is fetched on the io scheduler and handled on the main thread, because
        // LiveData.value may only be set there.
        subscriptions.add(
            Single.fromCallable {
                SubscriptionService.getSubscriptionStatus(
                    ServiceLocator.getInstance().serviceManager.primaryService
                )
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status, _ ->
                    actionRequest.value = MainActionRequest.OpenTrial(
                        status.isTrialExpired, status.daysBeforeExpiration().toLong(),
                        canTrialBeSkipped(status)
                    )
                }
        )
    }

    private fun setSplashStateIfNotClosed(state: MainSplashState) {
        // Closed is final for this helper, so a late Loading request cannot reopen a splash the
        // user has already passed.
        if (splashState.value != MainSplashState.Closed) {
            splashState.value = state
        }
    }

    private fun showGdprLogin() {
        if (splashState.value != MainSplashState.GDPR) {
            splashState.value = MainSplashState.GDPR
        }
    }

    private fun showSplashLogin() {
        // The timestamp is written only on the change to Authorization, so repeated calls do not
        // push back the time used by needToShowSplashByFrequency.
        if (splashState.value != MainSplashState.Authorization) {
            splashState.value = MainSplashState.Authorization
            userSettings.lastTimeSplashLoginShown = System.currentTimeMillis()
        }
    }

    private fun subscribeOnOnboardingReenabled() {
        subscriptions.add(
            RxBus.getDefault().observerFor(OnboardingReenabled::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Resets the splash and onboarding flags so the next onContentLoaded runs
                    // onboarding again; the re-enabled request is sent only after the status is
                    // saved, and a failed save goes to the default error consumer.
                    val status = OnboardingStatus.Companion.valueOf(it.status)
                    userSettings.onboardingState = false
                    userSettings.isSplashPassed = false
                    userSettings.setNeedShowOnboardingIntro(true)
                    subscriptions.add(
                        OnboardingStatusService().saveOnboardingStatus(status)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                           actionRequest.value = MainActionRequest
                                               .ShowOnboardingReenabled()
                                       }, Functions.ERROR_CONSUMER)
                    )
                }
        )
    }

    private fun subscribeOnSignOut() {
        subscriptions.add(
            RxBus.getDefault().observerFor(ServiceAdded::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Despite the method name this reacts to ServiceAdded events, showing the
                    // login splash whenever forced registration applies at that moment.
                    if (isForcedToRegister()) {
                        showSplashLogin()
                    }
                }
        )
    }

    private fun supportSplashLogin() =
        appConfiguration.oemParams.showSplashLogin

    fun logout() {
        // Deauthorize comes first so that authorize starts from a cleared primary service.
        deviceAuthorizationManager.deauthorize(serviceManager.primaryService, false)
        deviceAuthorizationManager.authorize()
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes every tracked subscription but leaves the container usable.
        subscriptions.clear()
    }

    fun onContentLoaded() {
        loadOnboardingStatus { onboardingStatus ->
            if(onboardingStatus != OnboardingStatus.UNKNOWN) {
                // A known status is synced to the controller before any screen is chosen; UNKNOWN,
                // also produced when onboarding is off, is not synced.
                OnboardingStatusController.instance.sync(onboardingStatus)
            }
            val isRegistered = isRegistered()
            val showGdprSplash = appConfiguration.oemParams.showGdprConsentBanner
                    && !userSettings.gdprAccepted
            if (isRegistered) {
                // Marking registered users first makes isNeededToLogin false in the when below, so
                // they skip the login splash.
                markSplashPassed()
            }
            // GDPR consent comes first, then the login splash, onboarding and its intro
            when {
                showGdprSplash -> showGdprLogin()

                (isNeededToLogin() || isForcedToRegister()) -> showSplashLogin()

                // This onboarding path runs only when the splash login is unsupported; it goes to
                // sign-up for a paid app that shows register and requires authorization, and to
                // home otherwise.
                !isRegistered &&
                        userSettings.onboardingState &&
                        !supportSplashLogin() &&
                        !userSettings.isOnboardingPassed -> {
                    openOnboarding(
                        if (!appConfiguration.oemParams.isFreeApp
                            && !appConfiguration.oemParams.hideRegister
                            && appConfiguration.oemParams.mandatoryAuthorization
                        ) "DESTINATION_SCREEN_SIGN_UP"
                            else "DESTINATION_SCREEN_HOME"
                    )
                }

                userSettings.onboardingState && userSettings.needShowOnboardingIntro() ->
                    openOnboardingIntro()

                else -> hideSplash()
            }
        }
    }

    fun onExpiredTrialSubscribePressed() {
        actionRequest.value = MainActionRequest.OpenPaymentFlow()
    }

    /**
     * Once gdprAccepted is true, a second onContentLoaded skips the GDPR branch and goes on to the
     * later checks.
     */
    fun onGdrpAccepted() {
        userSettings.gdprAccepted = true
        if (isForcedToRegister()) {
            onSignInPressed()
        } else {
            onContentLoaded()
        }
    }

    fun onOnboardingFinished(isSkipped: Boolean, destination: String?) {
        OnboardingStatusController.instance.send(isSkipped)
        // Both branches close the splash; the sign-up destination also requests the sign-up screen
        // afterwards.
        if (destination == "DESTINATION_SCREEN_SIGN_UP") {
            hideSplash()
            openSignUp()
        } else {
            hideSplash()
        }
    }

    fun onOnboardingIntroChoosePressed() {
        openOnboarding("DESTINATION_SCREEN_HOME")
    }

    fun onOnboardingIntroCompleted(isSkipped: Boolean) {
        // Only a skipped intro reports to the controller; a completed one just closes the splash.
        if (isSkipped) OnboardingStatusController.instance.send(true)
        hideSplash()
    }

    fun onSignInPressed() {
        actionRequest.value = MainActionRequest.OpenSignIn()
    }

    fun onTrialCancelled() {
        hideSplash()
    }

    fun onTryForFreePressed() {
        // Mandatory authorization for unregistered users is checked before onboarding, so they
        // reach sign-up first.
        when {
            isMandatoryAuthorization() && !isRegistered() -> openSignUp()
            userSettings.onboardingState && userSettings.needShowOnboarding() ->
                openOnboarding("DESTINATION_SCREEN_HOME")
            else -> hideSplash()
        }
    }

    fun onUserAuthorized() {
        if (userSettings.onboardingState) {
            // The splash returns to Loading while the onboarding status reloads, unless it is
            // already Closed.
            setSplashStateIfNotClosed(
                if (isShowingSplashWhileLoading()) MainSplashState.Loading
                    else MainSplashState.Closed
            )
            loadOnboardingStatus { status ->
                OnboardingStatusController.instance.updateLocal(status)
                when (status) {
                    // Any status other than COMPLETED or CANCELLED_OR_ABORTED, UNKNOWN included,
                    // opens the onboarding intro.
                    OnboardingStatus.COMPLETED, OnboardingStatus.CANCELLED_OR_ABORTED
                        -> hideSplash()
                    else -> openOnboardingIntro()
                }
            }
        } else {
            hideSplash()
        }
    }

    fun onUserSignedUp() {
        // Signing up and skipping sign-up both lead to the trial screen, built from the fetched
        // subscription status.
        openTrialScreen()
    }

    fun onUserSkippedSigningUp() {
        openTrialScreen()
    }
}
