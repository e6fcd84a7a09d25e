package com.evsanor.dravino.android.core.layout

open class BaseMediaContentBuilder {
    /**
     * The base builder returns the content itself, which plays nothing; subclasses override
     * this.
     */
    open fun createVideoContent(content: MediaContent): MediaContent {
        return content
    }
}
