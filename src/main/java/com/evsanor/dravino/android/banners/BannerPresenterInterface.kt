/*
 * Defines how a banner presenter works: callers ask needShowBanner, then read or load an
 * eligibility response, then build the view. runWhenEligible combines these steps. It runs the
 * block at once when the response is already loaded, or else after loadIfNeeded calls back.
 */
package com.evsanor.dravino.android.banners

import android.view.View
import android.view.ViewGroup

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker

interface BannerPresenterInterface {
    interface Listener {
        fun canceled()
    }

    fun buildBanner(parent: ViewGroup, listener: Listener, trackingPageName: AnalyticsTracker.BannerContext): View?
    fun needShowBanner(): Boolean

    fun getEligibilityResponse(): Resource<out BannerEligibilityResponse>
    // will be called after needShowBanner() == true
    fun loadIfNeeded(onLoadedOrErrorCallback: ((Resource<out BannerEligibilityResponse>) -> Unit)?)
    fun runWhenEligible(block: (BannerEligibilityResponse) -> Unit) {
        val responseResource = getEligibilityResponse()
        if (needShowBanner()) {
            if (responseResource is Resource.Loaded) {
                block(responseResource.data)
            } else {
                // When the callback's data() gives null, for example after a failed load, the
                // block is skipped.
                loadIfNeeded {
                    it.data()?.let(block)
                }
            }
        }
    }
}
