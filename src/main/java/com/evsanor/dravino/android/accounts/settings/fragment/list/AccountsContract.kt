/*
 * Declares the closed sets of state, action and effect types for an accounts screen; actions flow
 * in, effects flow out, and the sealed interfaces let a `when` over each set be exhaustive.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.list

import android.content.Intent
import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.core.Service

class AccountsContract {
    sealed interface State : ViewState {
        /**
         * This is the only state, so the state itself carries no data.
         */
        object InitialState : State
    }

    sealed interface Action : ViewAction {
        /**
         * The Intent may be null, so handlers must check it before reading extras.
         */
        data class OnActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?) : Action
        /**
         * Unlike the effect of the same name, the service here may be null.
         */
        data class OnServiceSelected(val service: Service?) : Action
        data object Deauthorize : Action
        data object ClearService : Action
        data object DeleteAccount : Action
        data object DeleteAccountConfirm : Action
        data object DeleteAccountCancel : Action
    }

    sealed interface Effect : ViewEffect {
        data class OnDetailsOpen(val serviceId: Long) : Effect
        /**
         * This effect requires a non-null Service.
         */
        data class OnServiceSelected(val service: Service) : Effect
        data class ReloadMenu(val resetSelected: Boolean) : Effect
        data class LoadingEffect(val isLoading: Boolean) : Effect
        data object OnAccountDelete : Effect
        data object OpenLocalStore : Effect
        data object Reload : Effect
    }
}
