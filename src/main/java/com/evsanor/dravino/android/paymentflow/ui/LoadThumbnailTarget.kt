/*
 * Glide target that, when a bitmap finishes loading, copies the current view state with the new
 * single-issue thumbnail and pushes that copy back to the view model.
 */
package com.evsanor.dravino.android.paymentflow.ui

import android.graphics.Bitmap

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class LoadThumbnailTarget(
    private val viewModel: PremiumLandingViewModel
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        viewModel.setState(
            viewModel.viewState.value.copy(
                singleIssueThumbnail = resource
            )
        )
    }
}
