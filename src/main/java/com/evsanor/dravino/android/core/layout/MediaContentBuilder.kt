package com.evsanor.dravino.android.core.layout

class MediaContentBuilder : BaseMediaContentBuilder() {
    /**
     * Callers see real VideoContent through the VideoContentMock return type.
     */
    override fun createVideoContent(content: MediaContent): VideoContentMock {
        return VideoContent(content)
    }
}
