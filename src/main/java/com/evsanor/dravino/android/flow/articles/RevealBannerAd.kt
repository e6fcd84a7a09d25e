/*
 * When invoked, hides the progress view in the article content and shows the ad frame and its
 * close control.
 */
package com.evsanor.dravino.android.flow.articles

import com.evsanor.dravino.android.databinding.ArticleDetailsViewContentBinding
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible

internal class RevealBannerAd(
    private val binding: ArticleDetailsViewContentBinding
) : Function0<Unit> {

    override fun invoke() {
        binding.progress.toGone()
        binding.adFrame.toVisible()
        binding.adClose.toVisible()
    }
}
