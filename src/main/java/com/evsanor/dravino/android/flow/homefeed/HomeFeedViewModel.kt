/*
 * Drives the home feed screen. It turns actions into a token load from the server, a banner
 * analytics call, or a saved feed position. It also listens on the app-wide RxBus for
 * onboarding-finished and primary-service-added events and turns them into an effect and a state.
 * Every Rx subscription goes into one CompositeDisposable, which is disposed in onCleared.
 */
package com.evsanor.dravino.android.flow.homefeed

import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.events.OnboardingFinishedEvent
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.net.HomeFeedService
import com.evsanor.dravino.android.flow.homefeed.HomeFeedContract.Action
import com.evsanor.dravino.android.flow.homefeed.HomeFeedContract.Effect
import com.evsanor.dravino.android.flow.homefeed.HomeFeedContract.State
import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.HomeFeedViewNavigationMenuController
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class HomeFeedViewModel(
    private val appConfiguration: AppConfiguration,
    private val userSettings: UserSettings,
    private val analyticsService: AnalyticsService
) : BaseViewModel<Action, State, Effect>() {

    /**
     * The state starts as Idle until a primary service event arrives.
     */
    override fun createInitialState(): State = State.Idle

    /**
     * Holds the bus subscriptions and the network calls. Once disposed, any later addition is
     * disposed straight away.
     */
    private val subscription = CompositeDisposable()

    override fun handleAction(event: Action) {
        when (event) {
            Action.OnLastTokenRequire -> loadLastToken()
            is Action.OnTrackAnalyticsEvent -> analyticsService.PR_Banner(
                event.card,
                event.action,
                event.context
            )
            is Action.OnArticleItemClicked -> rememberFeedPosition(event.token)
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so subscription must stay
     * declared above this block or it would be null here.
     */
    init {
        subscription += RxBus.getDefault().observerFor(OnboardingFinishedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                setEffect(Effect.OnHideOnBoardingBanner)
            }

        subscription += RxBus.getDefault().observerFor(ServiceAdded::class.java)
            .filter { it.service.isPrimary }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                setState(State.ServiceProvidedState(it))
            }
    }

    /**
     * The feed reopens at the opened article: its token is kept locally and sent to the server
     * (a failed send is ignored). Articles without a token leave the saved place unchanged.
     */
    private fun rememberFeedPosition(token: String?) {
        if (token.isNullOrEmpty()) {
            return
        }
        userSettings.saveHomeFeedToken(token)
        // onErrorComplete turns a failed send into completion, so the empty subscribe never
        // reaches the global Rx error handler.
        subscription += HomeFeedService.submitToken(token).onErrorComplete().subscribe()
    }

    private fun loadLastToken() {
        // On failure the error is only logged and no effect is sent, so the view gets no token.
        subscription += HomeFeedService.getLastToken().subscribe({
            setEffect(Effect.OnLastTokenProvided(it))
        }) {
            Timber.e(it)
        }
    }

    fun isInterestEditEnabled(): Boolean {
        // This reads a global singleton, not an injected dependency.
        return HomeFeedViewNavigationMenuController.instance.isEditInterestsSupported
    }

    fun isSmartEdition(): Boolean {
        return appConfiguration.appMode.isSmartEdition
    }

    fun needShowBanner(screenName: String): Boolean {
        return userSettings.needShowOnboardingFinishedBanner(screenName)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops the bus listeners and cancels any pending token requests when the
        // ViewModel is destroyed.
        subscription.dispose()
    }
}
