/*
 * Lays out a tablet search-result card whose title and description share a five-line budget. A
 * bind runs the base bind, sets the similar-status background, then builds fresh title and
 * description layout-change listeners for the current article. When the title's bounds really
 * change, its listener gives the description the remaining lines, caps the title and posts a
 * relayout. The description listener reapplies the split and the text. An attach-state listener on
 * the title re-adds both layout listeners on attach and removes them on detach.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.layout.Image
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import kotlin.jvm.internal.Ref
import pdfdownload.PdfDocumentController

class SearchTabletArticleViewHolder private constructor(itemView: View) : ArticleViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup?): SearchTabletArticleViewHolder {
            return SearchTabletArticleViewHolder(
                LayoutInflater.from(parent?.context)
                    .inflate(R.layout.search_tablet_article, parent, false)
            )
        }

        /**
         * Lines shared by title and description: the title may use up to this many and the
         * description gets the rest.
         */
        private const val MAX_LINES = 5
    }

    /**
     * Returns the image's current params unchanged, ignoring maxWidth and bestImage.
     */
    override fun calculatePreviewImageLayout(
        maxWidth: Int,
        bestImage: Image
    ): ViewGroup.LayoutParams? {
        return image?.layoutParams
    }

    override fun needHideDividerWithImage(): Boolean = false

    /**
     * Example: a title rendered on 2 lines leaves 3 for the description, and 5 or more leaves 0.
     * It also hooks the description listener, since it is called from the title listener once the
     * title has a real line count.
     */
    private fun buildDescription(articleCardView: ArticleCardView) {
        description?.let { decr ->
            decr.maxLines = (MAX_LINES - title.lineCount).coerceAtLeast(0)
            decr.visibility = View.VISIBLE
            ArticleFontSizeManager.setTextAppearance(decr)
            updateDescriptionText(decr, articleCardView.article)
            decr.addOnLayoutChangeListener(onDescriptionLayoutChangeListener)
        }
    }

    /**
     * The one-millisecond delay makes all four views request layout after the pass that fired the
     * listener, not inside it.
     */
    private fun adjustViewSizes() {
        title.postDelayed({
            title.invalidate()
            title.requestLayout()

            description?.invalidate()
            description?.requestLayout()

            image?.invalidate()
            image?.requestLayout()

            contextMenu?.invalidate()
            contextMenu?.requestLayout()
        }, 1)
    }

    /**
     * These are rebuilt on each bind so they capture the current card.
     */
    private var onTitleLayoutChangeListener: View.OnLayoutChangeListener? = null
    private var onDescriptionLayoutChangeListener: View.OnLayoutChangeListener? = null
    private var titleAttachStateListener: View.OnAttachStateChangeListener? = null

    override fun doInitDescription(): Boolean = true

    override fun needHideDescriptionWithImage(): Boolean = false

    private fun attachTitleListeners() {
        // Removes the previous bind's attach listener so only one stays on the title.
        title.removeOnAttachStateChangeListener(titleAttachStateListener)
        titleAttachStateListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing before adding keeps one copy of each layout listener across detach and
                // reattach.
                title.removeOnLayoutChangeListener(onTitleLayoutChangeListener)
                title.addOnLayoutChangeListener(onTitleLayoutChangeListener)
                description?.removeOnLayoutChangeListener(onDescriptionLayoutChangeListener)
                description?.addOnLayoutChangeListener(onDescriptionLayoutChangeListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                title.removeOnLayoutChangeListener(onTitleLayoutChangeListener)
                description?.removeOnLayoutChangeListener(onDescriptionLayoutChangeListener)
            }

        }
        title.addOnAttachStateChangeListener(titleAttachStateListener)

        title.run {
            addOnLayoutChangeListener(onTitleLayoutChangeListener)
            // The title starts with the full allowance, and its listener later lowers maxLines to
            // the rendered line count.
            maxLines = MAX_LINES
        }
    }

    override fun applyFontSizes() {
        super.applyFontSizes()
        ArticleFontSizeManager.setPreviewDecreasedTitleAppearance(title)
    }

    override fun bindArticle(
        articleCardView: ArticleCardView,
        listener: FlowListener,
        pdf: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {

        super.bindArticle(
            articleCardView,
            listener,
            pdf,
            articlePreviewLayoutManager,
            mode
        )
        with(itemView.resources) {
            // Set after the base bind, so this is the last background applied to statusSimilar in
            // this call.
            statusSimilar?.background =
                getDrawable(R.drawable.search_results_article_similar_background, null)
        }

        // Box captured by the title listener, holding its last bounds; a call with equal bounds
        // returns early, so the posted relayouts do not loop.
        val titleLayoutState = Ref.ObjectRef<LayoutState>().apply {
            element = LayoutState()
        }

        // Detaches the previous article's listeners before new ones replace the fields, so they
        // stop updating this view with the old card.
        title.removeOnLayoutChangeListener(onTitleLayoutChangeListener)
        description?.removeOnLayoutChangeListener(onDescriptionLayoutChangeListener)
        onTitleLayoutChangeListener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                LayoutState(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom).run {
                    if (this == titleLayoutState.element) return
                    titleLayoutState.element = this
                }
                // Runs only after the title is laid out, so title.lineCount reflects the text
                // wrapped at the current width.
                buildDescription(articleCardView)
                title.maxLines = title.lineCount.coerceAtMost(MAX_LINES)
                adjustViewSizes()
            }
        }

        description?.let {
            val descriptionLayoutState = Ref.ObjectRef<LayoutState>().apply {
                element = LayoutState()
            }
            onDescriptionLayoutChangeListener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    LayoutState(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom).run {
                        if (this == descriptionLayoutState.element) return
                        descriptionLayoutState.element = this
                    }
                    // Recomputed from the title's current line count and clamped at zero.
                    description?.maxLines = (MAX_LINES - title.lineCount).coerceAtLeast(0)
                    updateDescriptionText(description, articleCardView.article)
                    adjustViewSizes()
                }
            }
        }

        // Runs after both fields are assigned, so the title listener added now and the attach
        // listener both use this bind's listeners.
        attachTitleListeners()
    }
}
