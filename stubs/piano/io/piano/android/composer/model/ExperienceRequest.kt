// Stand-in for the Piano SDK (io.piano.android:* is not served): the page an experience is asked for.
package io.piano.android.composer.model

/**
 * build() copies each builder field into a read-only property, so later builder calls, which only
 * reassign fields, leave a built request as it was; unset strings stay null, lists stay empty and
 * debug stays false.
 */
class ExperienceRequest private constructor(builder: Builder) {
    val url = builder.url
    val referer = builder.referer
    val zone = builder.zone
    val tag = builder.tag
    val debug = builder.debug
    val customParameters = builder.customParameters
    val tags = builder.tags
    val contentAuthor = builder.contentAuthor
    val contentCreated = builder.contentCreated
    val contentId = builder.contentId
    val contentIsNative = builder.contentIsNative
    val contentSection = builder.contentSection
    val title = builder.title
    val description = builder.description
    val contentType = builder.contentType
    val keywords = builder.keywords

    class Builder {
        internal var url: String? = null
        internal var referer: String? = null
        internal var zone: String? = null
        internal var tag: String? = null
        internal var debug = false
        internal var customParameters: CustomParameters? = null
        internal var tags: List<String> = emptyList()
        internal var contentAuthor: String? = null
        internal var contentCreated: String? = null
        internal var contentId: String? = null
        internal var contentIsNative: Boolean? = null
        internal var contentSection: String? = null
        internal var title: String? = null
        internal var description: String? = null
        internal var contentType: String? = null
        internal var keywords: List<String> = emptyList()

        fun url(url: String) = apply { this.url = url }
        fun referer(referer: String) = apply { this.referer = referer }
        fun zone(zone: String) = apply { this.zone = zone }
        fun tag(tag: String) = apply { this.tag = tag }
        fun debug(debug: Boolean) = apply { this.debug = debug }
        fun customParams(customParameters: CustomParameters) = apply { this.customParameters = customParameters }
        fun tags(tags: List<String>) = apply { this.tags = tags }
        fun contentAuthor(contentAuthor: String) = apply { this.contentAuthor = contentAuthor }
        fun contentCreated(contentCreated: String) = apply { this.contentCreated = contentCreated }
        fun contentId(contentId: String) = apply { this.contentId = contentId }
        fun contentIsNative(contentIsNative: Boolean) = apply { this.contentIsNative = contentIsNative }
        fun contentSection(contentSection: String) = apply { this.contentSection = contentSection }
        fun title(title: String) = apply { this.title = title }
        fun description(description: String) = apply { this.description = description }
        fun contentType(contentType: String) = apply { this.contentType = contentType }
        fun keywords(keywords: List<String>) = apply { this.keywords = keywords }
        fun build() = ExperienceRequest(this)
    }
}
