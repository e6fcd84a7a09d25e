/*
 * Maintains one published flag saying whether translation should be on, and recomputes it when the
 * hotzone status, service reachability, subscription changes, added services or auto-translation
 * flow updates arrive. Each trigger goes through reloadTranslationStatus, which first fetches a
 * missing subscription status for the primary service. updateTranslationEnabled then evaluates the
 * rule and pushes the result to both the subject and the auto-translation repository. All
 * subscriptions share one CompositeDisposable created with the controller, and bus events are
 * observed on the Android main thread.
 */
package com.evsanor.dravino.android.core.translation

import com.evsanor.dravino.android.di.ServiceLocator

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.SubscriptionChangedEvent
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.BehaviorSubject
class TranslationController(
    private val reachabilityService: ServiceReachability,
    private val hotzoneController: HotzoneController,
    private val appConfiguration: AppConfiguration,
    val autoTranslationRepository: AutoTranslationRepository
) {
    /**
     * Being a BehaviorSubject, it replays the latest computed value to each new subscriber.
     */
    val isTranslationEnabled: BehaviorSubject<Boolean> = BehaviorSubject.create()

    private var disposable = CompositeDisposable()

    init {
        // Seeded before any observer is registered, so subscribers see a definite false before the
        // first evaluation runs.
        isTranslationEnabled.onNext(false)
        initHotzoneObserver()
        initReachabilityObserver()

        disposable.add(
            RxBus.getDefault().observerFor(SubscriptionChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reloadTranslationStatus() }, Functions.ERROR_CONSUMER)
        )

        disposable.add(
            RxBus.getDefault().observerFor(ServiceAdded::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reloadTranslationStatus() }, Functions.ERROR_CONSUMER)
        )

        disposable.add(
            RxBus.getDefault().observerFor(AutoTranslationFlowUpdated::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reloadTranslationStatus() }, Functions.ERROR_CONSUMER)
        )
    }

    private fun checkTranslationStatus() {
        updateTranslationEnabled()
    }

    private fun hasUnlimitedPremium(): Boolean {
        val userService = ServiceLocator.getInstance().serviceManager.primaryService
        val status = userService?.subscriptionStatus

        // Registered users of the smart edition count as premium whatever their subscription;
        // everyone else needs a loaded status marked unlimited, and a null status or missing
        // service yields false.
        return if (appConfiguration.appMode.isSmartEdition &&
            userService?.isRegisteredUser == true
        ) {
            true
        } else {
            return status != null && status.isUnlimited
        }
    }

    private fun initHotzoneObserver() {
        disposable.add(hotzoneController.registerObserver {
            // Being inside a hotzone enables translation without a subscription, so the flag is
            // evaluated directly; outside one, reload first makes sure the subscription status is
            // loaded.
            if (isInHotzone())
                checkTranslationStatus()
            else
                reloadTranslationStatus()
        })
    }

    private fun initReachabilityObserver() {
        disposable.add(
            reachabilityService.listen(object : ServiceReachability.Listener {
                override fun accept(services: MutableList<Service>) = reloadTranslationStatus()
            })
        )
    }

    private fun isInHotzone() = hotzoneController.lastStatus.isActive()

    private fun isOfflineAvailable() = reachabilityService.isOfflineAvailable

    private fun isTranslationFeatureEnabled(): Boolean =
        appConfiguration.features.isTranslateEnabled

    private fun reloadTranslationStatus() {
        val service = ServiceLocator.getInstance().serviceManager.primaryService
        val status = service?.subscriptionStatus

        // With no primary service at all, evaluation runs immediately, and only the hotzone can
        // then enable translation.
        if (service != null && status == null) {
            // Subscription status is not loaded yet: fetch it on the main thread before checking
            // Tied to the controller's disposables so the pending fetch belongs to them.
            disposable.add(SubscriptionService.getSubscriptionStatusAsync(service)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result: UserSubscriptionStatus? ->
                    if (result != null)
                        // A null result skips evaluation and leaves the previous flag in place.
                        checkTranslationStatus()
                }, Functions.ERROR_CONSUMER))
        } else {
            checkTranslationStatus()
        }
    }

    private fun updateTranslationEnabled() {
        // For example, with offline available the result is false regardless; with no offline
        // option, outside a hotzone, with a limited subscription, it is also false; inside a
        // hotzone with the feature switched on, it is true.
        val isTranslationEnabled = !isOfflineAvailable() &&
                (isInHotzone() || hasUnlimitedPremium()) &&
                isTranslationFeatureEnabled()
        // Emits only on a change, so subscribers are not notified of repeated equal values; the
        // repository is still updated on every evaluation.
        if (this.isTranslationEnabled.value != isTranslationEnabled) {
            this.isTranslationEnabled.onNext(isTranslationEnabled)
        }

        autoTranslationRepository.updateAutoTranslationEnabled(isTranslationEnabled)
    }
}
