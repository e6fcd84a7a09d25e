/*
 * Supplies the content binding's article tools block as a nullable value and reads it from the
 * binding again on every call.
 */
package com.evsanor.dravino.android.flow.articles

import com.evsanor.dravino.android.databinding.FragmentArticleviewBinding
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock

internal class ArticleToolsBlockProvider(private val binding: FragmentArticleviewBinding) : () -> ArticleToolsBlock? {
    override fun invoke() = binding.articleContent.articleToolsBlock
}
