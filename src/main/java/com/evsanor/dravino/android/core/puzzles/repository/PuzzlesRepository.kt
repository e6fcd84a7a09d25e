/*
 * Declares the puzzle data contract: a carousel kept as a mutable Resource and also offered as a
 * Flow, plus suspend calls that fetch a token, game categories, titles per category, issues per
 * title and per-user game status keyed by string. Some calls wrap failures in Result, while others
 * return null.
 */
package com.evsanor.dravino.android.core.puzzles.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.puzzles.model.GameCategoryDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.PuzzleCarousel
import com.evsanor.dravino.android.core.puzzles.model.UserGameStatusDto
import kotlinx.coroutines.flow.Flow

interface PuzzlesRepository {
    var puzzleCarousel: Resource<PuzzleCarousel>
    val puzzleCarouselFlow: Flow<Resource<PuzzleCarousel>>

    suspend fun getToken(): String?
    suspend fun getGameCategories(): Result<GameCategoryDtoPagedResult>
    suspend fun getTitles(categoryId: Int): Result<GameTitleDtoPagedResult>
    suspend fun getTitleIssue(titleId: Int): List<GameIssueDto>?
    suspend fun getUsersGameStatus(ids: List<Int>): Map<String, UserGameStatusDto>?
    fun clear()
}
