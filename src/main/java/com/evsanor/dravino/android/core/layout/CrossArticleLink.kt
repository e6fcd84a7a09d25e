package com.evsanor.dravino.android.core.layout

import java.util.UUID

/**
 * Only the target UUID is stored, and the article is looked up on every read.
 */
class CrossArticleLink(article: Article?, private val articleUid: UUID) {
    private val sourceArticle: Article? = article

    var rect: LayoutRect? = null

    // Resolves the linked article through the source article's issue layout.
    val article: Article?
        get() = sourceArticle?.layout?.getArticle(articleUid)
}
