package com.evsanor.dravino.android.core.layout

class MediaContentBuilder : BaseMediaContentBuilder() {
    /**
     * Video items become a VideoContent, which plays them.
     */
    override fun createVideoContent(content: MediaContent): MediaContent {
        return VideoContent(content)
    }
}
