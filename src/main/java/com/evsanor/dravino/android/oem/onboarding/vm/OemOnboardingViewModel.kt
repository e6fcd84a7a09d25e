/*
 * Drives an onboarding screen where the user picks publications to mark as favorites, and turns
 * repository data into a list of header and publication items on sectionsLiveData. After init,
 * rebuildSections is the single place the list is built: repository loaders and catalog or service
 * bus events call it again whenever data arrives, so the list grows step by step. Clicking a
 * publication flips it in selectedNewspapers at once, then saves the favorite in the background
 * and flips it back if that fails. continueState is derived from the current screen, whether the
 * list has data, and the selection. Finishing is reported through actionRequest. init must run
 * before the other calls, and onCleared stops all pending work.
 */
package com.evsanor.dravino.android.oem.onboarding.vm

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evsanor.dravino.android.core.ErrorAction
import com.evsanor.dravino.android.core.ErrorEvent
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createCategoryFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.createFavoritesFilter
import com.evsanor.dravino.android.core.catalog.createTopMagazinesFilter
import com.evsanor.dravino.android.core.catalog.createTopNewspapersFilter
import com.evsanor.dravino.android.core.catalog.sortCategories
import com.evsanor.dravino.android.core.events.CatalogReady
import com.evsanor.dravino.android.core.events.CatalogRemoved
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams
import com.evsanor.dravino.android.core.hasData
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.onboarding.model.OemOnboardingActionRequest
import com.evsanor.dravino.android.oem.onboarding.model.OemOnboardingContinueState
import com.evsanor.dravino.android.oem.onboarding.model.OemOnboardingItemView
import com.evsanor.dravino.android.oem.onboarding.model.OemOnboardingScreen
import com.evsanor.dravino.android.onboarding.model.OnboardingStatusController
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import com.evsanor.dravino.android.publications.model.Section
import com.evsanor.dravino.android.publications.model.Sort
import com.evsanor.dravino.android.publications.model.Type
import com.evsanor.dravino.android.publications.model.toNewspaperFilterSortType
import com.evsanor.dravino.android.publications.repository.CategoriesRepository
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.publications.repository.PublicationsSearchRepository
import com.evsanor.dravino.android.publications.repository.SubscribedNewspapersRepository
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class OemOnboardingViewModel(
        private val resourcesManager: ResourcesManager,
        featuredContentRepository: FeaturedContentRepository
) : ViewModel() {
    /**
     * Holds the bus subscriptions and the favorite save requests, so a single dispose in onCleared
     * cancels all of them.
     */
    private val subscriptions = CompositeDisposable()
    private val subscribedNewspapers = SubscribedNewspapersRepository()
    private val filteredNewspapers = FilteredNewspapersRepository()
    private val searchRepository = PublicationsSearchRepository(featuredContentRepository = featuredContentRepository)
    private val categoriesRepository = CategoriesRepository()

    /**
     * Stays Uninitialized until init runs. rebuildSections then sets it to Loaded, Error or
     * Loading, and its hasData result decides whether the continue button is visible.
     */
    val sectionsLiveData = MutableLiveData<Resource<List<OemOnboardingItemView<*>>>>()
    /**
     * Keeps the search resource's state through copyWith and swaps only its data. A result with no
     * data, or with no newspapers data, gives a null list. Otherwise every newspaper becomes one
     * Publication item.
     */
    val searchResultLiveData: LiveData<Resource<List<OemOnboardingItemView<*>>>> = searchRepository.searchResult.map {
        when (val sr = it.data()) {
            null -> it.copyWith(null)
            else -> it.copyWith(sr.newspapers?.data()?.map { publication ->
                OemOnboardingItemView.Publication(publication)
            })
        }
    }

    /**
     * Carries the newspaper whose selection last changed, so the view can redraw just that item.
     */
    val newspaperState = MutableLiveData<Newspaper>()
    val error = MutableLiveData<ErrorEvent>()
    val currentScreen = MutableLiveData<OemOnboardingScreen>()
    val continueState = MutableLiveData<OemOnboardingContinueState>()
    val actionRequest = MutableLiveData<OemOnboardingActionRequest>()
    /**
     * Stays null until init runs, and init uses it as a run-once guard.
     */
    private var destination: String? = null
    private var mode: String? = null
    /**
     * A local copy of the user's favorites. It is replaced in full when the favorites filter loads
     * and toggled one entry at a time on clicks. Lookups rely on Newspaper's equals and hashCode.
     */
    private val selectedNewspapers = hashSetOf<Newspaper>()

    val searchQuery: String
        get() = searchRepository.searchQuery

    /**
     * Async callbacks check this so that results arriving after onCleared leave the LiveData
     * fields alone.
     */
    private var isCleared = false

    /**
     * Only the first call takes effect, because it sets destination to a non-null value. A second
     * call is ignored even when its arguments differ.
     */
    fun init(destination: String, mode: String) {
        if (this.destination == null) {
            this.destination = destination
            this.mode = mode
            currentScreen.value = OemOnboardingScreen.Publications
            sectionsLiveData.value = Resource.Uninitialized()

            subscribeOnEvents()
            rebuildSections()
        }
    }

    /**
     * Onboarding is marked completed even if init never ran. Finishing is requested only when a
     * destination was set.
     */
    fun onContinueClicked() {
        OnboardingStatusController.instance.markOnboardingCompleted()
        destination?.let {
            finish(it)
        }
    }

    /**
     * Always returns true. From search it clears the results and goes back to the publications
     * list. From any other screen it finishes with the back destination.
     */
    fun onBackClicked(): Boolean {
        when (currentScreen.value) {
            OemOnboardingScreen.PublicationsSearch -> {
                clearSearchResult()
                setScreen(OemOnboardingScreen.Publications)
            }
            else -> {
                finish("DESTINATION_SCREEN_BACK")
                return true
            }
        }

        return true
    }

    fun onSearchTextChanged(text: String) {
        searchRepository.search(text)
    }

    fun onNewspaperClicked(inSearch: Boolean, newspaper: Newspaper) {
        // Without a primary service the click does nothing, and the selection stays as it was.
        val service = ServiceLocator.getInstance().serviceManager.primaryService ?: return
        val selected = isNewspaperAdded(newspaper)

        // The selection is flipped optimistically, before the request, so the item and the
        // continue button react at once.
        setNewspaperSelected(newspaper, !selected)
        updateContinueState()
        subscriptions.add(PublicationFavoriteService()
                .setFavorite(service, newspaper, !selected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!isCleared) {
                        setNewspaperChanged(newspaper)
                    }
                }, {
                    if (isCleared) {
                        return@subscribe
                    }

                    Timber.e(it)
                    // Revert the optimistic selection and offer a retry
                    setNewspaperSelected(newspaper, selected)
                    setNewspaperChanged(newspaper)
                    updateContinueState()
                    // Retry calls onNewspaperClicked again. Because the selection was reverted
                    // above, the retry attempts the same change as the failed click.
                    setError(Runnable { onNewspaperClicked(inSearch, newspaper) }, null)
                }))
    }

    fun onSearchClicked() {
        setScreen(OemOnboardingScreen.PublicationsSearch)
    }

    /**
     * Retry works only on the publications screen. It empties the repositories, asks
     * CatalogManager for the primary service's catalog and rebuilds the list.
     */
    fun onTryAgainClicked() {
        when (currentScreen.value) {
            OemOnboardingScreen.Publications -> {
                clearPublicationsData()
                CatalogManager.get(ServiceLocator.getInstance().serviceManager.primaryService, true)
                rebuildSections()
            }
            // Only the publications screen has data to reload.
            else -> Unit
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Set before disposing, so callbacks already queued on the main thread see it and return
        // early.
        isCleared = true
        subscriptions.dispose()
        searchRepository.clear()
        clearPublicationsData()
    }

    fun isNewspaperAdded(newspaper: Newspaper): Boolean {
        return selectedNewspapers.contains(newspaper)
    }

    /**
     * A search that is still running is cancelled before the result is cleared. onBackClicked
     * ignores the Boolean that is returned.
     */
    private fun clearSearchResult(): Boolean {
        searchRepository.cancelSearchIfNeeded()
        return searchRepository.clearResult()
    }

    /**
     * Shared by retry and onCleared. In onCleared the search repository ends up cleared twice,
     * once directly and once here.
     */
    private fun clearPublicationsData() {
        filteredNewspapers.clear()
        categoriesRepository.clear()
        subscribedNewspapers.clear()
        searchRepository.clear()
    }

    /**
     * Each subscription rebuilds the list on the main thread. ServiceAdded triggers a rebuild only
     * when the new service is the primary one.
     */
    private fun subscribeOnEvents() {
        subscriptions.add(RxBus.getDefault().observerFor(CatalogReady::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    rebuildSections()
                })
        subscriptions.add(RxBus.getDefault().observerFor(CatalogRemoved::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    rebuildSections()
                })
        subscriptions.add(RxBus.getDefault().observerFor(CatalogUpdated::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    rebuildSections()
                })
        subscriptions.add(RxBus.getDefault().observerFor(ServiceAdded::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    event?.service?.let { service ->
                        if (service.isPrimary) {
                            rebuildSections()
                        }
                    }
                })
    }

    /**
     * Builds the whole list again from scratch on every call. Subscribed newspapers come first,
     * then the configured publication sections in config order. addedNewspapers removes duplicates
     * across sections, so each newspaper appears only under the first section that lists it.
     */
    private fun rebuildSections() {
        val addedNewspapers = hashSetOf<Newspaper>()
        val sections = arrayListOf<OemOnboardingItemView<out Any>>()
        val favoritesResource = loadFavoritesIfNeeded()
        // While favorites are still loading, the result stays Loading even if sections exist, so
        // the list is not published before the selection marks are known. With no service,
        // favoritesResource is null and this is false.
        val can = favoritesResource is Resource.Loading

        // Despite its name, this holds the loading state of the subscribed list, as returned by
        // addSubscribedNewspapersSection.
        val hasSubscriptions = addSubscribedNewspapersSection(sections, addedNewspapers)
        val config = PubHubConfiguration.getPubHubConfiguration()

        // Section types other than the four listed are dropped. If none remain, a single default
        // Section sorted by order is used instead.
        val items = config.items
                .filter { listOf(Type.All, Type.Categories, Type.TopMagazines, Type.TopNewspapers).any { t -> it.type == t } }
                .ifEmpty { listOf(Section(sort = Sort.Order)) }

        // Publication sections are collected apart so the first of them gets the big header
        val publicationSections = arrayListOf<OemOnboardingItemView<out Any>>()
        var needWait = false
        for (pubsSection in items) {
            val sortType = pubsSection.sort.toNewspaperFilterSortType()

            needWait = when (pubsSection.type) {
                Type.All -> {
                    val filter = createEmptyFilter()
                    // The cid value is split on commas with no trimming, so "12,34" gives ["12",
                    // "34"] while "12, 34" gives ["12", " 34"].
                    filter.cidList =
                            when (val cid = pubsSection.cidFilter) {
                                is CidFilter.Cid -> cid.cid.split(",")
                                else -> listOf()
                            }
                    filter.sort = sortType
                    filter.title = pubsSection.title ?: ""
                    filter.skipSupplements = true
                    filter.skipSupplementsSelection = true
                    addPublicationSection(publicationSections, addedNewspapers, filter)
                }
                Type.Categories -> {
                    addCategoriesSections(publicationSections, addedNewspapers, pubsSection)
                }
                Type.TopNewspapers -> {
                    val filter = createTopNewspapersFilter(sortType)
                    filter.skipSupplements = true
                    filter.skipSupplementsSelection = true
                    addPublicationSection(publicationSections, addedNewspapers, filter)
                }
                Type.TopMagazines -> {
                    val filter = createTopMagazinesFilter(sortType)
                    filter.skipSupplements = true
                    filter.skipSupplementsSelection = true
                    addPublicationSection(publicationSections, addedNewspapers, filter)
                }
                else -> false
            }
            // Stop at the first section that is still loading
            if (needWait) {
                break
            }
        }
        sections.addAll(publicationSections)

        // Example: favorites are loaded and the sections hold seven items, so the top header is
        // inserted and Loaded is posted. With no items, subscriptions not loading and no section
        // waiting, an Error with the server message is posted. Every other case stays Loading.
        this.sectionsLiveData.value = when {
            !can && sections.size > 0 -> {
                addTopHeader(sections)
                Resource.Loaded(sections)
            }
            !can && !hasSubscriptions && !needWait -> Resource.Error(resourcesManager.getString(R.string.error_contacting_server), true)
            else -> Resource.Loading()
        }

        updateContinueState()
    }

    private fun addTopHeader(sections: MutableList<OemOnboardingItemView<out Any>>) {
        // Inserted at index 0, above the Big header of the first section.
        sections.add(0, OemOnboardingItemView.Header(resourcesManager.getString(R.string.oem_onboarding_header), "", OemOnboardingItemView.HeaderType.Top))
    }

    /**
     * Returns null when there is no service. When the favorites arrive, the callback replaces the
     * selection with them and rebuilds the list.
     */
    private fun loadFavoritesIfNeeded(): Resource<List<Newspaper>>? {
        val svc = ServiceLocator.getInstance().service ?: return null
        return filteredNewspapers.loadForFilterIfNeeded(createFavoritesFilter(mutableListOf(svc))) {
            it.data()?.let { favorites ->
                selectedNewspapers.clear()
                selectedNewspapers.addAll(favorites)
                updateContinueState()
                rebuildSections()
            }
        }
    }

    /**
     * Adds a Big header followed by one item per subscribed newspaper, and records them in
     * addedNewspapers so later sections skip them. Returns whether the subscribed list is still
     * loading, not whether it is empty.
     */
    private fun addSubscribedNewspapersSection(sections: MutableList<OemOnboardingItemView<out Any>>, addedNewspapers: MutableSet<Newspaper>): Boolean {
        val subscriptionsResource: Resource<List<Newspaper>>? = when {
            ServiceLocator.getInstance().service != null -> subscribedNewspapers.loadIfNeeded {
                rebuildSections()
            }
            else -> null
        }

        val subscriptions = subscriptionsResource?.data() ?: listOf()
        if (subscriptions.isNotEmpty()) {
            addedNewspapers.addAll(subscriptions)
            sections.add(OemOnboardingItemView.Header(resourcesManager.getString(R.string.oem_subscribed_newspapers_header), "", OemOnboardingItemView.HeaderType.Big))
            subscriptions.forEach {
                sections.add(OemOnboardingItemView.Publication(it))
            }
        }

        return subscriptionsResource.isLoading()
    }

    private fun addCategoriesSections(sections: MutableList<OemOnboardingItemView<out Any>>, addedNewspapers: MutableSet<Newspaper>, section: Section): Boolean {
        categoriesRepository.loadCategoriesIfNeeded {
            rebuildSections()
        }

        val categories = categoriesRepository.categories.data()
        // If the categories themselves are still loading and none are available yet, this true
        // value is returned, which stops rebuildSections at this section.
        var can = categoriesRepository.categories is Resource.Loading

        if (categories != null && categories.isNotEmpty()) {
            val sortType = section.sort.toNewspaperFilterSortType()
            val categorySortType = section.subConfig?.sort?.toNewspaperFilterSortType() ?: sortType

            // Stops at the first category whose publications are still loading. When every
            // category has finished, can ends as false from the last one.
            for (category in categories.sortCategories(sortType)) {
                val filter = createCategoryFilter(category, categorySortType)
                filter.skipSupplements = true
                filter.skipSupplementsSelection = true
                can = addPublicationSection(sections, addedNewspapers, filter)
                if (can) {
                    break
                }
            }
        }

        return can
    }

    /**
     * The service defaults to the current service. When it is null, publications is null and
     * nothing is added.
     */
    private fun addPublicationSection(sections: MutableList<OemOnboardingItemView<out Any>>, addedNewspapers: MutableSet<Newspaper>, filter: NewspaperFilter, service: Service? = ServiceLocator.getInstance().service): Boolean {
        val publications = service?.let {
            filter.service = it
            filteredNewspapers.loadForFilterIfNeeded(filter) { _ ->
                rebuildSections()
            }
        }

        // Only newspapers not shown in an earlier section
        val newPublications = publications?.data()?.filterNot { addedNewspapers.contains(it) } ?: listOf()
        // Example: a newspaper listed by both TopNewspapers and a later category appears only
        // under TopNewspapers. When filtering leaves nothing, neither a header nor items are
        // added.
        if (newPublications.isNotEmpty()) {
            addedNewspapers.addAll(newPublications)
            sections.add(OemOnboardingItemView.Header(filter.title,
                    getHeaderDescription(filter.mode),
                    if (sections.isEmpty()) {
                        OemOnboardingItemView.HeaderType.Big
                    } else {
                        OemOnboardingItemView.HeaderType.Normal
                    }
            ))
            newPublications.forEach { publication ->
                sections.add(OemOnboardingItemView.Publication(publication))
            }
        }

        return publications.isLoading()
    }

    /**
     * Only Featured filters get a description line. All other modes use an empty string.
     */
    private fun getHeaderDescription(mode: NewspaperFilter.Mode): String =
            when (mode) {
                NewspaperFilter.Mode.Featured -> resourcesManager.getString(R.string.oem_recommended_newspaper_header)
                else -> ""
            }

    private fun setError(positiveCallback: Runnable, negativeCallback: Runnable?) {
        val event = buildError(positiveCallback, negativeCallback)
        error.value = event
    }

    /**
     * Every error uses the same server-error text, with retry and cancel buttons. The cancel
     * action may carry a null callback.
     */
    private fun buildError(positiveCallback: Runnable, negativeCallback: Runnable?): ErrorEvent {
        val title = resourcesManager.getString(R.string.error_dialog_title)
        val message = resourcesManager.getString(R.string.error_contacting_server)
        val positiveText = resourcesManager.getString(R.string.btn_retry)
        val negativeText = resourcesManager.getString(R.string.btn_cancel)
        return ErrorEvent(title, message, ErrorAction(positiveText, positiveCallback), ErrorAction(negativeText, negativeCallback))
    }

    private fun setScreen(screen: OemOnboardingScreen) {
        currentScreen.value = screen
        updateContinueState()
    }

    /**
     * Example: on the publications screen with loaded data and nothing selected, the state is
     * Inactive; after one selection it becomes Active. On the search screen, or with no data, it
     * is Invisible.
     */
    private fun updateContinueState() {
        val screen = currentScreen.value
        val hasData = sectionsLiveData.value.hasData()
        val edit = isEditMode()

        val newState = when {
            screen != OemOnboardingScreen.Publications || !hasData -> OemOnboardingContinueState.Invisible
            screen == OemOnboardingScreen.Publications && selectedNewspapers.isEmpty() -> OemOnboardingContinueState.Inactive(edit)
            else -> OemOnboardingContinueState.Active(edit)
        }

        // The value is posted only when it differs from the current one, so observers are not
        // notified again for an equal state.
        if (newState != continueState.value) {
            continueState.value = newState
        }
    }

    private fun isEditMode(): Boolean {
        // Only these two mode strings count as edit mode. Any other value, or null before init,
        // does not.
        return mode == "MODE_EDIT_PUBLICATIONS" || mode == "MODE_EDIT_INTERESTS"
    }

    private fun setNewspaperChanged(publication: Newspaper) {
        newspaperState.value = publication
    }

    private fun setNewspaperSelected(newspaper: Newspaper, selected: Boolean) {
        if (selected) {
            selectedNewspapers += newspaper
        } else {
            selectedNewspapers -= newspaper
        }
    }

    /**
     * The flag reports whether continue was Inactive at that moment, meaning nothing was selected
     * on a loaded publications screen.
     */
    private fun finish(destination: String) {
        actionRequest.value = OemOnboardingActionRequest.Finish(
                destination,
                continueState.value is OemOnboardingContinueState.Inactive
        )
    }

    /**
     * Loads the image with Glide at the size given in params. The callback runs only from
     * onResourceReady, so a failed or cleared load never calls it.
     */
    fun onImageRequested(activity: Activity, params: LoadIssueThumbnailParams, callback: (Bitmap) -> Unit) {
        val builder = params.createRequest(activity)

        builder.into(object : CustomTarget<Bitmap>(params.requestImageWidth, params.requestImageHeight) {
            override fun onLoadCleared(placeholder: Drawable?) {
                // Unused
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback(resource)
            }
        })
    }
}
