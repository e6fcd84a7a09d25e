package com.evsanor.dravino.android.reading.nativeflow

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.reading.nativeflow.model.Comment

/**
 * Although the class is abstract, it has no abstract members. Each routing callback defaults to a
 * no-op, so a subclass overrides only the events it handles.
 */
abstract class FlowRouterListener {
    open fun onListen() {}
    open fun onScriptReady() {}
    open fun onPageChanged() {}
    open fun onVisibilityChanged() {}
    open fun onBackPressed() {}
    open fun onHide(article: Article?, finish: Boolean, zoomArticle: Boolean) {}
    open fun showOnboarding(onlyAddInterests: Boolean) {}
    open fun showEditInterests() {}
    open fun showEditPublications() {}
    open fun showCommentsView(article: Article) {}
    open fun showCommentsReply(article: Article, comment: Comment) {}
}
