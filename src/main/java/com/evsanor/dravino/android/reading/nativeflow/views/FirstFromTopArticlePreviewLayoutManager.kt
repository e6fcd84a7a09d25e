/*
 * Picks an article's first flow image for previews without searching. A null article, a null list
 * or an empty list gives null.
 */
package com.evsanor.dravino.android.reading.nativeflow.views

import android.content.Context
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Image

class FirstFromTopArticlePreviewLayoutManager(context: Context?, maxWidth: Int, maxHeight: Int) :
    ArticlePreviewLayoutManager(context, maxWidth, maxHeight) {

    override fun findBestImage(article: Article?): Image? {
        return article?.imagesForFlow?.firstOrNull()
    }
}
