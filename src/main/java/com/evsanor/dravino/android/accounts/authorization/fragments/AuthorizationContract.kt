/*
 * Declares the closed sets of actions, effects and states for authorization through social sign-in
 * providers and account recovery, each a sealed interface so that a `when` over one can be
 * exhaustive without an else branch. Actions carry incoming events, Effects carry one-off signals
 * such as the provider map, and States carry loading, finish, provider and recovery outcomes.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import android.content.Intent
import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider

class AuthorizationContract {
    sealed interface Action : ViewAction {
        data object BindNewSocialOptions : Action
        data class OnServiceChangeRequired(
            val provider: SocialSingInProvider
        ) : Action
        data object OnGetOpenProvider : Action
        data object SendServiceEvent : Action
        /**
         * The Intent is nullable, so handlers must cope with a result that returned no data.
         */
        data class SocialNetworkActivityResult(
            val requestCode: Int,
            val resultCode: Int,
            val data: Intent?
        ) : Action
        data class RecoveryAction(val userName: String) : Action
        data object SocialNetworkPermissionResult : Action
    }

    sealed interface Effect : ViewEffect {
        data object DisableAccountAdd : Effect
        /**
         * Because provider defaults to null, OnServiceChanged() can be built without naming a
         * provider.
         */
        data class OnServiceChanged(val provider: SocialSingInProvider? = null) : Effect
        data class SocialOptionProvided(
            val map: Map<String, SocialSingInProvider>
        ) : Effect
    }

    sealed interface State : ViewState {
        data object ShowLoading : State
        data object HideLoading : State
        data class HideLoadingAndFinish(
            val canceled: Boolean,
            val allowAskingEmailConsent: Boolean
        ) : State

        data class SocialProviderState(val provider: SocialSingInProvider?) : State
        data class RecoveryStateSuccess(val userName: String) : State
        data class RecoveryStateError(val error: Throwable) : State
        data object RecoveryInProgressState : State
        data object Idle : State
    }
}
