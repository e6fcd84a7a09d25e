/*
 * Shows the similar-stories flow for one article. getInstance stores the article. onViewCreated
 * wires back and comment navigation, starts the flow in Similar mode, and then passes the stored
 * article to showSimilar.
 */
package com.evsanor.dravino.android.flow.articles

import android.os.Bundle
import android.view.View
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.flow.base.FlowRouterFragment
import com.evsanor.dravino.android.reading.SmartFlowViewInitParams
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.FlowRouterListener
import com.evsanor.dravino.android.reading.nativeflow.model.Comment

/**Fragment with a layout that would contain similar stories list for [Article]s feed*/
class ArticleSimilarFragment : FlowRouterFragment() {

    /**
     * Set by getInstance before the view exists; read once, in onViewCreated.
     */
    var similarArticle: Article? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back is delegated to the host activity; comment actions open the router's comment and
        // reply screens.
        setListener(object : FlowRouterListener() {
            override fun onBackPressed() {
                activityAsBase?.onBackPressed()
            }

            override fun showCommentsReply(article: Article, comment: Comment) {
                openCommentReply(article, comment)
            }

            override fun showCommentsView(article: Article) {
                openComments(article)
            }
        })
        // The flow is initialised before showSimilar, which then runs with Similar mode in place.
        init(mode = FlowMode.Similar, SmartFlowViewInitParams())
        showSimilar(similarArticle)
    }

    companion object {
        fun getInstance(article : Article) = ArticleSimilarFragment().also {
            it.similarArticle = article
        }
    }
}
