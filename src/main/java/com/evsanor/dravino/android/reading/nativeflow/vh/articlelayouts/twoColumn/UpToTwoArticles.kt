/*
 * Binds a composite block of up to two articles into a two-column card. bind walks two fixed
 * container ids in order and passes the article at the same index to
 * ArticleViewHelper.bindArticle. It then hides any container that has no matching article. The
 * companion create inflates the layout and wraps it in a new holder.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.twoColumn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

/*
* article_composite_2column_2articles_no_images.xml used for this layout
* */
class UpToTwoArticles(itemView: View) :
    FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    override fun bind(
        service: Service,
        model: CompositeArticlesBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode : FlowMode
    ) {

        // The order of these ids matters: the first id receives articles[0] and the second
        // receives articles[1]. Any articles beyond two are never shown.
        val articleContainerIds = listOf(R.id.article1, R.id.article2)
        articleContainerIds.forEachIndexed { index, id ->
            val container = itemView.findViewById<ViewGroup>(id)
            // If the layout lacks one of the ids, that slot is skipped rather than failing.
            if (container != null) {

                var isVisible = false
                if (model.articles.size > index) {
                    isVisible = true
                    // Each entry is expected to be an ArticleCardView; any other type makes this
                    // cast throw.
                    val article = (model.articles[index] as ArticleCardView).article
                    val config = (model.articles[index] as ArticleCardView).config

                    ArticleViewHelper.bindArticle(
                        listener,
                        container,
                        article,
                        5,
                        config)
                }

                // Visibility is set in both directions so a reused view is reset. For example, a
                // one-article block leaves article1 VISIBLE and article2 INVISIBLE. INVISIBLE
                // keeps the empty slot's space in the layout.
                container.visibility = if (isVisible) View.VISIBLE  else View.INVISIBLE
            }
        }
    }

    override fun clean() {}

    companion object {
        fun create(parent: ViewGroup?): UpToTwoArticles {
            // The view is inflated with attachToRoot false, so it comes back detached and the
            // parent only supplies layout params.
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.article_composite_2column_2articles_no_images, parent, false)
            return UpToTwoArticles(view)
        }
    }
}
