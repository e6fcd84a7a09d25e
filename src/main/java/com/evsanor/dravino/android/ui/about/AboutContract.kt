/*
 * Holds the about screen's state, action and effect types: state goes from Idle to configuration
 * with version, and clicks become effects that open a URL or the debug settings.
 */
package com.evsanor.dravino.android.ui.about

import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.core.configuration.AppConfiguration

class AboutContract {

    sealed interface State : ViewState {
        object Idle : State
        data class ConfigurationState(val appConfiguration: AppConfiguration, val version: String) : State
    }

    sealed interface Action : ViewAction {
        /**
         * The URL may be null; the view model carries it unchanged into OpenUrl.
         */
        data class OnUrlItemClicked(val url: String?) : Action
        object OnVersionClicked : Action
    }

    sealed interface Effect : ViewEffect {
        data class OpenUrl(val url: String?) : Effect
        object OpenDebugSettings : Effect
    }
}
