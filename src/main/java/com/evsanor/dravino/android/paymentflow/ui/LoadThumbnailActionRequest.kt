/*
 * Starts an asynchronous thumbnail load for one issue at a width the caller picks, and sends the
 * finished bitmap to a LoadThumbnailTarget, which stores it in the view model's state.
 */
package com.evsanor.dravino.android.paymentflow.ui

import android.app.Activity

import com.evsanor.dravino.android.core.graphics.ImageLoaderManager
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams
import com.evsanor.dravino.android.mylibrary.NewspaperInfo

class LoadThumbnailActionRequest(
    private val newspaperInfo: NewspaperInfo,
    private val viewModel: PremiumLandingViewModel
) : (Activity, Int) -> Unit {
    override fun invoke(context: Activity, thumbnailWidth: Int) {
        val glideRequest = LoadIssueThumbnailParams(newspaperInfo).apply {
            // The caller's width is not used as is; it is replaced by the nearest size
            // ImageSizeResolver finds by width.
            width = ImageSizeResolver.findNearestByWidth(thumbnailWidth)
            scale = ImageLoaderManager.Scale.None
            nullImage = false
        }.createRequest(context)
        glideRequest.into(
            LoadThumbnailTarget(
                viewModel = viewModel
            )
        )
    }
}
