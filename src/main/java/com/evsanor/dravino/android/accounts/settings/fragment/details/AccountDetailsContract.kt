/*
 * Defines the account-details screen's contract as three nested type groups: an immutable State
 * snapshot, Effect values and Action values, each tagged with the base ViewState, ViewEffect or
 * ViewAction marker. Every State property has a default, so State() gives a snapshot with all
 * flags false, nullable fields null and collections empty, and a change is made by copying with
 * new values. Effect and Action are sealed, so a when over either can be exhaustive. Cases without
 * parameters are singleton objects, while cases that carry values are data classes compared by
 * value.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details

import android.app.Activity
import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.purchase.UserBundleProduct
import com.evsanor.dravino.android.socialSignIn.LinkedSocialProfile
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider
import com.evsanor.dravino.android.view.model.UserInfo

/**
 * Serves only as a namespace for the nested types and holds no state of its own.
 */
class AccountDetailsContract {
    /**
     * As a data class, two snapshots with equal fields are equal.
     */
    data class State(
        val needShowAvatar: Boolean = false,
        val service: Service? = null,
        val needShowToolbar: Boolean = false,
        val isUserSignedIn: Boolean = false,
        val isDeleteAccountAvailable: Boolean = false,
        val isChangePasswordEnabled: Boolean = false,
        val isSingleTitleMode: Boolean = false,
        val isServiceReachable: Boolean = false,
        val isServiceOptOut: Boolean = false,
        val needShowSubscription: Boolean = false,
        val isEmailBlockVisible: Boolean = false,
        val isNewsDigestVisible: Boolean = false,
        val isOffersAndPromotionsVisible: Boolean = false,
        val subscriptionStatus: UserSubscriptionStatus? = null,
        val isCreditValid: Boolean = false,
        val passwordRecoveryUrl: String? = null,
        val userAvatarUrl: String? = null,
        val userInfo: UserInfo? = null,
        val userBundleProducts: List<UserBundleProduct> = emptyList(),
        val socialSignInProviders: List<SocialSingInProvider> = emptyList(),
        val linkedSocialProfiles: Map<String, LinkedSocialProfile> = emptyMap(),
        val libraryProfile: SubscriptionService.LibraryProfile? = null
    ) : ViewState

    sealed interface Effect : ViewEffect {
        data class ShowErrorMessage(val message: String) : Effect
        object ShowAvatarPickerEffect : Effect
        object TakePhotoEffect : Effect
        object DeauthorizeCallbackEffect : Effect
        object DeleteAccountEffect : Effect
        /**
         * Unlike ShowErrorMessage, the message here may be null, so a consumer must handle the
         * absent text.
         */
        data class ErrorEffect(val error: String?) : Effect
        /**
         * One type covers both starting and stopping loading through its flag.
         */
        data class LoadingEffect(val isLoading: Boolean) : Effect
        /**
         * The url is required, while title and libraryProfile may be null.
         */
        data class ShowLinkSocialPopUp(
            val provider: SocialSingInProvider,
            val libraryProfile: SubscriptionService.LibraryProfile?,
            val title: String?,
            val url: String
        ) : Effect

        data class ShowUnlinkSocialPopUp(
            val provider: SocialSingInProvider,
            val hotSpotExpired: Boolean
        ) : Effect

        data class OpenAuthEffect(val uri: String) : Effect
        data class OpenAutoDeliveryEffect(val serviceId: Long) : Effect
        object OpenDeviceManagementEffect : Effect
        /**
         * Requires a non-null Service, although State.service is nullable, so the sender must
         * resolve the service first.
         */
        data class OnSocialSignIn(val provider: SocialSingInProvider, val service: Service) : Effect
        object RequireReloadEffect : Effect
    }

    sealed interface Action : ViewAction {
        object ShowAvatarPickerAction : Action
        object RequestAccountInfoAction : Action
        object TakePhotoAction : Action
        object ToggleOfflineModeAction : Action
        object UpdateAvatarAction : Action
        object DeleteAccountAction : Action
        object DeauthorizeAction : Action
        object DeauthorizeCallbackAction : Action
        data class TogglePromotionAction(val isEnabled: Boolean) : Action
        data class ToggleNewsDigestAction(val isEnabled: Boolean) : Action
        data class CancelUserBundleAction(val bundleId: Int) : Action
        data class ManageSubscriptionAction(val profileId: String) : Action
        object OpenAutoDeliveryAction : Action
        object OpenDeviceManagementAction : Action
        /**
         * Holds an Activity reference, and as a data class its equality and hash code include that
         * Activity.
         */
        data class LibraryReconnectAction(
            val activity: Activity,
            val libraryProfile: SubscriptionService.LibraryProfile?
        ) : Action
        data class UnlinkAccountAction(val profileId: String) : Action
        /**
         * linkedSocialProfile may be null, so handlers must cope with a provider that has no
         * profile.
         */
        data class SocialProfileClickedAction(
            val provider: SocialSingInProvider,
            val linkedSocialProfile: LinkedSocialProfile?
        ) : Action
    }
}
