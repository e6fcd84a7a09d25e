/*
 * The view model behind a publications hub screen. `init` starts event, Braze card and puzzle
 * handling, asks the view for the runtime permissions that apply, opens billing and reports the
 * hotzone status on network changes. `load` checks whether books are available and then loads the
 * categories. Pull-to-refresh clears caches for each online service before calling `load` again.
 * Every Rx subscription goes into one `CompositeDisposable`, which `onCleared` disposes before it
 * clears all repository caches.
 */
package com.evsanor.dravino.android.publications.vm

import android.net.Uri
import android.os.Build

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evsanor.dravino.android.DoublePermissionsRequestFix
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.puzzles.model.GameWebItem
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository
import com.evsanor.dravino.android.core.subscription.TrialEligibilityDelegate
import com.evsanor.dravino.android.deeplinking.DeepLinking
import com.evsanor.dravino.android.permissions.Permission
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.repository.BrazeRepository
import com.evsanor.dravino.android.publications.repository.CategoriesRepository
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository
import com.evsanor.dravino.android.settings.repository.HotzoneRepository
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository

import subscriptions.PianoSubscription

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import flow.MutableValueFlow
import logging.ErrorLogger

class PublicationsHubViewModel(
    private val appConfig: AppConfiguration,
    private val booksRepository: BooksRepository,
    private val brazeRepository: BrazeRepository,
    private val deepLinking: DeepLinking,
    private val showRequestNotificationPermissionUseCase: ShowRequestNotificationPermissionUseCase,
    private val trialEligibilityDelegate: TrialEligibilityDelegate,
    private val hotzoneRepository: HotzoneRepository,
    private val userSettings: UserSettings,
    private val featuredContentRepository: FeaturedContentRepository,
    private val puzzlesRepository: PuzzlesRepository,
    private val serviceReachability: ServiceReachability,
    private val hotzoneController: HotzoneController,
    private val categoriesRepository: CategoriesRepository,
    private val filteredNewspapers: FilteredNewspapersRepository,
    val latestIssues: LatestIssuesRepository,
    val isShowEditButton: Boolean
) : ViewModel(), BasePublicationsFilterableViewModel {

    companion object

    /**
     * Set back to null from an io thread during pull refresh, together with the other caches.
     */
    private var cachedNotificationTitles: PianoSubscription<NotificationTitlesItem>? = null
    /**
     * Stored by `init` before any of the event or card setup runs.
     */
    private var isHome: Boolean = false

    /**
     * Reset to false when the onboarding-finished banner is closed.
     */
    private var isShowingOnboardingFinishedBanner: Boolean = false

    /**
     * Holds every subscription made here. Once `onCleared` disposes it, RxJava disposes any later
     * additions at once, so late callers start no work.
     */
    private val subscription = CompositeDisposable()
    /**
     * Starts as `Uninitialized`. `loadMoreBooks` and `onCloseBanner` do nothing unless it holds
     * `Loaded` sections.
     */
    private val sectionsFlow = MutableValueFlow<Resource<List<HubItemView<*>>>>(Resource.Uninitialized())
    private val showOnboardingFinishedBanner = MutableLiveData<Boolean>()
    /**
     * Also serves as the in-progress flag that `onPullRefresh` checks before it starts a new
     * refresh.
     */
    private val swipeRefreshing = MutableLiveData<Boolean>()
    /**
     * `onGameClickHandled` returns it to `Uninitialized` once a game click has been handled.
     */
    private val _gameWebItem = MutableValueFlow<Resource<GameWebItem>>(Resource.Uninitialized())

    fun handleDeepLink(id: String, url: String) {
        // The Braze card click is logged on subscription, before parsing starts. Parsing runs on
        // io and the effect is sent on the main thread with the raw URL and the parsed value. A
        // parse error is only logged, so no effect is sent.
        subscription += deepLinking.parseDeepLinkCommand(Uri.parse(url))
            .doOnSubscribe { brazeRepository.logCardClick(id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { sendEffect(ViewEffect.OpenDeepLink(url, it.value)) },
                { ErrorLogger.e(it) },
            )
    }

    fun init(isHome: Boolean) {
        this.isHome = isHome

        subscribeOnEvents()
        initBrazeCardsIfNeeded()
        initPuzzles()

        // Request permissions
        val permissions = mutableSetOf<Permission>()
        // Location is requested only when the hotspots feature is on and the user settings still
        // call for the geofencing prompt.
        if (appConfig.features.isHotspotsEnable && userSettings.needToShowRequestGeofencing()) {
            permissions.add(Permission.LOCATION)
        }

        // The notification runtime permission exists only from Android 13 (API 33). On older
        // devices PUSH is never added, even if the use case returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && showRequestNotificationPermissionUseCase()) {
            permissions.add(Permission.PUSH)
            DoublePermissionsRequestFix.setPermissionsWasRequested(true)
        }
        // Sent even when the set is empty, for example with hotspots off on API 32.
        sendEffect(ViewEffect.RequestPermissions(permissions))
        trialEligibilityDelegate.startBillingConnection()
        // Each time this listener fires, the view gets the controller's last known hotzone status.
        // No new check is made.
        subscription += NetworkConnectionManager.subscribe {
            sendEffect(ViewEffect.HotzoneStatusChanged(hotzoneController.lastStatus))
        }
    }

    /**
     * Returns a cold `Completable`, so nothing runs until it is subscribed. The books-available
     * result is passed to `loadCategoriesWithThumbnail`.
     */
    fun load() =
        booksRepository
            .isBooksAvailable()
            .flatMapCompletable { loadCategoriesWithThumbnail(it) }

    /**
     * Acts only on `Loaded` sections and captures their data at call time. It requests one page of
     * `PAGE_SIZE` (20) featured books from the given continuation token. On success it calls
     * `applyLoadedDocuments` with the captured data.
     */
    fun loadMoreBooks(continuationToken: String?) {
        val value = sectionsFlow.value
        if (value is Resource.Loaded) {
            val data = value.data
            booksRepository.getBooks(
                createBooksFilter(booksFilter = NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.FEATURED)),
                continuationToken,
                PAGE_SIZE
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { loadedSection -> applyLoadedDocuments(data) },
                    { ErrorLogger.e(it) }
                )
                .also {
                    subscription.add(it)
                }
        }
    }

    /**
     * Disposing first cancels pending callbacks, so none of them touch the repositories after they
     * are cleared below.
     */
    override fun onCleared() {
        super.onCleared()
        subscription.dispose()
        filteredNewspapers.clear()
        latestIssues.clear()
        categoriesRepository.clear()
        featuredContentRepository.clearCache()
        booksRepository.clear()
        puzzlesRepository.clear()
    }

    fun onCloseBanner() {
        // Posted to the main handler, so the state is read and the banner closed later on the main
        // thread. It is a no-op unless the sections are `Loaded`.
        getMainHandler().post {
            val sections = sectionsFlow.value
            if (sections is Resource.Loaded) closeBanner(sections.data)
        }
    }

    fun onCloseOnboardingFinishedBanner() {
        isShowingOnboardingFinishedBanner = false
        // `postValue` delivers false to observers asynchronously. The flag above changes at once.
        showOnboardingFinishedBanner.postValue(false)
        onCloseBanner()
    }

    fun onGameClickHandled() {
        _gameWebItem.value = Resource.Uninitialized()
    }

    fun onLocationPermissionGiven() {
        // The geofencing opt-out is cleared only when the controller's location check returns
        // true.
        if (hotzoneController.checkLocationFencing()) {
            hotzoneRepository.setLocationFencingOptout(false, false)
        }
    }

    fun onPullRefresh() {
        // Skips a refresh while one is marked as running. The flag is set through `postValue`, so
        // it reads true only after the posted value is applied.
        if (swipeRefreshing.value == true) return

        swipeRefreshing.postValue(true)

        // Runs in order: every cache reset below finishes first, then load() runs. The spinner is
        // turned off when both complete, or when either of them fails.
        subscription.add(
            Completable.concatArray(
                Completable.fromObservable(
                    Observable.fromIterable(serviceReachability.getOnlineServices())
                        .flatMap { service ->
                            Observable.create<Unit> {
                                // Runs once per online service, and each service is subscribed on
                                // its own io thread. With three services the caches are cleared
                                // three times, possibly in parallel. With no online services the
                                // list is empty and completes at once, so `load` still runs.
                                filteredNewspapers.resetCache()
                                featuredContentRepository.clearCache()
                                cachedNotificationTitles = null
                                latestIssues.clear()
                                val catalogInfo = CatalogManager.get(service, true)
                                // Give a catalog update that is already running time to finish
                                if (catalogInfo.isUpdating) {
                                    try {
                                        // Waits a fixed 10000 ms (10 seconds), blocking this io
                                        // thread, and does not check again whether the update
                                        // finished.
                                        Thread.sleep(10000)
                                    } catch (ex: Exception) {
                                        // An interrupted or failed sleep is only logged, so this
                                        // service still completes.
                                        ErrorLogger.e(ex)
                                    }
                                }
                                // Completing this service lets the concat move on to `load` once
                                // all services are done.
                                it.onComplete()
                            }.subscribeOn(Schedulers.io())
                        }
                ),
                Completable.fromAction { load().blockingAwait() }
            )
                .subscribeOn(Schedulers.io())
                .hide()
                .subscribe(
                    { swipeRefreshing.postValue(false) },
                    {
                        // A failure in either stage is logged and ends the spinner, the same as
                        // success.
                        ErrorLogger.e(it)
                        swipeRefreshing.postValue(false)
                    }
                )
        )
    }
}

/**
 * Page size for each `loadMoreBooks` request.
 */
private const val PAGE_SIZE = 20
