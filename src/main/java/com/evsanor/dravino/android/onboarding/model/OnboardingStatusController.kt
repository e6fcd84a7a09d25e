/*
 * Keeps the onboarding flag in user settings and the server's onboarding status in step, and tells
 * the UI through onSkippedHandler whether onboarding counts as skipped. One shared instance is
 * created eagerly in the companion, and its init subscribes to ServiceAdded events; these fetch
 * the server status and apply it through updateLocal. send and sync work out a status from the
 * local settings and push it with OnboardingStatusService. updateLocal goes the other way and
 * writes a server status into the settings.
 */
package com.evsanor.dravino.android.onboarding.model

import timber.log.Timber
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class OnboardingStatusController {
    /**
     * Holds the ServiceAdded listener and every save or load started here, so they all share one
     * lifetime.
     */
    private val subscriptions = CompositeDisposable()

    companion object {
        private var _instance: OnboardingStatusController? = OnboardingStatusController()

        @JvmStatic
        val instance: OnboardingStatusController
            get() {
                return _instance?: throw Exception("OnboardingStatusController: _instance is null")
            }
    }

    /**
     * The default does nothing until a caller assigns it. It receives true when onboarding counts
     * as skipped or cancelled.
     */
    var onSkippedHandler: (Boolean) ->Unit = { _ ->  }

    init {
        subscribeOnSignOut()
    }

    private fun loadOnboardingStatus(service: Service?, completion: (OnboardingStatus) -> Unit) {
        loadOnboardingStatus(service, subscriptions, completion)
    }

    private fun subscribeOnSignOut(){
        val subscription = RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                val ssId = it?.service

                // A refresh from the server starts only when a device-account service arrives with
                // serviceFrom set while onboarding is still switched on in the settings.
                if(ssId != null && ssId.isDeviceAccount && it.serviceFrom != null &&
                    ServiceLocator.getInstance().userSettings.onboardingState){
                    loadOnboardingStatus(ssId){
                        // Applies the fetched status through the shared companion instance rather
                        // than through this.
                        instance.updateLocal(it)
                    }
                }
            }

        subscriptions.add(subscription)

    }

    public fun markOnboardingCompleted(){
        ServiceLocator.getInstance().userSettings.disableOnboarding()
    }

    fun send(isSkipped: Boolean){
        // A passed onboarding wins over a skip: isSkipped=true with isOnboardingPassed true still
        // saves COMPLETED. When neither holds the status stays UNKNOWN, and UNKNOWN is not sent.
        var onboardingStatus = OnboardingStatus.UNKNOWN

        if(ServiceLocator
                .getInstance()
                .userSettings
                .isOnboardingPassed){
            onboardingStatus = OnboardingStatus.COMPLETED
        }
        else if(isSkipped){
            onboardingStatus = OnboardingStatus.CANCELLED_OR_ABORTED
        }

        if(onboardingStatus != OnboardingStatus.UNKNOWN){
            val subscription = OnboardingStatusService()
                .saveOnboardingStatus(onboardingStatus)
                .subscribeEmpty()
            subscriptions.add(subscription)
        }

        // Unlike sync, this calls the handler only for a skip, and then always with true.
        if(isSkipped){
            onSkippedHandler.invoke(isSkipped)
        }
    }

    fun sync(status: OnboardingStatus?){
        val userSettings = ServiceLocator.getInstance().userSettings
        var subscription: Single<*>? = null
        var isSkipped = false
        // Example: CANCELLED_OR_ABORTED while onboarding is not passed locally turns it off on
        // start and reports a skip without saving anything. If it was passed, the server is set to
        // COMPLETED instead.
        if(status == OnboardingStatus.COMPLETED){
            ServiceLocator.getInstance().userSettings.disableOnboarding()
        } else if (status == OnboardingStatus.CANCELLED_OR_ABORTED){
            ServiceLocator.getInstance().userSettings.disableOnboardingOnStart()
            if (userSettings.isOnboardingPassed) {
                subscription = OnboardingStatusService().saveOnboardingStatus(OnboardingStatus.COMPLETED)
            } else{
                isSkipped = true
            }
        } else if (status == OnboardingStatus.NOT_COMPLETED){
            if (userSettings.isOnboardingPassed) {
                subscription = OnboardingStatusService().saveOnboardingStatus(OnboardingStatus.COMPLETED)
            } else if(userSettings.onboardingState && !userSettings.needShowOnboarding() && !userSettings.needShowOnboardingIntro()) {
                subscription = OnboardingStatusService().saveOnboardingStatus(OnboardingStatus.CANCELLED_OR_ABORTED)
                isSkipped = true
            }
        }

        if(subscription != null){
            subscriptions.add(subscription.subscribeEmpty())
        }

        // Called on every path, including a null or UNKNOWN status, where it receives false.
        onSkippedHandler.invoke(isSkipped)
    }

    fun updateLocal(status: OnboardingStatus){
        if(status == OnboardingStatus.COMPLETED){
            ServiceLocator.getInstance().userSettings.disableOnboarding()
        }
        else{
            ServiceLocator.getInstance().userSettings.enableOnboarding()
        }
        onSkippedHandler.invoke(status == OnboardingStatus.CANCELLED_OR_ABORTED)
    }

    /**
     * A null service answers UNKNOWN at once on the calling thread. Otherwise completion runs
     * later on the main thread; on an error the error is only logged and completion is not called.
     */
    fun loadOnboardingStatus(service: Service?, disposable: CompositeDisposable, completion: (OnboardingStatus) -> Unit){
        val ssId = service
        if(ssId != null){
            val subscription = OnboardingStatusService()
                .getOnboardingStatus(ssId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    completion.invoke(it)
                }, {
                    Timber.e(it)
                })
            disposable.add(subscription)
        }else{
            completion.invoke(OnboardingStatus.UNKNOWN)
        }
    }
}
