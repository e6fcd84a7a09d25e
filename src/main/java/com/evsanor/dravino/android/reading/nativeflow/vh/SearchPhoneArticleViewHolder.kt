/*
 * Lays out a phone search-result card with an image beside the title, status and description. Each
 * bind measures the width left for text, runs the base bind, then splits a four-line budget
 * between title and description. A layout-change listener on the description reapplies that split,
 * stretches the image to the text column's measured height and posts a relayout. Each bind removes
 * the previous bind's listener, and a detach listener added on the first bind removes the current
 * one.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.text.Layout
import android.text.StaticLayout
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

class SearchPhoneArticleViewHolder private constructor(itemView: View) : ArticleViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup?): SearchPhoneArticleViewHolder {
            return SearchPhoneArticleViewHolder(
                LayoutInflater.from(parent?.context)
                    .inflate(R.layout.search_phone_article, parent, false)
            )
        }

        /**
         * Lines shared by title and description: the title takes up to this many and the
         * description gets the rest.
         */
        private const val MAX_LINES = 4
    }

    private val isImageStretchable = true

    /**
     * Width used for every StaticLayout measurement here; it keeps its previous value when there
     * is no image.
     */
    private var textContentWidth = 0

    private fun calcTextContentWidth(articleCardView: ArticleCardView) {
        image?.let { img ->
            val layParent = img.parent as ViewGroup
            val lpJoParent = layParent.layoutParams as ViewGroup.MarginLayoutParams

            val lpBesrImage = img.layoutParams as ViewGroup.MarginLayoutParams
            // Example: card 1080, image 300, parent margin 24, feed margin 16 gives 1080 - 300 -
            // 24 - 32 = 724; a negative result is clamped to 0.
            textContentWidth = articleCardView.width - lpBesrImage.width -
                    lpJoParent.leftMargin - itemView.resources.getDimensionPixelOffset(R.dimen.feed_horizontal_margin) * 2
            if (textContentWidth < 0) {
                textContentWidth = 0
            }
        }
    }

    // Stretches the image to the combined height of the title, the status and the description
    private fun adjustImageHeight() {
        if (isImageStretchable) {
            val titleLayout = StaticLayout(
                title.text,
                title.paint,
                textContentWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                1f,
                true
            )
            // Only the lines the title shows count, so a title measured at 6 lines with maxLines 4
            // contributes the bottom of its fourth line.
            val titleLines = title.maxLines.coerceAtMost(titleLayout.lineCount)
            status?.let { sts ->
                val lp = sts.layoutParams as ViewGroup.MarginLayoutParams
                // The running height is the last visible title line's bottom plus the status
                // view's fixed height and bottom margin; the image is resized only when a status
                // view exists.
                var realPrevHeight = titleLayout.getLineBottom(titleLines - 1) + lp.height + lp.bottomMargin
                description?.let { descr ->
                    if (!descr.text.isNullOrEmpty()) {
                        // Visible description lines are limited by both its maxLines and its
                        // current line count; an empty description adds nothing.
                        realPrevHeight += StaticLayout(
                            descr.text,
                            descr.paint,
                            textContentWidth,
                            Layout.Alignment.ALIGN_NORMAL,
                            1f,
                            1f,
                            true
                        ).getLineBottom(descr.maxLines.coerceAtMost(descr.lineCount) - 1)
                    }
                }
                (image?.layoutParams)?.let { it.height = realPrevHeight }
            }
        }
    }

    /**
     * Returns the image's existing params, ignoring maxWidth and bestImage, so the height set by
     * adjustImageHeight is kept.
     */
    override fun calculatePreviewImageLayout(
        maxWidth: Int,
        bestImage: Image
    ): ViewGroup.LayoutParams? {
        return image?.layoutParams
    }

    override fun needHideDescriptionWithImage(): Boolean = false

    override fun needHideDividerWithImage(): Boolean = false

    private fun adjustViewSizes() {
        // The one-millisecond delay moves the relayout request out of the layout pass that fired
        // the listener.
        title.postDelayed({
            title.invalidate()
            title.requestLayout()
            description?.invalidate()
            description?.requestLayout()
        }, 1)
    }

    private var onDescriptionLayoutChangeListener: View.OnLayoutChangeListener? = null

    override fun doInitDescription(): Boolean = false

    private fun bindWithDescription(articleCardView: ArticleCardView) {
        val article = articleCardView.article
        val titleLayout = with(title) {
            val titleTxt = article.title?.text ?: ""

            StaticLayout(
                titleTxt,
                paint,
                textContentWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                1f,
                true
            ).also {
                this.maxLines = it.lineCount.coerceAtMost(MAX_LINES)
            }
        }

        description?.let { decr ->
            decr.maxLines = (MAX_LINES - titleLayout.lineCount).coerceAtLeast(0)
            decr.visibility = View.VISIBLE
            ArticleFontSizeManager.setTextAppearance(decr)
            updateDescriptionText(decr, article)
            // Mutable box captured by the listener; it holds the last bounds seen.
            val descriptionLayoutState = Ref.ObjectRef<LayoutState>().apply {
                element = LayoutState()
            }
            // The listener of the previous bind goes, so only this article's stays. The detach
            // listener, added on the first bind only, always removes the current one.
            val isFirstBind = onDescriptionLayoutChangeListener == null
            decr.removeOnLayoutChangeListener(onDescriptionLayoutChangeListener)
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
                        // Equal bounds mean the posted relayout changed nothing, so returning here
                        // stops an endless layout loop.
                        if (this == descriptionLayoutState.element) return
                        descriptionLayoutState.element = this
                    }
                    (MAX_LINES - title.lineCount).coerceAtLeast(0).run {
                        description?.maxLines = this
                    }
                    updateDescriptionText(description, articleCardView.article)
                    adjustImageHeight()
                    adjustViewSizes()
                }
            }
            decr.apply {
                addOnLayoutChangeListener(onDescriptionLayoutChangeListener)
                if (isFirstBind) addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}

                    override fun onViewDetachedFromWindow(v: View) {
                        description?.removeOnLayoutChangeListener(onDescriptionLayoutChangeListener)
                    }

                })
            }
        }
    }

    override fun applyFontSizes() {
        super.applyFontSizes()
        // Runs after the base font sizes, so this is the last appearance applied to the title.
        ArticleFontSizeManager.setPreviewDecreasedTitleAppearance(title)
    }

    override fun bindArticle(
        articleCardView: ArticleCardView,
        listener: FlowListener,
        pdf: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // Must run before bindWithDescription, which measures the title at this width.
        calcTextContentWidth(articleCardView)

        super.bindArticle(articleCardView, listener, pdf, articlePreviewLayoutManager, mode)

        // Runs after the base bind, so the description settings made here are the last ones
        // applied in this call.
        bindWithDescription(articleCardView)
    }
}
