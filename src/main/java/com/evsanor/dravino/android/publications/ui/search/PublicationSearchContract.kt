/*
 * Defines the actions, states and effects of the publication search screen. Typed queries and back
 * presses come in. Idle, loading, an error with a retry flag, or results go out. Back navigation
 * is a one-off effect.
 */
package com.evsanor.dravino.android.publications.ui.search

import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.publications.vm.SearchResultVM

class PublicationSearchContract {
    sealed interface Action: ViewAction {
        data class SearchCharacter(val query: String): Action
        object OnBackPressed: Action
    }

    sealed interface State: ViewState {
        object Idle: State
        object Loading: State
        data class SearchError(val error: String, val canTryAgain: Boolean): State
        data class SearchResultProvided(val result: SearchResultVM): State
    }

    sealed interface Effect: ViewEffect {
        object NavigateBack: Effect
    }
}
