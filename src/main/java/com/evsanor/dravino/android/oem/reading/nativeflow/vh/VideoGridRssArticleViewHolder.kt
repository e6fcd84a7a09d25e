/*
 * Inflates the video_grid_rss_article layout into a VideoArticleViewHolder, which does all the
 * binding. The inflated view is not attached to the parent, since the RecyclerView attaches it
 * itself.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.oem.R

class VideoGridRssArticleViewHolder(itemView: View) : VideoArticleViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup?): VideoGridRssArticleViewHolder {
            return VideoGridRssArticleViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.video_grid_rss_article, parent, false))
        }
    }
}
