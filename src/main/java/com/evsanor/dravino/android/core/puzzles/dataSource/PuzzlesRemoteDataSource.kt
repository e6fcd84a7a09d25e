/*
 * Fetches puzzle catalogue data (categories, titles, issues and per-user game status) from the
 * puzzles API. Each method reads the access token from the provider at call time and runs the
 * service call inside safeApiCall, returning that Result unchanged. Only the category and title
 * calls build a full URL from the online-services base plus a path; the issue and status calls
 * pass no URL.
 */
package com.evsanor.dravino.android.core.puzzles.dataSource

import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider
import com.evsanor.dravino.android.core.puzzles.api.PuzzlesServices
import com.evsanor.dravino.android.core.puzzles.model.GameCategoryDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.UserGameStatusDto
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.safeApiCall

class PuzzlesRemoteDataSource(
    private val puzzlesServices: PuzzlesServices,
    private val onlineServicesAccessTokenProvider: OnlineServicesAccessTokenProvider,
) {
    /**
     * Joins the online-services base URL and a path; if the base URL is null, only the path is
     * returned, e.g. "games/v1/categories".
     */
    private fun getUrl(path: String = ""): String {
        return "${ResourceUrl.ONLINE_SERVICES.getUrl() ?: ""}$path"
    }

    suspend fun getGameCategories(): Result<GameCategoryDtoPagedResult> {
        return safeApiCall {
            puzzlesServices.getGameCategories(
                getUrl(PATH_GAMES_CATEGORIES),
                onlineServicesAccessTokenProvider.accessToken
            )
        }
    }

    suspend fun getGameTitles(categoryId: Int): Result<GameTitleDtoPagedResult> {
        return safeApiCall {
            puzzlesServices.getGameTitles(
                getUrl(PATH_GAMES_TITLES),
                categoryId,
                onlineServicesAccessTokenProvider.accessToken
            )
        }
    }

    /**
     * Unlike the two calls above, no URL is built here, so the service gets only the title id and
     * token.
     */
    suspend fun getTitleIssue(titleId: Int): Result<GameIssueDtoPagedResult> {
        return safeApiCall {
            puzzlesServices.getTitleIssue(
                titleId,
                onlineServicesAccessTokenProvider.accessToken,
            )
        }
    }

    /**
     * The response map is keyed by String although the requested ids are Int.
     */
    suspend fun getUsersGameStatus(ids: List<Int>): Result<Map<String, UserGameStatusDto>> {
        return safeApiCall {
            puzzlesServices.getUsersGameStatus(
                onlineServicesAccessTokenProvider.accessToken,
                ids
            )
        }
    }

    companion object {
        private const val PATH_GAMES_CATEGORIES = "games/v1/categories"
        private const val PATH_GAMES_TITLES = "games/v1/titles"
    }
}
