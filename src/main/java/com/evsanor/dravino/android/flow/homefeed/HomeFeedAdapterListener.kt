package com.evsanor.dravino.android.flow.homefeed

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListenerWrapper

/**
 * The home feed's listener: an article opened from the feed is first reported with its feed
 * token (where the feed stands, so that it can be reopened there), then opened as usual.
 */
class HomeFeedAdapterListener(
    listener: FlowListener,
    private val tokenOf: (Article) -> String?,
    private val onArticleClicked: (articleId: String, token: String?) -> Unit
) : FlowListenerWrapper(listener) {

    override fun showArticle(article: Article) {
        onArticleClicked(article.longArticleId, tokenOf(article))
        super.showArticle(article)
    }
}
