/*
 * Fills a three-column row with up to three articles from a composite block and hides any slot
 * that has no article. bind walks the fixed ids article1 to article3 in order and pairs each with
 * the article at the same index, so slot order follows list order.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

class UpToThreeArticles(itemView: View) : FlowItemViewHolder<CompositeArticlesBlock>(itemView) {

    companion object {
        fun create(parent: ViewGroup?): UpToThreeArticles {
            return UpToThreeArticles(
                    LayoutInflater.from(parent?.context).inflate(R.layout.article_composite_3column_3articles_no_image, parent, false))
        }
    }

    override fun bind(service: Service, model: CompositeArticlesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        // index is the slot position and i is the view id. A block with two articles binds indexes
        // 0 and 1 and hides index 2. An empty block hides all three.
        listOf(R.id.article1, R.id.article2, R.id.article3).forEachIndexed { index, i ->
            itemView.findViewById<ViewGroup>(i)?.let { holder ->
                val layoutBinded = model.articles.size > index
                if (layoutBinded) {
                    ArticleViewHelper.bindArticle(listener, holder, model.articles[index].article, model.articles[index].config)
                }
                // INVISIBLE, not GONE, keeps the empty slot's space in the layout. Setting VISIBLE
                // on the bound path undoes a hide left on this same holder by an earlier bind.
                holder.visibility = if (layoutBinded) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * bind keeps no state on the holder, so there is nothing to clear.
     */
    override fun clean() {
    }
}
