/*
 * Base for flow list view holders: subclasses bind a FlowBlock, while the base drives an optional
 * parallax placeholder view whose height follows horizontal offsets. applyParallaxEffect and
 * clearParallaxEffect share parallaxEffect, where -1 means nothing applied, and both end in
 * setParallaxHeight. bindBookmarked adds handling for ArticleViewHolder and returns the holder for
 * chaining.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.view.View
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.view.ViewHolderCleanable
import pdfdownload.PdfDocumentController

abstract class FlowItemViewHolder<T : FlowBlock>(itemView: View) : ViewHolderCleanable(itemView) {

    companion object {
        private const val PARALLAX_COEFF = 5
    }

    private val parallaxPlaceHolder: View? = itemView.findViewById<View>(R.id.paralax_placeholder)
    /**
     * Last height applied to the placeholder, or -1 after construction or clearParallaxEffect.
     */
    var parallaxEffect = -1

    abstract fun bind(
        service: Service,
        model: T,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    )

    open fun applyParallaxEffect(dx: Int) {
        parallaxPlaceHolder?.let {
            // Integer division truncates, so dx 7 gives 1 and dx 100 gives 20.
            val effect = dx / PARALLAX_COEFF
            // Height only shrinks until cleared: after dx 100 sets 20, dx 150 (30) is ignored and
            // dx 50 (10) is applied.
            if (parallaxEffect == -1 || parallaxEffect > effect) {
                parallaxEffect = effect
                setParallaxHeight(height = effect)
            }
        }
    }

    fun clearParallaxEffect() {
        parallaxPlaceHolder?.let {
            setParallaxHeight(0)
        }
        parallaxEffect = -1
    }

    private fun setParallaxHeight(height: Int) {
        parallaxPlaceHolder?.let {
            // Zero or negative heights hide the placeholder instead of sizing it.
            if (height <= 0) {
                it.visibility = View.GONE
            } else {
                (it.layoutParams).apply {
                    // Reassigning layoutParams afterwards makes the view request a layout with the
                    // new height.
                    this.height = height
                }.also { lp ->
                    it.layoutParams = lp
                }
                it.visibility = View.VISIBLE
            }
        }
    }

    fun bindBookmarked(): FlowItemViewHolder<*> {
        val localViewHolder = this
        if (localViewHolder is ArticleViewHolder) {
            localViewHolder.afterBind {
                val config = ServiceLocator.getInstance().appConfiguration
                // Status is hidden only for smart-edition apps whose news feed API mode is not
                // PublicationsRSSFeed; other holders are returned unchanged.
                if (config.appMode.isSmartEdition && config.oemParams.newsFeedApi != AppConfiguration.NewsFeedAPIMode.PublicationsRSSFeed) {
                    it.status?.visibility = View.GONE
                }
            }
        }
        return this
    }
}
