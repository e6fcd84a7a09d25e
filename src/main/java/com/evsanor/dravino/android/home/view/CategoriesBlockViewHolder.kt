/*
 * Binds a categories block to a CategoriesView found inside the publications_section layout.
 * create inflates that layout and looks up the categories_view child, and init stores it for later
 * binds. Each bind pushes the block's data and image URL into the view. It also installs a click
 * listener that forwards the chosen category to the flow listener.
 */
package com.evsanor.dravino.android.home.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.view.CategoriesView
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.CategoriesBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager

import pdfdownload.PdfDocumentController

class CategoriesBlockViewHolder(itemView: View, categoriesView: CategoriesView) : FlowItemViewHolder<CategoriesBlock>(itemView) {
    private val categoriesView: CategoriesView
    override fun bind(service: Service, model: CategoriesBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        categoriesView.bind(model.data, model.imageUrl)
        // The listener is replaced on every bind, so clicks reach the FlowListener from the latest
        // bind. The filter argument is ignored.
        categoriesView.listener = object : CategoriesView.Listener {
            override fun onCategoryClicked(category: Category, filter: NewspaperFilter?) {
                listener.openPublicationCategory(category)
            }
        }
    }

    override fun clean() {}

    companion object {
        fun create(parent: ViewGroup): CategoriesBlockViewHolder {
            // attachToRoot is false because the RecyclerView attaches holder views itself; the
            // parent is passed only so layout params are resolved.
            val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.publications_section, parent, false)
            // The layout must contain categories_view as a CategoriesView, or the holder cannot be
            // built.
            return CategoriesBlockViewHolder(view, view.findViewById(R.id.categories_view))
        }
    }

    init {
        this.categoriesView = categoriesView
    }
}
