/*
 * Serves a fixed list of articles and flow blocks that are already built, so nothing is fetched.
 * The end always counts as reached, and reset does nothing.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import io.reactivex.Observable

class PreLoadedDataProvider(articles: List<Article>, data: List<FlowBlock>) : DataProvider(null) {
    override fun getViewType(): String {
        return ""
    }

    override fun updateLoadedArticle(article: Article) {
        // The article with the same long id is swapped in by building a new list, not by changing
        // the old one in place.
        mLoadedArticles = mLoadedArticles.map { if (it.mLongArticleId == article.mLongArticleId) article else it }
        // Only the matching ArticleCardView is rebuilt; section and other blocks are kept in
        // place.
        mLoadedData = mLoadedData.map {
            if (it is ArticleCardView && it.article.mLongArticleId == article.mLongArticleId)
                ArticleCardView(article)
            else
                it
        }
    }

    override fun isAtEnd(): Boolean = true

    override fun reset() {
    }

    init {
        mLoadedArticles = articles
        mLoadedData = data
    }

    override fun getData(): Observable<List<FlowBlock>> {
        // Emits the current block list once, so changes made by updateLoadedArticle appear on the
        // next call.
        return Observable.just(mLoadedData)
    }
}
