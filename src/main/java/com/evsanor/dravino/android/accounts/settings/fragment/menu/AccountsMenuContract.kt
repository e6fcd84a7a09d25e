/*
 * Defines the states, actions and effects exchanged between the accounts menu screen and its view
 * model: the screen sends actions, and the view model answers with a state and with one-off
 * effects.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.menu

import com.evsanor.dravino.android.accounts.model.account.AccountItemMarker
import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.core.Service

class AccountsMenuContract {

    sealed interface State : ViewState {
        object InitialState : State
        data class ServicesLoaded(val services: List<AccountItemMarker>) : State
    }

    sealed interface Action : ViewAction {
        object OnSignInRequire : Action
        object OnTrialClicked : Action
        /**
         * If resetSelected is true or service is null, the view model selects the first known
         * service instead, unless it is in single-panel mode.
         */
        data class LoadAccounts(val resetSelected: Boolean, val service: Service? = null) : Action
    }

    sealed interface Effect : ViewEffect {
        object OpenPaymentFlow : Effect
        data class OnSelectedServiceUpdate(val service: Service) : Effect

        data class OnAuthRequired(val iaUserRegistered: Boolean) : Effect
    }
}
