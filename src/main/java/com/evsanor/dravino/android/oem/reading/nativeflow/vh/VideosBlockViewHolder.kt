/*
 * Shows a block of videos as a horizontal list nested inside a flow item. create inflates the
 * section layout and gives the inner RecyclerView a horizontal LinearLayoutManager. bind then
 * builds a CollectionDataProvider from the block's profile id and collection and installs a new
 * FlowAdapter on every bind. clean clears the listener that bind stores.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.CollectionDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.VideosBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import pdfdownload.PdfDocumentController
import com.evsanor.dravino.android.di.ServiceLocator

class VideosBlockViewHolder(view: View) : FlowItemViewHolder<VideosBlock>(view) {
    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): VideosBlockViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.homefeed_video_carousel_section, parent, false)
            val holder = VideosBlockViewHolder(view)
            // The layout manager is set once here, because a recycled holder keeps it across
            // binds.
            holder.recyclerView.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            return holder
        }
    }

    private val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
    private var flowListener: FlowListener? = null

    override fun bind(service: Service, model: VideosBlock, listener: FlowListener, pdfController: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {
        flowListener = listener
        // A block without a collection returns before the adapter is touched.
        model.data.collection ?: return

        // The Service comes from ServiceLocator, not from the service passed into bind.
        val provider = CollectionDataProvider(ServiceLocator.getInstance().service, model.data.profileId, model.data.collection, true)
        // The mode is fixed at FlowMode.TopNews whatever mode bind receives, and composite layouts
        // are turned off for this inner list.
        recyclerView.adapter = object : FlowAdapter(provider, listener, OemVideoFlowBlockViewHolderFactory(), articlePreviewLayoutManager, FlowMode.TopNews, true) {
            override fun isUsingCompositeLayouts() = false
        }
    }

    override fun clean() {
        // This drops the listener so that a recycled holder holds no reference to the previous
        // flow.
        flowListener = null
    }
}
