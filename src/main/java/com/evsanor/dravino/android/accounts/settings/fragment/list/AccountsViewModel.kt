/*
 * Drives an accounts settings list: UI actions come in through handleAction, update the selected
 * service, and go back to the view as one-shot effects such as reload, details, delete prompt and
 * loading state. Construction subscribes to bus events for added primary services and to
 * reachability changes, which refresh the menu, and logs a screen analytics event. Deletion runs
 * as an Rx chain and deauthorization as an IO coroutine. Both deauthorize the selected service,
 * authorize again if no primary service is left, then reload or open the local store.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.list

import androidx.lifecycle.viewModelScope

import com.evsanor.dravino.android.accounts.settings.fragment.list.AccountsContract.Action
import com.evsanor.dravino.android.accounts.settings.fragment.list.AccountsContract.Effect
import com.evsanor.dravino.android.accounts.settings.fragment.list.AccountsContract.State
import com.evsanor.dravino.android.banners.TrialBannerPresenterInterface
import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.net.AccountManagmentService
import com.evsanor.dravino.android.core.net.TrialEligibilityService
import com.evsanor.dravino.android.core.repository.ClientConfigRepository
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.plusAssign

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountsViewModel(
    private val serviceReachability: ServiceReachability,
    private val trialEligibilityService: TrialEligibilityService,
    private val analyticsTracker: AnalyticsService,
    private val deviceAuthorizationManager: DeviceAuthorizationManager,
    private val socialSignInManager: ClientConfigRepository
) : BaseViewModel<Action, State, Effect>() {

    /**
     * Holds every Rx subscription made here so that onCleared can dispose them together.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Can be null; in that case each reachability change reloads the menu at once, without an
     * eligibility check.
     */
    private val trialPresenter: TrialBannerPresenterInterface? =
        ServiceLocator.getInstance().trialBannerPresenter
    private val hotzoneController: HotzoneController by lazy {
        ServiceLocator.getInstance().hotzoneController
    }
    private val serviceManager: ServiceManager by lazy {
        ServiceLocator.getInstance().serviceManager
    }
    /**
     * Set by a valid selection or by a bus event for an added primary service. Cleared by
     * ClearService or when no account is authorized any more. Delete and deauthorize act only on
     * this value.
     */
    var selectedService: Service? = null
        private set

    init {
        listenForServiceUpdates()
        initServiceReachability()
        analyticsTracker.PR_Accounts()
    }

    /**
     * The finally block always hides the loading indicator, even after an exception, which is only
     * logged. With no selection the indicator just turns on and off.
     */
    private fun deauthorizeAccountConfirm() = viewModelScope.launch(Dispatchers.IO) {
        try {
            setEffect(Effect.LoadingEffect(true))
            selectedService?.let {
                // The second argument is true only for non-primary services.
                deviceAuthorizationManager.deauthorize(it, it.isPrimary.not())
                // Deauthorizing the last primary service leaves none, so authorize is called again
                // before the follow-up routing.
                if (serviceManager.primaryService == null) deviceAuthorizationManager.authorize()
                onPostDeauthorized()
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        } finally {
            setEffect(Effect.LoadingEffect(false))
        }
    }

    private fun deleteAccountConfirm() {
        // The loading indicator shows on subscribe and hides on terminate, which covers both
        // completion and error. Post-deauthorization routing runs only on success; failures are
        // only logged.
        subscriptions += AccountManagmentService.deleteAccount(selectedService)
            .andThen(processAuthorizationService())
            .doOnSubscribe { setEffect(Effect.LoadingEffect(true)) }
            .doOnTerminate { hideLoadingEffect() }
            .subscribe({ runPostDeauthorized() }, { timber.log.Timber.e(it) })
    }

    /**
     * Only asks the view to confirm the deletion, and does nothing without a selection. The actual
     * deletion waits for DeleteAccountConfirm.
     */
    private fun deleteAccountRequire() = selectedService?.run {
        setEffect(Effect.OnAccountDelete)
    }

    private fun hideLoadingEffect() {
        setEffect(Effect.LoadingEffect(false))
    }

    private fun runPostDeauthorized() {
        onPostDeauthorized()
    }

    /**
     * Runs inside the Completable after the server delete, so it executes on whatever thread that
     * chain completes on.
     */
    private fun runProcessAuthorization() {
        analyticsTracker.PR_Account_Delete(true)
        selectedService?.run {
            deviceAuthorizationManager.deauthorize(this, this.isPrimary.not())
            if (serviceManager.primaryService == null) deviceAuthorizationManager.authorize()
        }
    }

    override fun onCleared() {
        super.onCleared()
        subscriptions.dispose()
    }

    /**
     * A null or unknown id does nothing. A known one is handed to the view as an effect rather
     * than being selected directly.
     */
    fun init(serviceId: Long?) {
        serviceId?.let {
            serviceManager.getById(it)?.run {
                setEffect(Effect.OnServiceSelected(this))
            }
        }
    }

    override fun createInitialState(): State = State.InitialState

    override fun handleAction(event: Action) {
        when (event) {
            is Action.OnServiceSelected -> onServiceSelected(event.service)
            // Only drops the selection; no effect is sent.
            Action.ClearService -> selectedService = null
            Action.DeleteAccount -> deleteAccountRequire()
            Action.DeleteAccountConfirm -> deleteAccountConfirm()
            // A cancel records analytics with false; a confirmed delete records true in
            // runProcessAuthorization.
            Action.DeleteAccountCancel -> analyticsTracker.PR_Account_Delete(false)
            is Action.OnActivityResult -> handleActivityResult(event)
            Action.Deauthorize -> deauthorizeAccountConfirm()
        }
    }

    /**
     * Every result goes to both handlers, whatever its request code.
     */
    private fun handleActivityResult(event: Action.OnActivityResult) {
        hotzoneController.onActivityResult(event.resultCode)
        socialSignInManager.processSocialSignInResult(
            event.requestCode,
            event.resultCode,
            event.data
        )
    }

    private fun initServiceReachability() {
        subscriptions += serviceReachability.listenWithConsumer {
            onReachabilityChanged(it)
        }
        // Called after the listener above is registered, so any update it triggers reaches
        // onReachabilityChanged.
        serviceReachability.force()
    }

    private fun onReachabilityChanged(reachabilities: List<*>) {
        trialPresenter?.run {
            // When the banner is needed, the menu reload waits until the eligibility request ends.
            // The two-argument subscriber runs on success and on error alike.
            if (needShowBanner()) {
                subscriptions += trialEligibilityService.eligible()
                    .subscribe { _, _ -> setEffect(Effect.ReloadMenu(false)) }
                return
            }
        }
        setEffect(Effect.ReloadMenu(false))
    }

    private fun listenForServiceUpdates() {
        subscriptions += RxBus.getDefault()
            .observerFor(ServiceAdded::class.java)
            .filter(this::filterServiceAdded)
            .subscribe {
                acceptServiceAdded(it)
            }
    }

    /**
     * Only primary services pass, so adding a secondary account neither changes the selection nor
     * reloads.
     */
    private fun filterServiceAdded(added: ServiceAdded): Boolean =
        added.service.isPrimary

    private fun acceptServiceAdded(added: ServiceAdded) {
        selectedService = added.service
        setEffect(Effect.Reload)
    }

    private fun onPostDeauthorized() {
        // If removing the account leaves nothing authorized, the selection is cleared and the view
        // is sent to the local store; otherwise the list just reloads.
        if (!serviceManager.isAuthorized) {
            selectedService = null
            setEffect(Effect.OpenLocalStore)
        } else setEffect(Effect.Reload)
    }

    private fun onServiceSelected(service: Service?) {
        // A null or stale service (no longer known to the manager) causes a reload instead of
        // opening details.
        if (service == null || serviceManager.getById(service.id) == null) {
            setEffect(Effect.Reload)
            return
        }
        selectedService = service
        setEffect(Effect.OnDetailsOpen(service.id))
    }

    private fun processAuthorizationService(): Completable =
        Completable.fromAction { runProcessAuthorization() }

}
