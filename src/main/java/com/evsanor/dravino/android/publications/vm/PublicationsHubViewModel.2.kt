/*
 * Builds the publications hub screen as a list of HubItemView sections, with one helper per
 * section kind that appends to a caller-supplied mutable list and returns a Boolean. The helpers
 * read whatever their repositories currently hold and start loads whose callbacks or collected
 * emissions call rebuildSections, so the list is built again once data arrives. Co-branding
 * configuration and notification titles are cached in nullable Result fields, where null means no
 * result has been stored yet. In the category sections, a true result from addPublicationSection
 * ends the walk early and is passed back to the caller.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.catalog.createCategoryFilter
import com.evsanor.dravino.android.core.catalog.createFeaturedByFilter
import com.evsanor.dravino.android.core.catalog.createMyDownloadedFilter
import com.evsanor.dravino.android.core.catalog.sortCategories
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.Section
import com.evsanor.dravino.android.publications.model.toNewspaperFilterSortType
import com.evsanor.dravino.android.publications.repository.CategoriesRepository
import com.evsanor.dravino.android.utils.extensions.mapResult
import com.evsanor.dravino.android.v3.featured.data.FeaturedContentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Section helpers share the two Result caches and localStoreFilters, and several of them trigger
 * rebuildSections from background callbacks.
 */
class PublicationsHubViewModel : ViewModel(), BasePublicationsFilterableViewModel {

    /**
     * Stays null until the co-branding flow emits; after that addCoBrandingSection reads it
     * instead of fetching, and a failed Result adds no section.
     */
    private var cachedCoBrandingConfiguration: Result<CoBrandingConfigurationItem>? = null
    /**
     * Stays null until the notification titles flow emits; addFeaturedByHotSpotSection fetches
     * while it is null and builds from it once set.
     */
    private var cachedNotificationTitles: Result<NotificationTitlesItem>? = null

    private val resourcesManager: ResourcesManager
    private val categoriesRepository: CategoriesRepository
    private val booksRepository: BooksRepository
    private val featuredContentRepository: FeaturedContentRepository
    private val getCoBrandingUseCases: GetCoBrandingUseCases
    /**
     * Passed unchanged into every FeaturedContentRow built for the hotspot carousel.
     */
    private val presentIssueAsExemplar: Boolean

    /**
     * Starts Uninitialized, so addCommonFilterButtons adds nothing until data is present.
     */
    private var localStoreFilters: Resource<LocalStoreFilters> = Resource.Uninitialized()

    private fun addBooksSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        val filter = createBooksFilter()

        // The callback rebuilds the hub once featured books load, so the list built on this pass
        // may still be empty.
        booksRepository.loadFeatureBooksIfNeeded(20) {
            Timber.tag("PublicationsHub").d("rebuildSections books")
            rebuildSections()
        }

        val booksResult = booksRepository.featuredBooks.data()
        val loadedBooks = booksResult?.booksOrEmpty.orEmpty().map { HubItem.SingleBook(it) }
        // A full page of 20 books is taken to mean more may follow. For example, 20 books give 21
        // items with a trailing Loader, while 15 books give 15 items and no Loader.
        val showLoader = loadedBooks.isNotEmpty() && loadedBooks.size == 20

        if (loadedBooks.isNotEmpty()) {
            sections += HubItemView.PublicationsHeader(
                item = HubItem.NewspaperFilter(filter),
                title = filter.title,
                seeAll = config.seeAll,
                new = config.new,
                standout = config.standout,
            )

            // The continuation token is stored with the row, together with its filter.
            val continuationToken = booksRepository.featuredBooks.data()?.continuationToken
            sections += HubItemView.Books(
                items = if (showLoader) loadedBooks + HubItem.Loader else loadedBooks,
                filter = filter,
                token = continuationToken,
                standout = config.standout,
            )
        }

