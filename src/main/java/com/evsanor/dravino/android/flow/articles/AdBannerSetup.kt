/*
 * When invoked, switches the article screen into ad mode: it hides both toolbars, calls the
 * fragment's loadBitmapFromView, shows the ad frame with its progress indicator and wires the
 * close button.
 */
package com.evsanor.dravino.android.flow.articles

import android.view.View
import com.evsanor.dravino.android.databinding.ArticleDetailsViewContentBinding
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible

internal class AdBannerSetup(
    private val binding: ArticleDetailsViewContentBinding,
    private val fragment: ArticleFragment
) : () -> Unit {
    override fun invoke() {
        binding.bottomToolbar.toGone()
        binding.toolbar.toGone()
        fragment.loadBitmapFromView()
        binding.adFrameLayout.toVisible()
        binding.progress.toVisible()
        binding.adClose.setOnClickListener { onAdCloseClick(fragment, it) }
    }

    companion object {
        /**
         * Every click on the close button lands here and calls closeAd on the fragment.
         */
        internal fun onAdCloseClick(fragment: ArticleFragment, view: View) {
            fragment.closeAd()
        }
    }
}
