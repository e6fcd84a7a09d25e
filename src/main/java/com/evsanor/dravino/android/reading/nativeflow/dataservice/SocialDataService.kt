/*
 * Applies a user's vote on an article, sending it through SocialService when the network is up and
 * the service is not flagged as offline-available. Otherwise it queues a VoteArticleAction,
 * recomputes the like and hate counts locally, writes them into the Article and posts an
 * ArticleVoteEvent on RxBus. Repeating the article's current vote in that branch does nothing.
 */
package com.evsanor.dravino.android.reading.nativeflow.dataservice

import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.net.SocialService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.events.ArticleVoteEvent
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider
import com.evsanor.dravino.android.reading.nativeflow.offline.model.VoteArticleAction
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.Completable
import io.reactivex.functions.Action

class SocialDataService {
    fun articleVote(article: Article, vote: Int, service: Service?): Completable {
        val isNetworkAvailable = NetworkConnectionManager.isNetworkAvailable()

        // The online call uses the locator's primary service, not the service argument, which only
        // the offline branch uses.
        return if (isNetworkAvailable && !ServiceLocator.getInstance().serviceReachability.isOfflineAvailable) {
            SocialService.articleVote(article, vote, ServiceLocator.getInstance().serviceManager.primaryService)
        } else {
            // Queues when the vote differs from voteUser, whether the network is down or
            // isOfflineAvailable is set. Otherwise it completes without
            // changes.
            when (article.voteUser != vote) {
                true -> Completable.fromAction {
                    applyArticleVote(article, vote, service)
                }
                false -> Completable.fromAction(emptyVoteAction)
            }
        }
    }

    companion object {
        /**
         * Shared no-op that lets the unchanged-vote case complete at once with no queue write and
         * no event.
         */
        private var emptyVoteAction = Action { }

        /**
         * Example with like 10, hate 3, voteUser 1, nothing queued and a new vote of -1: like
         * becomes 9, hate becomes 4, and the article is updated to vote -1 with those counts.
         */
        private fun applyArticleVote(article: Article, vote: Int, service: Service?) {
            val voteAction = VoteArticleAction(article.baseLongArticleId, vote)
            val recentVoteAction = OfflineActionsDataProvider.loadOfflineAction(voteAction, service) as? VoteArticleAction

            if (recentVoteAction == null) {
                OfflineActionsDataProvider.insertAndTrack(service, voteAction)
            } else {
                OfflineActionsDataProvider.updateAndTrack(service, voteAction, recentVoteAction.id)
            }

            var voteLikeCount = article.voteLikeCount
            var voteHateCount = article.voteHateCount

            // An already queued vote is the one undone, in place of voteUser, and it was
            // overwritten by id above.
            if (recentVoteAction != null) {
                when(recentVoteAction.vote) {
                    1 -> voteLikeCount --
                    else -> voteHateCount --
                }
            } else {
                if (article.voteUser != 0) {
                    when (article.voteUser) {
                        1 -> voteLikeCount --
                        else -> voteHateCount --
                    }
                }
            }

            when(vote) {
                1 -> voteLikeCount ++
                else -> voteHateCount ++
            }

            article.updateVoteData(vote, voteLikeCount, voteHateCount)

            // The order here is user vote, likes, hates, read back from the article after
            // updateVoteData, unlike the like, hate, vote order the comment methods use.
            val votes : IntArray = intArrayOf(article.voteUser, article.voteLikeCount, article.voteHateCount)

            RxBus.getDefault().postEvent(ArticleVoteEvent(article.baseLongArticleId, votes))
        }
    }
}
