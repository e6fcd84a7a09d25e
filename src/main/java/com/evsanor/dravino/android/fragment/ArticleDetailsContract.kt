/*
 * Defines the article details screen contract. It has no actions and one idle state. It has three
 * one-shot effects for a loaded article, loaded related stories and a close with error.
 */
package com.evsanor.dravino.android.fragment

import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState

class ArticleDetailsContract {

    sealed interface Action : ViewAction

    sealed interface Effect : ViewEffect {

        object CloseWithErrorMessage : Effect

        object ArticleLoaded : Effect

        object RelatedStoriesLoaded : Effect
    }

    sealed interface State : ViewState {

        object Idle : State
    }
}
