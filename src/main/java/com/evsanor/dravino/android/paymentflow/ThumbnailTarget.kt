/*
 * Glide target that publishes each loaded thumbnail bitmap to the view model's
 * singleIssueThumbnail value.
 */
package com.evsanor.dravino.android.paymentflow

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class ThumbnailTarget(
        private val viewModel: PaymentViewModel
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
        viewModel.singleIssueThumbnail.value = resource
    }

    /**
     * singleIssueThumbnail is not reset here, so it keeps the last bitmap after Glide clears the
     * load.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        //do nothing
    }

}
