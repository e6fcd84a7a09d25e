/*
 * Declares the actions, effects and states passed between the registration screen and
 * RegistrationViewModel. Effect has no subtypes here.
 */
package com.evsanor.dravino.android.accounts.registration.fragment

import android.util.SparseArray
import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.registration.RegistrationFieldData

class RegistrationContract {
    sealed interface Action : ViewAction {
        data class OnRegistrationDataProvided(val model: SparseArray<RegistrationFieldData>) : Action
        object PostServiceEvent : Action
    }

    sealed interface Effect : ViewEffect
    sealed interface State : ViewState {
        object Idle : State
        /**
         * A null error means registration completed; a non-null error carries the failure.
         */
        data class RegistrationState(val error: Throwable? = null) : State
    }
}
