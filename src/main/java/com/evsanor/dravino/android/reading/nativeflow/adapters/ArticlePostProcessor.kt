/*
 * Single-method contract that hands an Article to an implementer and returns nothing.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.evsanor.dravino.android.core.layout.Article

interface ArticlePostProcessor {

    fun process(article: Article)
}
