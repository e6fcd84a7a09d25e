/*
 * Groups one carousel's titles with their issue lists under int keys and optional user states
 * under string keys.
 */
package com.evsanor.dravino.android.core.puzzles.model

data class PuzzleCarousel(
    val displayName: String,
    val description: String,
    val gameTitles: List<GameTitleDto>,
    val titleIssues: Map<Int, List<GameIssueDto>>,
    val issueStates: Map<String, UserGameStatusDto>?
)
