/*
 * Shows an order thumbnail. bind draws the thumbnail image, binds the download progress child to
 * its own view model and hides the control panel on every bind. Clicks go to the model's
 * handleClick with allowDirectOpen set to true.
 */
package com.evsanor.dravino.android.oem.publications.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView
import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM

class OrderThumbnailView(context: Context, attrs: AttributeSet?) :
        ThumbnailView(context, attrs) {

    override fun bind(model: ThumbnailViewVM) {
        bindThumbnail(model)
        findViewById<DownloadProgressView>(R.id.download_progress)
                .bind(model.buildDownloadProgressVM())
        findViewById<View>(R.id.control_panel).visibility = View.GONE
        // The click result depends on the bound model; with OrderThumbnailViewVM the click does
        // nothing.
        setOnClickListener { model.handleClick(context, it, true) }
    }
}
