/*
 * Builds a thumbnail request for the given newspaper, sized from a width in dp, and loads it into
 * a ThumbnailTarget. That target publishes the bitmap on the view model.
 */
package com.evsanor.dravino.android.paymentflow

import android.app.Activity

import com.evsanor.dravino.android.core.graphics.ImageLoaderManager
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams
import com.evsanor.dravino.android.mylibrary.NewspaperInfo


internal class LoadThumbnailAction(
        private val newspaperInfo: NewspaperInfo,
        private val viewModel: PaymentViewModel
) : (Activity, Int) -> Unit {

    override fun invoke(glideRequest: Activity, remainingWidthDp: Int) {
        val params = LoadIssueThumbnailParams(newspaperInfo).apply {
            // The requested width is the value findNearestByWidth returns for remainingWidthDp,
            // not that number used directly.
            width = ImageSizeResolver.findNearestByWidth(remainingWidthDp)
            scale = ImageLoaderManager.Scale.None
            nullImage = false
        }

        // The Activity is what the request is built against. The result arrives asynchronously
        // through ThumbnailTarget.
        val glide = params.createRequest(glideRequest)
        glide.into(ThumbnailTarget(viewModel))
    }
}
