/*
 * Handles accounts menu actions. Loading takes the service manager's services, turns them into
 * account items through the mapper and publishes them as state, then reports the selected service
 * as an effect. A premium-trial banner is included only when trial and subscription checks pass,
 * and analytics events are sent when it is presented and when it is clicked. singlePanel should be
 * set before LoadAccounts, because it decides whether a service is preselected.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.menu

import com.evsanor.dravino.android.accounts.mapper.account.AccountPmMapper
import com.evsanor.dravino.android.accounts.settings.fragment.menu.AccountsMenuContract.Action
import com.evsanor.dravino.android.accounts.settings.fragment.menu.AccountsMenuContract.Effect
import com.evsanor.dravino.android.accounts.settings.fragment.menu.AccountsMenuContract.State
import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.repository.SubscriptionRepository

class AccountsMenuViewModel(
    private val accountPmMapper: AccountPmMapper,
    private val userSettings: UserSettings,
    private val serviceManager: ServiceManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val serviceReachability: ServiceReachability,
    private val analyticsTracker: AnalyticsService,
) : BaseViewModel<Action, State, Effect>() {

    /**
     * Read on each LoadAccounts; when true, no service is selected and no OnSelectedServiceUpdate
     * effect is sent.
     */
    var singlePanel: Boolean = false

    /**
     * Requires network and draviNoOnline, and is false whenever isOfflineAvailable is true.
     */
    private fun canAddAccount(): Boolean {
        return NetworkConnectionManager.isNetworkAvailable() &&
                serviceReachability.draviNoOnline() &&
                !serviceReachability.isOfflineAvailable()
    }

    private fun getAccounts(resetSelected: Boolean, service: Service?) {
        // In single-panel mode no service is preselected; otherwise fall back to the first one
        val selectedService = if (!singlePanel) {
            val firstService = serviceManager.services.firstOrNull()
            // Example: resetSelected false with service S keeps S; resetSelected true or a null
            // service picks the first service, which is null when there are no services.
            if (resetSelected || service == null) firstService else service
        } else null

        // Computed once so the analytics event and the mapper see the same decision.
        val needShowBanner = needShowBanner()
        if (needShowBanner) {
            analyticsTracker.PR_Banner(
                AnalyticsTracker.BannerType.PremiumTrial,
                AnalyticsTracker.BannerAction.Presented,
                AnalyticsTracker.BannerContext.Accounts,
            )
        }

        // The same mapper instance is reused, and apply overwrites its fields on every load before
        // map reads them.
        val accountItems = accountPmMapper.apply {
            canAddAccount = canAddAccount()
            this.needShowBanner = needShowBanner
            this.selectedService = selectedService
            isUserAuthorized = serviceManager.isAuthorized
        }.map(serviceManager.services)

        setState(State.ServicesLoaded(accountItems))
        // The effect follows the state and is skipped when no service is selected.
        selectedService?.let { setEffect(Effect.OnSelectedServiceUpdate(it)) }
    }

    private fun needShowBanner(): Boolean {
        // If the trial is unavailable in user settings, the banner is ruled out before any
        // subscription lookup.
        if (userSettings.isTrialAvailable().not()) return false

        val subscriptionStatus = serviceManager.primaryService
            ?.let { subscriptionRepository.subscription(it)?.data() }
        // Only an unlimited subscription blocks the banner here; a missing primary service or
        // missing subscription data leaves the status null.
        if (subscriptionStatus?.isUnlimited == true) {
            return false
        }
        // Example: a primary service marked eligible but with one offline service gives false; a
        // missing primary service also gives false.
        return serviceManager.primaryService?.trialEligibility?.eligible == true &&
                serviceManager.offlineServices.isEmpty()
    }

    private fun onTrialClicked() {
        analyticsTracker.PR_Banner(
            AnalyticsTracker.BannerType.PremiumTrial,
            AnalyticsTracker.BannerAction.Proceed,
            AnalyticsTracker.BannerContext.Accounts,
        )
        setEffect(Effect.OpenPaymentFlow)
    }

    override fun createInitialState(): State = State.InitialState

    override fun handleAction(event: Action) {
        // For OnSignInRequire, the flag is false when there is no primary service.
        when (event) {
            is Action.LoadAccounts -> getAccounts(event.resetSelected, event.service)
            is Action.OnSignInRequire -> setEffect(
                Effect.OnAuthRequired(
                    iaUserRegistered = serviceManager.primaryService?.isRegisteredUser == true
                )
            )
            is Action.OnTrialClicked -> onTrialClicked()
        }
    }
}
