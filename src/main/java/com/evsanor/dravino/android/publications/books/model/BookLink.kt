package com.evsanor.dravino.android.publications.books.model

import io.flowpub.androidsdk.publication.Link

/**
 * Entity representing [Link] for in-app usage.
 *
 * [nestingLevel] holds the nesting level of [link]
 */
data class BookLink(val link: Link, val nestingLevel: Int = 0)
