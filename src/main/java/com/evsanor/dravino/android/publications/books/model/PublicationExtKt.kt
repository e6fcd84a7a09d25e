/*
 * Converts reader SDK links, locators and publications into app values: an anchor-free href, a
 * near-end check, a total text length, and a reading frame built from a start/end locator pair,
 * where missing offsets fall back to zero or to resource or publication sizes.
 */
@file:JvmName("PublicationExtKt")

package com.evsanor.dravino.android.publications.books.model

import com.evsanor.dravino.android.core.analytics.readingmap.model.book.ReadingFragment
import com.evsanor.dravino.android.core.analytics.readingmap.model.book.ReadingFrame

import io.flowpub.androidsdk.publication.Link
import io.flowpub.androidsdk.publication.Locator
import io.flowpub.androidsdk.publication.Publication

// The href without everything from its last '#' on
val Link.formattedHref: String get() {
    val href = this.href
    var i = href.length

    // i stops at the last '#', or at -1 when there is none; "ch2.xhtml#p4" gives i=9, so the
    // result is "ch2.xhtml".
    while (--i >= 0) {
        if (href[i] == '#') {
            break
        }
    }

    return if (i != -1) {
        href.substring(0, i)
    } else {
        href
    }
}

val Locator.isLastPage: Boolean get() {
    // Needs a known publicationSize; size 500 at position 495 leaves 5, so true; a missing
    // position counts as 0.
    this.publicationSize?.let {
        if ( it - (locations?.position ?: 0) < 10) {
            return true
        }
    }
    return false
}

/**
 * Null processedResources gives 0.
 */
fun Publication.size(): Int = processedResources?.asSequence()?.map {
    it.textLength
}?.fold(0) { sum, length ->
    sum + length
}?: 0

/**
 * Fragments are filled only for exactly two locators; otherwise it returns one frame with no
 * fragments.
 */
fun List<Locator>.toReadingFrames(): List<ReadingFrame> = listOf(
    ReadingFrame(
        fragments = if (size == 2) {
            // Same resource gives one fragment spanning both locators.
            if (this[0].href == this[1].href) {
                listOf(
                    ReadingFragment(
                        filename = this[0].href,
                        fragmentStartOffset = this[0].locations?.relativePosition ?: 0,
                        fragmentEndOffset = this[1].locations?.relativePosition ?: this[1].resourceSize ?: 0,
                        absoluteStartOffset = this[0].locations?.position ?: 0,
                        absoluteEndOffset = this[1].locations?.position ?: this[1].publicationSize ?: 0
                    )
                )
            } else {
                // Different resources split at the first resource's end: position 100 plus
                // resourceSize 40 puts the boundary at 140.
                listOf(
                    ReadingFragment(
                        filename = this[0].href,
                        fragmentStartOffset = this[0].locations?.relativePosition ?: 0,
                        fragmentEndOffset = this[0].resourceSize ?: 0,
                        absoluteStartOffset = this[0].locations?.position ?: 0,
                        absoluteEndOffset = (this[0].locations?.position ?: 0) + (this[0].resourceSize ?: 0)
                    ),
                    ReadingFragment(
                        filename = this[1].href,
                        fragmentStartOffset = 0,
                        fragmentEndOffset = this[1].locations?.relativePosition ?: this[1].resourceSize ?: 0,
                        absoluteStartOffset = (this[0].locations?.position ?: 0) + (this[0].resourceSize ?: 0),
                        absoluteEndOffset = this[1].locations?.position ?: this[1].publicationSize ?: 0
                    )
                )
            }

        } else emptyList()
    )
)
