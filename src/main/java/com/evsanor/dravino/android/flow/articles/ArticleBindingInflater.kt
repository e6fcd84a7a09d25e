/*
 * Wraps the generated FragmentArticleviewBinding.inflate as a three-argument function object, so
 * code that expects a (LayoutInflater, ViewGroup?, Boolean) inflater can receive the article
 * binding.
 */
package com.evsanor.dravino.android.flow.articles

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evsanor.dravino.android.databinding.FragmentArticleviewBinding

internal object ArticleBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleviewBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentArticleviewBinding {
        return FragmentArticleviewBinding.inflate(inflater, parent, attachToParent)
    }
}
