/*
 * Declares one game-play event carrying slug, title, issue and category ids.
 */
package com.evsanor.dravino.android.core.analytics

interface GamesAnalyticsTracker {
    fun PR_GAME_PLAY(gameSlug: String, gameTitle: String, issueId: Int, categoryId: Int)
}
