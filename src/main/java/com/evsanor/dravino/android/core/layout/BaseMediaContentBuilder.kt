package com.evsanor.dravino.android.core.layout

open class BaseMediaContentBuilder {
    /**
     * The base builder ignores content and returns an empty VideoContentMock; subclasses override
     * this.
     */
    open fun createVideoContent(content: MediaContent): VideoContentMock {
        return VideoContentMock()
    }
}
