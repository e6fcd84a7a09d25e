/*
 * Applies the second argument as the bottom margin of the article content's view pager through the
 * setMargin extension.
 */
package com.evsanor.dravino.android.flow.articles

import com.evsanor.dravino.android.databinding.FragmentArticleviewBinding
import com.evsanor.dravino.android.view.utils.setMargin

internal class ViewPagerMarginSetter(private val binding: FragmentArticleviewBinding) : (Int, Int) -> Unit {
    override fun invoke(topMargin: Int, bottomMargin: Int) {
        binding.articleContent.viewPager.setMargin(bottom = bottomMargin)
    }
}
