package com.evsanor.dravino.android.reading

import android.view.View
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.search.SearchParams

/**
 * Every callback is open with an empty body, so a subclass overrides only the events it cares
 * about. Any callback it doesn't override does nothing when called.
 */
open class SmartPopupListener {

    open fun updatePageSets() {}

    open fun onArticleBookmarked(articleId: String, bookmarkId: String?) {
    }

    open fun onListenClicked() {
    }

    open fun onShowSettings() {}

    open fun onPageViewClicked(article: Article) {}

    open fun onTextViewClicked(article: Article) {}

    open fun onDismiss() {}

    open fun onUpdateArticleCommentsCount(articleId: String?, count: Int) {}

    open fun showCommentView(article: Article) {}

    open fun searchArticle(searchParams: SearchParams) {}
    open fun showTranslationDialog(article: Article?, anchor: View?) {}
}
