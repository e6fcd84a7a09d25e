/*
 * Base section header flow block of view type 1. Subclasses override the view type and pass their
 * SectionType to this constructor.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

open class SectionHeaderBlock(@get:JvmName("getType") val sectionType: SectionType) : FlowBlock {
    override val type: Int
        get() = 1
    /**
     * Comes from hashCode, which this class does not override, so the id tracks the instance and
     * not its section type.
     */
    override val itemId: Long
        get() = hashCode().toLong()
    override val token: Nothing?
        get() = null

    enum class SectionType {
        NEWSPAPER,
        VIDEOS,
        RSS,
        DOWNLOADED,
        BOOKMARKS,
        HEADER,
        INTERESTS,
        SEARCH_PUBLICATIONS,
        SEARCH_INTERESTS,
        SEARCH_STORIES,
        SEARCH_BOOKS
    }
}
