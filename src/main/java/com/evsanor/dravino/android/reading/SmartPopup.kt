/*
 * Declares the popups and dialogs of the reading screen, for articles, page views, the more menu,
 * comments, bookmarks and subscriptions, plus teardown and activity-result handling.
 */
package com.evsanor.dravino.android.reading

import android.content.Intent
import android.view.View
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet

interface SmartPopup {
    fun setAnchor(v: View)
    fun setArticlePopupListener(smartPopupListener: SmartPopupListener)
    /**
     * x and y give the position where the article popup appears, and pageNumber the page it
     * belongs to.
     */
    fun showArticlePopup(
        article: Article,
        pageSet: PageSet,
        x: Int,
        y: Int,
        pageNumber: Int
    )

    fun showPageViewPopup(
        x: Int, y: Int,
        pageNumber: Int,
        includeSetting: Boolean,
        includeGeneralShare: Boolean, bookmarksDialogEnabled: Boolean
    )

    fun showMorePopup(allowManageFontSize: Boolean, allowTranslate: Boolean)
    fun showComments(article: Article, commentKey: String)
    fun showInvalidSubscriptionDialog(behaviourId: String)
    fun showBookmarksDialog(article: Article, pageNumber: Int, pageSet: PageSet?)
    fun showCommentReply(article: Article, comment: Comment)
    fun destroy()
    /**
     * The actions config is exposed as a property; updateActionsConfig is the declared way to
     * refresh it.
     */
    val actionConfig: SmartPopupActionsConfig
    fun updateActionsConfig()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent)
}
