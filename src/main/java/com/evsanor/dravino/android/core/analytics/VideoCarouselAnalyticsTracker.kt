/*
 * Declares video feed tracking: one view event per layout, and taps carrying video and article
 * ids, with the source layout for feed taps.
 */
package com.evsanor.dravino.android.core.analytics

interface VideoCarouselAnalyticsTracker {

    enum class ScreenSource(name: String) {
        CAROUSEL("Carousel"), GRID("Grid")
    }

    fun videoFeedCarouselView()

    fun videoFeedGridView()
    
    fun videoFeedTapped(videoId: String, articleId: String, videoSource: ScreenSource)

    fun videoReadArticleTapped(videoId: String, articleId: String)
}
