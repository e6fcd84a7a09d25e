/*
 * Declares the state, effect and action types exchanged between the web video view model and its
 * view.
 */
package com.evsanor.dravino.android.oem.fragment.webVideo

import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState

class WebVideoContract {

    /**
     * The defaults mean loading, with no access, before any result arrives.
     */
    data class State(
        val userHasAccess: Boolean = false,
        val isLoading: Boolean = true
    ) : ViewState

    interface Effect : ViewEffect

    interface Action : ViewAction {
        object OnReadArticleTapped : Action
    }

}
