/*
 * Declares Retrofit suspend endpoints for puzzle games: categories, titles in a category, issues
 * of a title, and the user's status for issues. Each call sends an access token as a query
 * parameter and returns the raw Response, so callers must check for success and read the body
 * themselves.
 */
package com.evsanor.dravino.android.core.puzzles.api

import com.evsanor.dravino.android.core.puzzles.model.GameCategoryDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.UserGameStatusDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface PuzzlesServices {

    @GET
    suspend fun getGameCategories(
        @Url url: String,
        @Query("accessToken") accessToken: String
    ): Response<GameCategoryDtoPagedResult>

    /**
     * The category is sent as CategoryId, with a capital C, unlike the other query names here.
     */
    @GET
    suspend fun getGameTitles(
        @Url url: String,
        @Query("CategoryId") categoryId: Int,
        @Query("accessToken") accessToken: String
    ): Response<GameTitleDtoPagedResult>

    /**
     * limit defaults to 1, so leaving it out asks for a single issue.
     */
    @GET("games/v1/titles/{titleId}/issues")
    suspend fun getTitleIssue(
        @Path("titleId") titleId: Int,
        @Query("accessToken") accessToken: String,
        @Query("limit") limit: Int = 1
    ): Response<GameIssueDtoPagedResult>

    /**
     * Sent as a POST with the issue ids as the request body, and the result is a map from string
     * keys to statuses.
     */
    @POST("games/v1/users/issues/status/resolve")
    suspend fun getUsersGameStatus(
        @Query("accessToken") accessToken: String,
        @Body ids: List<Int>
    ): Response<Map<String, UserGameStatusDto>>
}
