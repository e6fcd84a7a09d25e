/*
 * Receives a preview bitmap loaded by Glide and records its size on the newspaper when the size is
 * unknown. It then resizes the order thumbnail and shows the bitmap.
 */
package com.evsanor.dravino.android.ui

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.publications.databinding.OrderBinding

class ThumbnailTarget(
    private val selectedNewspaper: Newspaper,
    private val fragment: NewOrderFragment,
    private val binding: OrderBinding
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // A width of zero means the size is not yet known. For example, a 300x400 bitmap stores
        // width 300 and height 400, then the view model is notified.
        if (selectedNewspaper.previewWidth == 0) {
            selectedNewspaper.setPreviewWidth(resource.width)
            selectedNewspaper.setPreviewHeight(resource.height)
            fragment.setViewModelAction(NewOrderContract.Action.UpdatePreviewSize(selectedNewspaper))
        }
        // Resizing runs on every load, not only the first, and before the bitmap is set.
        fragment.updateMainThumbnailSize(selectedNewspaper)
        binding.orderThumbnail.setImageBitmap(resource)
    }
}
