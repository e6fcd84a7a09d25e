/*
 * Supplies the animated page preview from the article content binding on each call, typed as
 * nullable.
 */
package com.evsanor.dravino.android.flow.articles

import com.evsanor.dravino.android.databinding.FragmentArticleviewBinding
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview

internal class PagePreviewProvider(private val binding: FragmentArticleviewBinding) : () -> AnimatedPagePreview? {
    override fun invoke() = binding.articleContent.pagePreview
}
