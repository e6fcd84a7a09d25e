/*
 * Defines the states and actions for the hotspot welcome screen. Its states cover loading, closing
 * (plainly or with a generic error), an error message, or the default content. Its one action
 * reconnects for a library profile from an activity, and no effects are declared.
 */
package com.evsanor.dravino.android.core.hotzone.ui

import android.app.Activity
import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.core.net.SubscriptionService

interface HotspotWelcomeContract {
    sealed interface State : ViewState {
        data object Loading : State
        data object Close : State
        data class ShowErrorMessage(val message: String) : State

        /**
         * These are the values the welcome screen shows. The logo may be null, and the profile is
         * kept so it can be passed back in Reconnect.
         */
        data class Default(
            val welcomeMessageTitle: String,
            val complimentaryAccessRemainingTime: String,
            val complimentaryAccess: String,
            val welcomeMessageBody: String,
            val logo: String?,
            val libraryProfile: SubscriptionService.LibraryProfile,
        ) : State

        data object CloseWithGenericErrorMessage : State
    }

    sealed interface Action : ViewAction {
        /**
         * Carries the Activity along with the profile, so handling the action has a live activity
         * to work with.
         */
        data class Reconnect(
            val activity: Activity,
            val libraryProfile: SubscriptionService.LibraryProfile,
        ) : Action
    }

    sealed interface Effect : ViewEffect
}
