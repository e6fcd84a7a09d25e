/*
 * Binds a fixed list of newspaper issues to RecyclerView rows, with each row showing one thumbnail
 * with rounded corners. The adapter inflates item_bundle_issue for every row. The inner holder
 * then picks a Glide load model per issue: a preview URL, a document thumbnail built from the
 * smart-flow download URL, or an issue cover URL built from baseUrl and thumbnailWidth. The holder
 * is an inner class, so it reads the adapter's baseUrl and thumbnailWidth directly.
 */
package com.evsanor.dravino.android.paymentflow.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evsanor.dravino.android.core.ThumbnailUrl
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.glide.GlideThumbnailUrl
import com.evsanor.dravino.android.paymentflow.R
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.view.RecyclerViewAdapter

import com.bumptech.glide.load.model.GlideUrl

import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * The row count and each row's content come straight from issues by index. thumbnailWidth is
 * passed through ImageSizeResolver.findNearestByWidth before it goes into cover URLs, rather than
 * being used directly.
 */
class BundleIssueAdapter(
    private val context: Context,
    private val issues: List<Newspaper>,
    private val baseUrl: String,
    private val thumbnailWidth: Int
) :
    RecyclerViewAdapter<BundleIssueAdapter.IssueItemViewHolder>() {
    override fun getItemCount(): Int {
        return issues.size
    }

    override fun onBindViewHolder(holder: IssueItemViewHolder, position: Int) {
        holder.bind(issues[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): IssueItemViewHolder {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        return IssueItemViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_bundle_issue, parent, false)
        )
    }

    /**
     * The thumbnail view is looked up once here and reused each time the holder is rebound.
     */
    inner class IssueItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView

        init {
            thumbnail = itemView.findViewById(R.id.ivThumbnail)
        }

        // Uses the preview URL if present, else a document thumbnail or a generated issue thumbnail.
        fun bind(newspaper: Newspaper) {
            // The branches produce different model types, a GlideUrl or the thumbnailUrl result,
            // so the value is typed Any for Glide's load.
            val loadingModel: Any = if (newspaper.previewUrl.isNotNullNorEmpty()) {
                GlideUrl(newspaper.previewUrl)
            } else if (newspaper.type == Newspaper.NewspaperType.Document) {
                // Document thumbnails are addressed by joining the smart-flow download URL with
                // the document's thumbnail image id, and "?" plus the cid is passed as the second
                // argument.
                val config =
                    SmartFlowConfig.getInstance().value as SmartFlowConfig?
                GlideThumbnailUrl.thumbnailUrl(
                    String.format(
                        "%s%s",
                        config?.downloadUrl,
                        newspaper.documentThumbnailImageId
                    ),
                    "?" + newspaper.cid
                )
            } else {
                // createAsPair returns a nullable pair, and its two parts are handed to
                // GlideThumbnailUrl separately; if the pair is null, both arguments become null.
                val thumbnailurl = ThumbnailUrl().createAsPair(
                    baseUrl,
                    ThumbnailUrl.Parameters(
                        newspaper.cid,
                        1,
                        newspaper.issueDate,
                        version = newspaper.issueVersion,
                        expungeVersion = newspaper.expungeVersion,
                        width = ImageSizeResolver.findNearestByWidth(thumbnailWidth)
                    )
                )
                GlideThumbnailUrl.thumbnailUrl(thumbnailurl?.first, thumbnailurl?.second)
            }
            // Loading into the same ImageView replaces any earlier Glide request on it, so a
            // recycled row does not keep showing a previous issue's image.
            Glide.with(itemView).load(loadingModel).transform(
                RoundedCorners(
                    GlobalConfiguration.getDimensionSize(4)
                )
            ).into(thumbnail)
        }
    }
}
