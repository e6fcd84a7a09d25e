/*
 * Holds the view state, user actions and one-off effects for an article screen, each nested under
 * a marker interface from the base package, so a single screen handles one closed set of messages.
 */
package com.evsanor.dravino.android.flow.articles

import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Article

class ArticleContract {

    interface State : ViewState {
        data class ArticleLoaded(val articles: List<Article>): State
        data class ArticleInit(val articles: List<Article>): State
        /**
         * Both the old and new positions are carried, so the view can move from one index to the
         * other.
         */
        data class ArticlePositionUpdate(val oldPosition: Int, val newPosition: Int): State
        /**
         * The state with no article data attached.
         */
        object Idle : State
    }

    interface Action : ViewAction {
        data class OnPositionUpdate(val newPosition: Int): Action
    }

    interface Effect : ViewEffect {
        data class OnServiceChanged(val service: Service) : Effect
    }
}
