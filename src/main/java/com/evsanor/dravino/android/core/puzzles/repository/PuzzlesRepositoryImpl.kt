/*
 * Builds a puzzle carousel for the first game category by chaining remote calls: categories, that
 * category's titles, each title's issues, then the user's status for each title's first issue. The
 * result is cached in puzzleCarousel, which the flow marks loading before fetching and loaded
 * before emitting. clear resets that cache. The other members forward single requests, and
 * getToken reads a sign-in token for the primary service.
 */
package com.evsanor.dravino.android.core.puzzles.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.puzzles.dataSource.PuzzlesRemoteDataSource
import com.evsanor.dravino.android.core.puzzles.dataSource.SignInDataSource
import com.evsanor.dravino.android.core.puzzles.model.GameCategoryDto
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDtoPagedResult
import com.evsanor.dravino.android.core.puzzles.model.PuzzleCarousel
import com.evsanor.dravino.android.core.puzzles.model.UserGameStatusDto
import com.evsanor.dravino.android.network.request.Success
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await

class PuzzlesRepositoryImpl(
        private val puzzlesRemoteDataSource: PuzzlesRemoteDataSource,
        private val serviceManager: ServiceManager,
        private val signInDataSource: SignInDataSource
) : PuzzlesRepository {

    /**
     * The getter builds a new flow on each access, so each collection fetches again. If the
     * category or titles request fails or returns nothing, the flow completes without emitting and
     * puzzleCarousel is left in its loading state.
     */
    override val puzzleCarouselFlow: Flow<Resource<PuzzleCarousel>> get() = flow {
        //set loading state
        puzzleCarousel = puzzleCarousel.toLoading()
        //get currently available game category
        val category = puzzlesRemoteDataSource.getGameCategories().getOrNull()?.items?.firstOrNull() ?: return@flow
        //get game titles of current category
        val titles = puzzlesRemoteDataSource.getGameTitles(category.id).getOrNull() ?: return@flow
        coroutineScope {
            //get carousel issues
            val issues = getTitleIssues(titles.items)
            //get games id
            val issueIds = getIssueIds(issues)
            //calculate all carousel issue games status
            val issueStates = getUsersGameStatus(issueIds) ?: mapOf()

            puzzleCarousel = puzzleCarousel.toLoaded(mapToPuzzleCarousel(category, titles, issues, issueStates))
            emit(puzzleCarousel)
        }
    }

    internal fun mapToPuzzleCarousel(category: GameCategoryDto,
                                     titles: GameTitleDtoPagedResult,
                                     titleIssues: Map<Int, List<GameIssueDto>>,
                                     issueStates: Map<String, @JvmSuppressWildcards UserGameStatusDto>) =
            PuzzleCarousel(displayName = category.displayName ?: "",
                    description = category.description ?: "",
                    gameTitles = titles.items,
                    titleIssues = titleIssues,
                    issueStates = issueStates
            )

    /**
     * Only each title's first issue is kept, and titles with no issues are skipped: {1:[a,b],
     * 2:[]} gives [a.id].
     */
    fun getIssueIds(titleIssues: Map<Int, List<GameIssueDto>>): List<Int> {
        return titleIssues.values
                .mapNotNull { it.firstOrNull() }
                .map { it.id }
    }

    override suspend fun getTitles(categoryId: Int) =
            puzzlesRemoteDataSource.getGameTitles(categoryId)

    /**
     * Returns an empty string when the response is not a Success. A Success without a "token"
     * value throws.
     */
    override suspend fun getToken(): String {
        val service = serviceManager.primaryService
        val tokenRequest = signInDataSource.buildGetSignInTokenRequest(service)
        val signInTokenResponse = signInDataSource.getSignInToken(tokenRequest).await()
        if (signInTokenResponse.response is Success) {
            return (signInTokenResponse.response as Success).xml
                    .getChild("token").value!!
        }

        return ""
    }

    /**
     * A failed request becomes an empty list rather than an error.
     */
    override suspend fun getTitleIssue(titleId: Int): List<GameIssueDto> =
            puzzlesRemoteDataSource.getTitleIssue(titleId).getOrNull()?.items ?: listOf()

    /**
     * Requests run one after another, one per title. A duplicate title id keeps the later list.
     */
    suspend fun getTitleIssues(titles: List<GameTitleDto>): Map<Int, List<GameIssueDto>> {
        val issues = mutableMapOf<Int, List<GameIssueDto>>()
        titles.forEach {
            val issue = getTitleIssue(it.id)
            issues[it.id] = issue
        }
        return issues
    }


    override suspend fun getUsersGameStatus(ids: List<Int>) =
            puzzlesRemoteDataSource.getUsersGameStatus(ids).getOrNull()


    override suspend fun getGameCategories() = puzzlesRemoteDataSource.getGameCategories()

    /**
     * Shared cached state, written by the carousel flow and reset to Uninitialized by clear.
     */
    override var puzzleCarousel: Resource<PuzzleCarousel> = Resource.Uninitialized()
    override fun clear() {
        puzzleCarousel = Resource.Uninitialized()
    }
}
