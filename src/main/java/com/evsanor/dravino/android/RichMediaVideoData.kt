/*
 * Immutable value pairing an issue date, slug and page number, all kept as strings.
 */
package com.evsanor.dravino.android

data class RichMediaVideoData(val issueDate: String, val issueSlug: String, val pageNumber: String)
