/*
 * Defines what the home feed screen can send, hold and receive. The ViewModel consumes Actions,
 * keeps one current State, and emits Effects as one-off events.
 */
package com.evsanor.dravino.android.flow.homefeed

import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.events.ServiceAdded

class HomeFeedContract {
    sealed interface Action : ViewAction {
        /**
         * Asks for the last saved feed token. The reply arrives as the OnLastTokenProvided effect.
         */
        object OnLastTokenRequire : Action
        data class OnTrackAnalyticsEvent(
            val card: AnalyticsTracker.BannerType,
            val action: AnalyticsTracker.BannerAction,
            val context: AnalyticsTracker.BannerContext
        ) : Action

        /**
         * An article was opened from the feed; the token marks its place in the feed.
         */
        data class OnArticleItemClicked(val articleId: String, val token: String?) : Action
    }

    sealed interface State : ViewState {
        /**
         * The starting state, before any primary service has been reported.
         */
        object Idle : State
        /**
         * Set only for services whose isPrimary flag is true.
         */
        data class ServiceProvidedState(val service: ServiceAdded) : State
    }

    sealed interface Effect : ViewEffect {
        /**
         * Emitted once onboarding finishes, so the screen can drop its onboarding banner.
         */
        object OnHideOnBoardingBanner : Effect
        data class OnLastTokenProvided(val lastToken: String) : Effect
    }
}
