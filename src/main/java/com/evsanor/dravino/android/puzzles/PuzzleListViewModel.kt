/*
 * Exposes two observable states to the UI: the puzzle carousel and the game item to open in a web
 * view. fetchPuzzles mirrors the repository's carousel flow into the carousel state.
 * fetchIssueStates then adds the user's per-issue status to whatever carousel is currently held.
 * constructGameWebviewUrl builds a signed play URL and publishes it as the game item, and
 * onGameClickHandled resets that item once the UI has used it.
 */
package com.evsanor.dravino.android.puzzles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.core.puzzles.model.GameWebItem
import com.evsanor.dravino.android.core.puzzles.model.PuzzleCarousel
import com.evsanor.dravino.android.core.puzzles.model.getIssueIds
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.misc.TimeUtils

import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PuzzleListViewModel(
    private val puzzlesRepository: PuzzlesRepository,
    private val resourcesManager: ResourcesManager
) : ViewModel() {

    //Holds the puzzle list carousel information
    private val _puzzleList = MutableStateFlow<Resource<PuzzleCarousel>>(Resource.Uninitialized())
    val puzzleList : StateFlow<Resource<PuzzleCarousel>> = _puzzleList.asStateFlow()

    //Holds the game item opened in the web view
    private val _gameWebItem = MutableStateFlow<Resource<GameWebItem>>(Resource.Uninitialized())
    val gameWebItem : StateFlow<Resource<GameWebItem>> = _gameWebItem.asStateFlow()

    //Collector of the puzzle carousel flow
    private var puzzlesJob: Job? = null

    /**
     * Does nothing when the title has no first category with an id. Otherwise the placeholders are
     * filled in order: category id, issue id, timezone offset, then the token; category 7 and
     * issue 42 give a URL ending in 7/g/42?tzone=… with the token appended.
     */
    fun constructGameWebviewUrl(gameTitle: GameTitleDto, gameIssue: GameIssueDto){
        gameTitle.categories?.firstOrNull()?.id?.let {
            viewModelScope.launch {
                val userToken = puzzlesRepository.getToken()
                // Loading is published only after the token has been fetched, so the item stays in
                // its previous state while getToken suspends.
                _gameWebItem.value = Resource.Loading()
                val gameWebUrl = ResourceUrl.GAME_PLAY_SERVICE.getGameBaseUrl() + "%d/g/%d?tzone=%d&locale=en-CA&signInToken=%s"
                // Formatting with Locale.US keeps the numbers in ASCII digits whatever the device
                // locale.
                val extraQuery = String.format(
                    Locale.US,
                    gameWebUrl,
                    it,
                    gameIssue.id,
                    TimeUtils.getTimezoneOffset(),
                    userToken
                )
                val gameMetaData = GameWebItem(
                    url = extraQuery,
                    date = gameIssue.getDate(resourcesManager.getString(R.string.date_format_2), Locale.getDefault()),
                    gameTitle = gameTitle.displayName.orEmpty(),
                    issueId = gameIssue.id,
                    categoryId = gameTitle.categories?.firstOrNull()?.id?: 0,
                    gameSlug = gameTitle.slug.orEmpty()
                )
                _gameWebItem.value = Resource.Loaded(gameMetaData)
            }
        }
    }


    /**
     * Returning to Uninitialized means a collector of gameWebItem that starts later no longer
     * receives the last Loaded item and reopens the game.
     */
    fun onGameClickHandled(){
        _gameWebItem.value = Resource.Uninitialized()
    }

    fun fetchIssueStates(){
        viewModelScope.launch {
            // If the carousel is not holding data yet, this yields null and no status request is
            // made.
            val currentList = _puzzleList.value.data() as PuzzleCarousel?
            currentList?.let {list->
                val issueIds = list.getIssueIds()
                val issueState = puzzlesRepository.getUsersGameStatus(issueIds)
                // The copy keeps the carousel and swaps only issueStates. A later emission
                // collected in fetchPuzzles overwrites this value.
                val updatedList = list.copy(issueStates = issueState)
                _puzzleList.value = Resource.Loaded(updatedList)
            }
        }
    }

    //subscribe to the game puzzle flow
    fun fetchPuzzles() {
        // Cancelling first ensures only one collector writes to the carousel state at a time.
        puzzlesJob?.cancel()
        puzzlesJob = viewModelScope.launch {
            // Every emission, including loading and error states, replaces the list. Each call
            // replaces the previous collector, which otherwise runs until the view model is cleared.
            puzzlesRepository.puzzleCarouselFlow.collect {
                _puzzleList.value = it
            }
        }
    }
}
