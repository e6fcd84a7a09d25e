/*
 * Backs an account details screen. init resolves a Service by id, derives the screen's flags from
 * configuration and that service, then calls requestAccountInfo, which starts several independent
 * Rx requests that each copy their results into viewState. User actions arrive through
 * handleAction and become either one-shot effects or network calls whose outcomes are new effects,
 * state copies or a full refresh of the account info. Every Rx subscription is added to one
 * CompositeDisposable that is disposed in onCleared. currentService is shared mutable state read
 * by nearly every method; until init runs it is null, so the null-checked branches do nothing.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.accounts.interaction.GetAuthUrlUseCase
import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.events.AccountSettingChanged
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.hotzone.domain.ReconnectToExpiredHotZoneUseCase
import com.evsanor.dravino.android.core.net.AccountManagmentService
import com.evsanor.dravino.android.core.net.BehaviourProfilesService
import com.evsanor.dravino.android.core.net.BundleService
import com.evsanor.dravino.android.core.net.ExternalSystemsService
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.purchase.UserBundleProduct
import com.evsanor.dravino.android.core.repository.ClientConfigRepository
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.socialSignIn.LinkedSocialProfile
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.view.model.UserInfo
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class AccountDetailsViewModel(
    private val deviceAuthorizationManager: DeviceAuthorizationManager,
    private val appConfiguration: AppConfiguration,
    private val analyticsTracker: AnalyticsService,
    private val getAuthUrlUseCase: GetAuthUrlUseCase,
    private val clientConfigRepository: ClientConfigRepository,
    private val hotzoneController: HotzoneController,
    private val reconnectToExpiredHotZoneUseCase: ReconnectToExpiredHotZoneUseCase
) :
    BaseViewModel<AccountDetailsContract.Action, AccountDetailsContract.State, AccountDetailsContract.Effect>() {

    /**
     * Read by isServiceReachable, and forced to re-evaluate when the offline opt-out flag is
     * toggled.
     */
    private val serviceReachability = ServiceLocator.getInstance().serviceReachability
    private val serviceManager = ServiceLocator.getInstance().serviceManager
    /**
     * Collects every Rx subscription started here so that onCleared can cancel any still in
     * flight.
     */
    private val subscription = CompositeDisposable()

    /**
     * Assigned only in init; ToggleOfflineModeAction also changes its isOptOut flag in place.
     */
    private var currentService: Service? = null

    /**
     * True only for a non-null service that is not a device account and is valid, while the
     * network is available.
     */
    private fun canRequestUserInfo(): Boolean {
        val isNetworkAvailable = NetworkConnectionManager.isNetworkAvailable()
        // Uses plain let rather than ?.let, so the lambda receives the nullable value and must
        // check for null itself.
        return currentService.let {
            it != null && !it.isDeviceAccount && isNetworkAvailable && it.isValid
        }
    }

    /**
     * Shows loading while the cancel request runs. On success it clears loading and reloads all
     * account info so the bundle list reflects the cancellation. On failure it logs and emits the
     * error message.
     */
    private fun cancelUserBundle(bundleId: Int) {
        subscription += BundleService.cancelBundle(currentService, bundleId)
            .doOnSubscribe {
                setEffect(AccountDetailsContract.Effect.LoadingEffect(true))
            }
            .subscribe(
                {
                    setEffect(AccountDetailsContract.Effect.LoadingEffect(false))
                    requestAccountInfo()
                },
                {
                    Timber.e(it)
                    setEffect(AccountDetailsContract.Effect.ErrorEffect(it.message))
                }
            )
    }

    /**
     * Runs on the Default dispatcher. It deauthorizes the service and then authorizes again with
     * the same server URL and name, read from the service object it already holds.
     * RequireReloadEffect is emitted even when there is no current service.
     */
    private fun deauthorize() {
        viewModelScope.launch(Dispatchers.Default) {
            setEffect(AccountDetailsContract.Effect.LoadingEffect(true))
            currentService?.let {
                deviceAuthorizationManager.deauthorize(it, false)
                deviceAuthorizationManager.authorize(it.serverUrl, it.name)
            }
            setEffect(AccountDetailsContract.Effect.RequireReloadEffect)
        }
    }

    private fun handleSocialProfileClicked(
        provider: SocialSingInProvider,
        linkedSocialProfile: LinkedSocialProfile?
    ) {
        // An unlinked provider starts a social sign-in for the current service. Nothing happens if
        // there is no service.
        if (linkedSocialProfile == null) {
            currentService?.let {
                setEffect(AccountDetailsContract.Effect.OnSocialSignIn(provider, service = it))
            }
        } else {
            // A linked profile with a behaviour profile name fetches manage-subscription JSON. Its
            // params.url becomes the popup URL, and its title is used only when it is a JSON
            // primitive, otherwise null.
            linkedSocialProfile.associatedSubscriptionBehaviourProfileName?.let {
                subscription += BehaviourProfilesService.manageSubscription(it)
                    .subscribe({ jsonObject ->
                        val url = jsonObject.getAsJsonObject("params").get("url").asString
                        val title = if (jsonObject.get("title").isJsonPrimitive) {
                            jsonObject.get("title").asString
                        } else null

                        setEffect(
                            AccountDetailsContract.Effect.ShowLinkSocialPopUp(
                                provider,
                                viewState.value.libraryProfile,
                                title,
                                url
                            )
                        )
                    }, {
                        Timber.e(it)
                        // When the fetch fails, this falls back to the unlink popup, the same as
                        // the branch below. The flag is true only when an expired sponsorship
                        // sponsor id is present and the expired-hotspot popup feature is on.
                        setEffect(
                            AccountDetailsContract.Effect.ShowUnlinkSocialPopUp(
                                provider,
                                hotzoneController.expiredSponsorshipSponsorId.isNotNullNorEmpty() &&
                                        appConfiguration.features.expiredHotSpotPopupAvailable
                            )
                        )
                    })
            } ?: run {
                // A linked profile without a behaviour profile name goes straight to the unlink
                // popup.
                setEffect(
                    AccountDetailsContract.Effect.ShowUnlinkSocialPopUp(
                        provider,
                        hotzoneController.expiredSponsorshipSponsorId.isNotNullNorEmpty() &&
                                appConfiguration.features.expiredHotSpotPopupAvailable
                    )
                )
            }
        }
    }

    /**
     * Resolves an auth URL for the given profile and the current service, then asks the view to
     * open it.
     */
    private fun handleSubscription(profileId: String) {
        subscription += getAuthUrlUseCase.getAuthUrl(profileId, currentService)
            .subscribe({ urlString ->
                setEffect(AccountDetailsContract.Effect.OpenAuthEffect(urlString))
            }, {
                Timber.e(it)
                setEffect(AccountDetailsContract.Effect.ErrorEffect(it.message))
            })
    }

    /**
     * Every condition must hold: the feature is enabled, none of the alternative sign-in or
     * hide-register modes is on, the service is the primary non-device account, and the network is
     * available.
     */
    private fun isDeleteAccountAvailable(): Boolean {
        return appConfiguration.features.isDeleteAccountAvailable
                && !appConfiguration.features.isPianoSigninEnabled
                && !appConfiguration.features.isGigyaEnabled
                && !appConfiguration.features.isHideRegister
                && currentService != null
                && currentService!!.isPrimary
                && !currentService!!.isDeviceAccount
                && NetworkConnectionManager.isNetworkAvailable()
    }

    /**
     * True only when the service is offline and either opted out or reported reachable. An online
     * service always yields false.
     */
    private fun isServiceReachable() = currentService != null
            && currentService!!.isOffline
            && (currentService!!.isOptOut
            || serviceReachability.isReachable(currentService))

    /**
     * Requires social sign-in to be enabled and a primary, online, non-device-account service.
     */
    private fun isSocialProvidersAvailable() =
        appConfiguration.features.isSocialSigninEnabled
                && currentService != null
                && currentService!!.isPrimary
                && !currentService!!.isOffline
                && !currentService!!.isDeviceAccount

    private fun isUserSignedIn() = currentService != null && !currentService!!.isDeviceAccount

    /**
     * Subscriptions are shown outside smart edition when either direct payment or Google Play
     * in-app purchase is enabled.
     */
    private fun needShowSubscriptions(): Boolean {
        return !appConfiguration.appMode.isSmartEdition
                && (appConfiguration.features.enableDirectPayment
                || appConfiguration.features.googlePlayIapEnabled)
    }

    /**
     * The use case gets three callbacks. The first and third both request a reload, and the second
     * shows the supplied error message.
     */
    private fun reconnectToHotSpot(
        activity: Activity,
        libraryProfile: SubscriptionService.LibraryProfile
    ) {
        reconnectToExpiredHotZoneUseCase(activity, libraryProfile,
            {
                setEffect(AccountDetailsContract.Effect.RequireReloadEffect)
            },
            {
                setEffect(AccountDetailsContract.Effect.ShowErrorMessage(it))
            },
            {
                setEffect(AccountDetailsContract.Effect.RequireReloadEffect)
            })
    }

    /**
     * Each request copies only its own fields into the latest viewState, so the requests do not
     * overwrite each other's results. Failures in the subscription, social and library branches
     * are only logged. User info loads only when canRequestUserInfo allows, while the library
     * profile and avatar are always refreshed.
     */
    private fun requestAccountInfo() {
        if (needShowSubscriptions()) {
            // Zipping delivers status and bundles in one state update. If either call fails,
            // neither is stored.
            subscription += Single.zip(
                SubscriptionService.getSubscriptionStatusAsyncObs(currentService),
                BundleService.getUserBundleProduct(currentService),
                BiFunction { status: UserSubscriptionStatus, bundles: List<UserBundleProduct> ->
                    Pair(status, bundles)
                })
                .subscribe({ result ->
                    setState(
                        viewState.value.copy(
                            subscriptionStatus = result.first,
                            userBundleProducts = result.second
                        )
                    )
                }, {
                    Timber.e(it)
                })
        }

        if (isSocialProvidersAvailable()) {
            // Smart edition uses the sign-in options in place of the social providers list. Both
            // are read synchronously from the repository.
            val socialProvidersSingle = if (appConfiguration.appMode.isSmartEdition) {
                clientConfigRepository.getSignInOptions()
            } else {
                clientConfigRepository.getSocialProviders()
            }
            // The provider map is already in hand and wrapped with Single.just, so the zip
            // effectively waits only on the external systems call.
            subscription += Single.zip(
                Single.just(socialProvidersSingle),
                ExternalSystemsService.externalSystems(),
                BiFunction { providers: Map<String, SocialSingInProvider>, linkedProfiles: Map<String, LinkedSocialProfile> ->
                    Pair(providers, linkedProfiles)
                })
                .subscribe({
                    // The provider map's values become the list in the map's iteration order.
                    // Linked profiles stay keyed as returned.
                    setState(viewState.value.copy(linkedSocialProfiles = it.second, socialSignInProviders = it.first.values.toList()))
                }, {
                    Timber.e(it)
                })
        }

        if (canRequestUserInfo()) {
            requestUserInfo()
        }
        requestLibraryProfile()
        setUserAvatar()
    }

    /**
     * Stores the library profile, which the linked-social popup later reads from state.
     */
    private fun requestLibraryProfile() {
        subscription += SubscriptionService.getLibraryProfile(currentService)
            .subscribe({
                setState(
                    viewState.value.copy(
                        libraryProfile = it
                    )
                )
            }, {
                Timber.e(it)
            })
    }

    /**
     * doOnSubscribe and doFinally bracket the request, so loading is cleared on success, on error
     * and on disposal alike. The OEM password recovery URL is stored together with the profile.
     */
    private fun requestUserInfo() {
        subscription += AccountManagmentService.getCurrentProfile(currentService)
            .doOnSubscribe {
                setEffect(AccountDetailsContract.Effect.LoadingEffect(true))
            }
            .doFinally {
                setEffect(AccountDetailsContract.Effect.LoadingEffect(false))
            }
            .subscribe({ userInfo ->
                setState(viewState.value.copy(userInfo = userInfo, passwordRecoveryUrl = appConfiguration.oemParams.passwordRecoveryUrl))
            }, {
                setEffect(AccountDetailsContract.Effect.ErrorEffect(it.message))
                Timber.e(it)
            })
    }

    /**
     * Leaves the state untouched when there is no service or no photo URL, so any earlier avatar
     * stays shown.
     */
    private fun setUserAvatar() {
        currentService?.let {
            var userPhotoUrl = it.profilePhotoUrl
            userPhotoUrl?.let { url ->
                val imageSize = GlobalConfiguration.getDimensionSize(160).toString()
                // The size comes from getDimensionSize(160) and is used for both width and height.
                // The separator depends on whether a query already exists: with size S, "/p?id=7"
                // becomes "/p?id=7&width=S&height=S", and "/p" becomes "/p?width=S&height=S".
                userPhotoUrl = StringBuilder(url)
                    .append(if (url.contains("?")) "&" else "?")
                    .append("width=$imageSize&height=$imageSize")
                    .toString()
                setState(viewState.value.copy(userAvatarUrl = userPhotoUrl))
            }
        }
    }

    /**
     * After unlinking succeeds, all account info is reloaded so the linked profiles list is
     * fetched again.
     */
    private fun unlinkAccountById(profileId: String) {
        subscription += ExternalSystemsService.unlinkAccount(profileId)
            .subscribe({
                requestAccountInfo()
            }, {
                Timber.e(it)
                setEffect(AccountDetailsContract.Effect.ErrorEffect(it.message))
            })
    }

    /**
     * Takes news first and promotion second, but the service call receives promotion before news.
     * On success it posts AccountSettingChanged on the bus and records the news digest permission
     * in analytics. It does not change userInfo in local state.
     */
    private fun updateUserNotification(enableNewsEmail: Boolean, enablePromotionEmail: Boolean) {
        subscription += AccountManagmentService.saveUserNotifications(
            currentService,
            enablePromotionEmail,
            enableNewsEmail
        ).subscribe({
            currentService?.let {
                RxBus.getDefault().postEvent(AccountSettingChanged(it))
            }

            analyticsTracker.PR_Email_Permission("newsdigest", enableNewsEmail)
        }, {
            Timber.e(it)
            setEffect(AccountDetailsContract.Effect.ErrorEffect(it.message))
        })
    }

    /**
     * Must run before other actions depend on currentService. All derived flags are computed once
     * here from the resolved service; only the opt-out flag is later kept in sync by an action.
     */
    fun init(serviceId: Long?, needShowAvatar: Boolean, hideToolbar: Boolean) {
        // serviceId may be null, and the lookup result is nullable, which the rest of the class
        // handles through null checks.
        currentService = serviceManager.getById(serviceId)
        setState(
            viewState.value.copy(
                needShowAvatar = needShowAvatar,
                needShowToolbar = !hideToolbar,
                service = currentService,
                isUserSignedIn = isUserSignedIn(),
                isDeleteAccountAvailable = isDeleteAccountAvailable(),
                isServiceReachable = isServiceReachable(),
                isChangePasswordEnabled = appConfiguration.oemParams.isChangePasswordEnabled,
                isSingleTitleMode = appConfiguration.oemParams.singleTitleMode,
                isServiceOptOut = currentService?.isOptOut == true,
                needShowSubscription = needShowSubscriptions()
            )
        )
        // Starts the initial load once the state flags are in place, because requestAccountInfo
        // reads the same service and configuration.
        requestAccountInfo()
    }

    /**
     * Cancels all outstanding Rx requests so that none of them sets state or effects after the
     * view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()

        subscription.dispose()
    }

    override fun createInitialState() = AccountDetailsContract.State()

    /**
     * Maps each UI action to an effect, a state change or a request. Most service-dependent
     * branches silently do nothing when no service was resolved.
     */
    override fun handleAction(event: AccountDetailsContract.Action) {
        when (event) {
            is AccountDetailsContract.Action.OpenAutoDeliveryAction -> {
                currentService?.let {
                    setEffect(AccountDetailsContract.Effect.OpenAutoDeliveryEffect(it.id))
                }
            }

            AccountDetailsContract.Action.OpenDeviceManagementAction -> {
                if (currentService != null) {
                    setEffect(AccountDetailsContract.Effect.OpenDeviceManagementEffect)
                }
            }

            // Flips the opt-out flag directly on the shared Service object, forces a reachability
            // recheck and mirrors the new value into state. isServiceReachable in state is not
            // recomputed here.
            AccountDetailsContract.Action.ToggleOfflineModeAction -> {
                currentService?.let {
                    val optOut = !it.isOptOut
                    it.isOptOut = optOut
                    serviceReachability.force()
                    setState(
                        viewState.value.copy(
                            isServiceOptOut = optOut
                        )
                    )
                }
            }

            is AccountDetailsContract.Action.ManageSubscriptionAction -> {
                handleSubscription(event.profileId)
            }
            is AccountDetailsContract.Action.LibraryReconnectAction -> {
                // Without a library profile there is nothing to reconnect to.
                event.libraryProfile?.let { reconnectToHotSpot(event.activity, it) }
            }
            AccountDetailsContract.Action.DeauthorizeAction -> {
                deauthorize()
            }
            is AccountDetailsContract.Action.SocialProfileClickedAction -> {
                handleSocialProfileClicked(event.provider, event.linkedSocialProfile)
            }
            AccountDetailsContract.Action.RequestAccountInfoAction -> {
                requestAccountInfo()
            }
            is AccountDetailsContract.Action.UnlinkAccountAction -> {
                unlinkAccountById(event.profileId)
            }
            is AccountDetailsContract.Action.CancelUserBundleAction -> {
                cancelUserBundle(event.bundleId)
            }
            is AccountDetailsContract.Action.ToggleNewsDigestAction -> {
                // The update always sends both flags, so the untouched one is taken from the
                // loaded userInfo, or false if none is loaded. For example, enabling news while
                // userInfo has promotional set to true sends news=true and promotion=true.
                val enablePromotional = viewState.value.userInfo?.isEnablePromotional == true
                updateUserNotification(event.isEnabled, enablePromotional)
            }
            is AccountDetailsContract.Action.TogglePromotionAction -> {
                // The mirror of the branch above: the news digest flag is kept from userInfo while
                // promotion takes the new value.
                val enabledPressRead = viewState.value.userInfo?.isEnableNewsDigest == true
                updateUserNotification(enabledPressRead, event.isEnabled)
            }
            AccountDetailsContract.Action.UpdateAvatarAction -> {
                setUserAvatar()
            }
            // The branches from here to the end only forward the action as an effect for the view
            // to handle.
            AccountDetailsContract.Action.DeauthorizeCallbackAction -> {
                setEffect(AccountDetailsContract.Effect.DeauthorizeCallbackEffect)
            }
            AccountDetailsContract.Action.DeleteAccountAction -> {
                setEffect(AccountDetailsContract.Effect.DeleteAccountEffect)
            }
            AccountDetailsContract.Action.ShowAvatarPickerAction -> {
                setEffect(AccountDetailsContract.Effect.ShowAvatarPickerEffect)
            }
            AccountDetailsContract.Action.TakePhotoAction -> {
                setEffect(AccountDetailsContract.Effect.TakePhotoEffect)
            }
        }
    }
}
