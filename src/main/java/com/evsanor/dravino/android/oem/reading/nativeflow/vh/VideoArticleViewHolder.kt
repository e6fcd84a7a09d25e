/*
 * Binds a video article card: it fills the title and date, opens the article on a tap of the
 * image, and loads a thumbnail through Glide with a bundled drawable as fallback. bind posts a
 * resize so that the root view becomes square once it has been measured. The views are looked up
 * once when the holder is built. Each one may be absent from the inflated layout.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import pdfdownload.PdfDocumentController

open class VideoArticleViewHolder(itemView: View) : FlowItemViewHolder<ArticleCardView>(itemView) {
    /**
     * If the layout has no view with this id, bind returns at once. Then neither the title nor the
     * date is set, and no click handler is attached.
     */
    private val videoImage: ImageView? = itemView.findViewById(R.id.iv_video_image)
    private val title: TextView? = itemView.findViewById(R.id.tv_title)
    private val date: TextView? = itemView.findViewById(R.id.tv_date)

    override fun bind(
            service: Service,
            model: ArticleCardView,
            listener: FlowListener,
            pdfController: PdfDocumentController?,
            articlePreviewLayoutManager: ArticlePreviewLayoutManager,
            mode: FlowMode
    ) {
        if (videoImage == null) return

        // This is posted because the width is still 0 before layout. A direct call would hit the
        // early return in updateRatio.
        this.itemView.post { updateRatio(this.itemView) }
        title?.text = model.article.title.text
        date?.text = ArticleViewHelper.getPostDate(itemView.context, model.article.source.created)

        videoImage.setOnClickListener { listener.showSingleArticle(model.article) }
        val thumbnailUrl = model.article.iframeVideoMarkup.thumbnailUrl
        // A null or empty URL skips the network load. The bundled thumbnail shows while the remote
        // image loads and stays if that load fails.
        if (thumbnailUrl != null && thumbnailUrl.isNotNullNorEmpty()) {
            Glide.with(videoImage)
                    .load(thumbnailUrl)
                    .thumbnail(Glide.with(videoImage).load(R.drawable.ic_video_thumbnail))
                    .error(R.drawable.ic_video_thumbnail)
                    .into(videoImage)
        } else {
            videoImage.setImageResource(R.drawable.ic_video_thumbnail)
        }
    }

    /**
     * The holder keeps no state that needs releasing.
     */
    override fun clean() {
    }

    // Keeps the view square by matching its height to its width
    fun updateRatio(view: View) {
        val width = view.width
        // This returns before layout (width 0) or when the view is already square. For example, a
        // width of 320 with a height of 180 sets the height to 320, and the next call returns
        // here.
        if (width <= 0 || view.layoutParams.height == width) {
            return
        }
        val lp = view.layoutParams
        lp.height = width
        view.layoutParams = lp
    }

    companion object {
        /**
         * A tap on a video card opens its article on its own; ArticleCardClickListener kind 0.
         */
        @JvmStatic
        fun openSingleArticle(listener: FlowListener, model: ArticleCardView, view: View) {
            // The view argument is not read, so the result is the same as the image click set in
            // bind.
            listener.showSingleArticle(model.article)
        }
    }
}