        // Always false, so this section never stops the render.
        return false
    }

    private fun addCategoriesButtons(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        val categories = categoriesRepository.categories.data()

        // The categories value is read before this call, so this pass uses the data held at that
        // moment.
        categoriesRepository.loadCategoriesIfNeeded { rebuildSections() }

        if (!categories.isNullOrEmpty()) {
            if (config.show_title) {
                sections += HubItemView.TextHeader(
                    HubItem.Text(resourcesManager.getString(R.string.categories))
                )
            }

            sections += HubItemView.Categories(
                categories.sortCategories(config.sort.toNewspaperFilterSortType()).map { HubItem.Category(it) }
            )
        }

        // Reports whether categories are still loading, whether or not buttons were added.
        return categoriesRepository.categories.isLoading
    }

    private fun addCategoriesSections(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        val categories = categoriesRepository.categories.data()

        categoriesRepository.loadCategoriesIfNeeded { rebuildSections() }
        // Starts as the repository's loading state, which is what gets returned when there are no
        // categories to walk.
        var useCaseIsLoading = categoriesRepository.categories is Resource.Loading

        if (!categories.isNullOrEmpty()) {
            val sortType = config.sort.toNewspaperFilterSortType()
            // A sort type in subConfig applies to each category's publications; without one, the
            // section sort is used.
            val subSortType = config.subConfig?.sort?.toNewspaperFilterSortType() ?: sortType
            categories.sortCategories(sortType).forEach { category ->
                if (config.cidFilter is CidFilter.Cid && config.cidFilter?.asCid()?.cid != category.displayName) {
                    return@forEach
                }

                val filter = createCategoryFilter(
                    category = category,
                    sortType = subSortType
                ).apply {
                    // Supplements are skipped, and supplement selection is turned off, unless the
                    // filter is CidFilter.All.
                    skipSupplements = config.cidFilter !is CidFilter.All
                    skipSupplementsSelection = config.cidFilter !is CidFilter.All
                }

                val stopRender = addPublicationSection(sections, filter, config)
                // Overwritten for each category, so the final value reflects only the last
                // category processed.
                useCaseIsLoading = stopRender

                // Returns at once so no further category sections are added after one asks to
                // stop.
                if (stopRender) return stopRender
            }
        }

        return useCaseIsLoading
    }

    private fun addCoBrandingSection(
        sections: MutableList<HubItemView<*>>,
    ): Boolean {
        val cachedConfiguration = cachedCoBrandingConfiguration
        if (cachedConfiguration != null) {
            // A failed cached Result adds nothing.
            cachedConfiguration.getOrNull()
                ?.let { HubItemView.CoBranding(it) }
                ?.run { sections.add(this) }
        } else {
            // Only reached while the cache is null; each emission stores the result and triggers a
            // rebuild, and this pass adds no section.
            viewModelScope.launch(Dispatchers.IO) {
                getCoBrandingUseCases.getCoBrandingConfiguration()
                    .mapResult { CoBrandingConfigurationItem(it) }
                    .collectLatest {
                        cachedCoBrandingConfiguration = it
                        rebuildSections()
                    }
            }
        }

        return false
    }

    /**
     * Adds one Filters row mapping each local store filter item, but only when the list is
     * non-empty.
     */
    private fun addCommonFilterButtons(sections: MutableList<HubItemView<*>>): Boolean {
        val filters = localStoreFilters.data()

        if (filters?.items.isNullOrEmpty().not()) {
            sections += HubItemView.Filters(
                filters!!.items.map { HubItem.Filter(it) }
            )
        }

        // Reports whether the local store filters are still loading.
        return localStoreFilters.isLoading
    }

    private fun addDownloadSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        val sortType = config.sort.toNewspaperFilterSortType()
        // Downloaded publications are shown through the same publication-section path as
        // categories, so the stop signal comes from there.
        return addPublicationSection(sections, createMyDownloadedFilter(sortType), config)
    }

    private fun addFeaturedByHotSpotSection(sections: MutableList<HubItemView<*>>): Boolean {
        val service = service ?: return false
        // Shown only when a service exists and either a hotspot is active or the service is
        // offline.
        if (!isHotspotActive && !service.isOffline) return false

        val token: String?
        val title: String
        val cachedTitles = cachedNotificationTitles
        if (cachedTitles != null) {
            title = cachedTitles.getOrNull()?.featuredCarouselTitle.orEmpty()
            // sponsorBy is kept as the token, which serves as the filter name and possibly the
            // subtitle.
            token = cachedNotificationTitles?.getOrNull()?.sponsorBy
        } else {
            // Stores each titles emission and then, for the latest one, loads hotspot publications
            // and rebuilds on every emission; nothing is added until the titles are cached.
            viewModelScope.launch(Dispatchers.IO) {
                getCoBrandingUseCases
                    .getNotificationTitles()
                    .mapResult { NotificationTitlesItem(it) }
                    .onEach { cachedNotificationTitles = it }
                    .flatMapLatest {
                        featuredContentRepository.loadFeaturedHotSpotPublications()
                            .onEach { rebuildSections() }
                    }
                    .collect()
            }

            return false
        }

        // Offline services use the documents string as the filter name; otherwise the sponsor
        // token is used, or empty if absent.
        val name = when {
            service.isOffline -> resourcesManager.getString(R.string.documents)
            else -> token.orEmpty()
        }
        // Only Publication entities contribute catalog ids, and a null cid becomes an empty
        // string.
        val catalogIds = featuredContentRepository.featuredHotSpotPublications.data()
            .orEmpty()
            .filterIsInstance<FeaturedContentEntity.Publication>()
            .map { it.cid.orEmpty() }

        val currentFilter = createFeaturedByFilter(name, catalogIds)

        val content = featuredContentByFilter

        // Once loading has finished, the header is omitted entirely when there is no content.
        if (!featuredContentRepository.featuredHotSpotPublications.isLoading && content.isEmpty()) return false

        // For example, with an empty title, an online service and token "X", the title is the
        // featured_by string and the subtitle is "X". A non-empty title or an offline service
        // leaves the subtitle empty.
        val titleText = when {
            title.isNotEmpty() -> title
            service.isOffline -> resourcesManager.getString(R.string.documents)
            else -> resourcesManager.getString(R.string.featured_by)
        }
        val subtitleText = if (title.isNotEmpty() || service.isOffline) {
            ""
        } else {
            token.orEmpty()
        }

        val header = HubItemView.FeaturedPublicationsHeader(
            item = HubItem.NewspaperFilter(currentFilter),
            title = titleText,
            subtitle = subtitleText,
            isHotSpot = true,
        )

        sections += header

        // While loading, a single Empty placeholder item fills the row so the header has content
        // beneath it.
        if (featuredContentRepository.featuredHotSpotPublications.isLoading) {
            val featuredData = HubItem.FeaturedContent(FeaturedContentEntity.Empty)
            val featuredImages = HubItemView.FeaturedContentRow(
                items = listOf(featuredData),
                presentIssueAsExemplar = presentIssueAsExemplar,
                filter = currentFilter
            )
            sections.add(featuredImages)
        } else {
            val featuredImages = HubItemView.FeaturedContentRow(
                items = content,
                presentIssueAsExemplar = presentIssueAsExemplar,
                filter = currentFilter
            )
            sections.add(featuredImages)
        }

        // Always false, so this section never stops the render.
        return false
    }
}
