/*
 * Exposes state for a publications hub screen and turns user actions into one-shot view effects.
 * Purchase and trial checks run as RxJava subscriptions collected in one CompositeDisposable, and
 * their results reach the view as ViewEffect values through sendEffect. The trial delegate's
 * billing connection is closed separately through endBillingConnection. Game work runs in
 * viewModelScope coroutines: a game title and issue are turned into a GameWebItem published on
 * gameWebItem, and fetchGameStates merges the user's game status into the cached puzzle carousel
 * before calling rebuildSections.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.core.puzzles.model.GameWebItem
import com.evsanor.dravino.android.core.puzzles.model.PuzzleCarousel
import com.evsanor.dravino.android.core.puzzles.model.issueIds
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.subscription.TrialEligibilityDelegate
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.repository.CategoriesRepository
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.utils.misc.TimeUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class PublicationsHubViewModel(
    private val resourcesManager: ResourcesManager,
    private val trialEligibilityDelegate: TrialEligibilityDelegate,
    private val puzzlesRepository: PuzzlesRepository,
    private val serviceManager: ServiceManager,
    private val categoriesRepository: CategoriesRepository,
    val latestIssues: LatestIssuesRepository,
) : ViewModel(),
        BasePublicationsFilterableViewModel {
    val viewEffect = MutableSharedFlow<ViewEffect>()
    override val filterEvent: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The purchase lookup is observed on the main thread. On an error the product is still opened
     * with the purchased flag set to false and the error is logged, so both outcomes send an
     * OpenProduct effect.
     */
    fun checkForProductPurchase(productId: String) {
        subscription += SubscriptionService.isBundlePurchased(service, productId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    sendEffect(ViewEffect.OpenProduct(productId, it))
                }, {
                    sendEffect(ViewEffect.OpenProduct(productId, false))
                    Timber.e(it)
                })
    }

    /**
     * Eligibility is checked for the primary service, and a success sends both the trial-eligible
     * and the premium-available flags in a single OpenFreeTrial effect. An error sends no effect.
     */
    fun checkForTrialEligible() {
        subscription += trialEligibilityDelegate
            .isTrialEligible(
                serviceManager.primaryService)
            .subscribe({
                sendEffect(
                    ViewEffect.OpenFreeTrial(
                        it.isTrialEligible(),
                        it.isPremiumAvailable())
                )
            },{
                // todo how to process the error?
            })
    }

    fun endBillingConnection(){
        trialEligibilityDelegate.endBillingConnection()
    }
    var thumbnailUrl: String? = null
    val categoriesImageUrl: String?
        get() = categoriesRepository.categoriesImageUrl

    val services: List<Service>
        get() = serviceManager.services
    val sectionsFlow = MutableStateFlow<Resource<List<HubItemView<*>>>>(Resource.Loading())
    private val hotspotStatusSubject = PublishSubject.create<Any?>()

    val swipeRefreshing = MutableLiveData<Boolean>()

    val showOnboardingFinishedBanner = MutableLiveData<Boolean>()
    val shouldRequestPermissionForGiftBanner = MutableLiveData<Boolean>()

    /**
     * Collects every Rx subscription started by this view model.
     */
    private val subscription = CompositeDisposable()

    val countries = mutableListOf<Country>()
    val languages = mutableListOf<Language>()

    private val _gameWebItem = MutableStateFlow<Resource<GameWebItem>>(Resource.Loading())
    val gameWebItem: StateFlow<Resource<GameWebItem>> = _gameWebItem
    private val _puzzleCarousel = MutableStateFlow<Resource<PuzzleCarousel>>(Resource.Loading())

    fun constructGameWebviewUrl(gameTitle: GameTitleDto, gameIssue: GameIssueDto) {
        // the game page is addressed by the title's first category
        val categoryId = gameTitle.categories?.firstOrNull()?.id ?: return
        // The sign-in token is awaited before Loading is published, so observers keep the previous
        // gameWebItem value until the token call returns.
        viewModelScope.launch {
            val token = puzzlesRepository.getToken()
            _gameWebItem.value = Resource.Loading()
            // Locale.US keeps the numbers in ASCII digits whatever the device locale is. For
            // example, category 12, issue 345 and offset -300 give gameBaseUrl followed by
            // "12/g/345?tzone=-300&locale=en-CA&signInToken=" and then the token.
            val url = String.format(
                Locale.US,
                ResourceUrl.GAME_PLAY_SERVICE.gameBaseUrl + "%d/g/%d?tzone=%d&locale=en-CA&signInToken=%s",
                categoryId,
                gameIssue.id,
                TimeUtils.getTimezoneOffset(),
                token
            )
            // The display date uses the pattern from the string resource and the device's default
            // locale, unlike the URL.
            val date = gameIssue.getDate(resourcesManager.getString(R.string.date_format_2), Locale.getDefault())
            // A missing display name or slug becomes an empty string, and the category id is the
            // same first category used to build the URL.
            val item = GameWebItem(
                url,
                date,
                gameTitle.displayName ?: "",
                gameIssue.id,
                gameTitle.categories?.firstOrNull()?.id ?: 0,
                gameTitle.slug ?: ""
            )
            _gameWebItem.value = Resource.Loaded(item)
        }
    }

    fun fetchGameStates() {
        viewModelScope.launch {
            // When the carousel state holds no data yet, the coroutine ends with nothing changed.
            val puzzleCarousel = _puzzleCarousel.value.data() ?: return@launch
            val gameStatus = puzzlesRepository.getUsersGameStatus(puzzleCarousel.issueIds)
            // The copy keeps all other carousel fields and replaces only usersGameStatus.
            // rebuildSections is called after this assignment, so it sees the new status.
            _puzzleCarousel.value = Resource.Loaded(puzzleCarousel.copy(usersGameStatus = gameStatus))
            rebuildSections()
        }
    }
}
