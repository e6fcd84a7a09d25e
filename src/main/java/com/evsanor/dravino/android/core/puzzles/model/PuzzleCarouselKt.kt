@file:JvmName("PuzzleCarouselKt")

package com.evsanor.dravino.android.core.puzzles.model

/**
 * Returns the id of the first issue of each title in the carousel, skipping titles without issues.
 */
fun PuzzleCarousel.getIssueIds(): List<Int> {
    // Result order follows the iteration order of titleIssues' values.
    return this.titleIssues.values.mapNotNull { it.firstOrNull() }.map { it.id }
}

/** The id of the first issue of each title, as getIssueIds. */
val PuzzleCarousel.issueIds: List<Int>
    @JvmName("issueIdsOf") get() = getIssueIds()
