/*
 * Builds the hub's list of view items (headers, grids, horizontal sections and a featured block),
 * with one add method for each kind of configured Section. Each add method appends to the caller's
 * mutable list. It starts or reuses a load through FilteredNewspapersRepository or
 * LatestIssuesRepository and passes rebuildSections as that load's callback. Most of these methods
 * return a flag taken from whether their resource is still loading. The cid-driven paths branch:
 * they add either one grouped section for several newspapers or one section per newspaper, and the
 * per-newspaper case calls addPublicationSectionByCid once for each newspaper.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.createLinkedServiceFilter
import com.evsanor.dravino.android.core.catalog.createMyPublicationFilter
import com.evsanor.dravino.android.core.catalog.createRecommendedFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.model.HubItemView
import com.evsanor.dravino.android.publications.model.HubItemView.FeaturedPublications
import com.evsanor.dravino.android.publications.model.HubItemView.PublicationsGrid
import com.evsanor.dravino.android.publications.model.HubItemView.PublicationsHeader
import com.evsanor.dravino.android.publications.model.HubItemView.PublicationsSection
import com.evsanor.dravino.android.publications.model.HubItemView.TextHeader
import com.evsanor.dravino.android.publications.model.Mode
import com.evsanor.dravino.android.publications.model.Section
import com.evsanor.dravino.android.publications.model.toNewspaperFilterSortType
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository

/**
 * The section methods read the injected dependencies and write only to the list they are given and
 * to featuredPublications. Running them again with a fresh list therefore produces a new list from
 * whatever the repositories currently hold.
 */
class PublicationsHubViewModel : ViewModel(), BasePublicationsFilterableViewModel {

    /**
     * All six dependencies are lateinit. Reading any of them before it is assigned throws
     * UninitializedPropertyAccessException, so they must be set before any add method runs.
     */
    private lateinit var appConfig: AppConfiguration
    private lateinit var filteredNewspapers: FilteredNewspapersRepository
    private lateinit var latestIssues: LatestIssuesRepository
    private lateinit var serviceManager: ServiceManager
    private lateinit var serviceReachability: ServiceReachability
    private lateinit var resourcesManager: ResourcesManager

    /**
     * Passed unchanged into every FeaturedPublications, PublicationsGrid and PublicationsSection
     * built here.
     */
    private var presentIssueAsExemplar: Boolean = false
    /**
     * Kept across builds, so a featured block built earlier stays available while a new
     * recommended load has no items yet.
     */
    private var featuredPublications: FeaturedPublications? = null


    /**
     * Returns true only when the recommended load is still loading and there is no cached featured
     * block to show. With no current service, resource stays null and the result comes from
     * isLoading applied to null.
     */
    private fun addFeaturedSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        var resource: Resource<List<Newspaper>>? = null
        val service = service

        if (service != null) {
            val filter = createRecommendedFilter().apply {
                this.service = service
            }
            resource = filteredNewspapers.loadForFilterIfNeeded(filter) { rebuildSections() }

            val featuredItems = getHubNewspapersByFilter(filter)

            if (featuredItems.isNotEmpty()) {
                featuredPublications = FeaturedPublications(featuredItems, presentIssueAsExemplar, filter)
            } else if (resource.isLoaded) {
                featuredPublications = null
            }

            featuredPublications?.let {
                // The header goes in before the featured block, so it appears above it in the
                // list.
                if (config.show_title) {
                    sections.add(PublicationsHeader(
                        HubItem.NewspaperFilter(filter),
                        filter.title,
                        config.seeAll,
                        config.new,
                        config.standout
                    ))
                }
                sections.add(it)
            }
        }
        return resource.isLoading && featuredPublications == null
    }

    /**
     * A null cidFilter counts as All. A single Cid gives one latest-issues section, while All and
     * Main both list the service's newspapers through addPublicationsForNewspapers.
     */
    private fun addLatestIssuesSections(sections: MutableList<HubItemView<*>>, config: Section): Boolean =
        when (val cidFilter = config.cidFilter ?: CidFilter.All) {
            is CidFilter.Cid -> {
                addPublicationSectionByCid(sections, cidFilter.cid, config)
            }
            is CidFilter.All,
            is CidFilter.Main -> {
                addPublicationsForNewspapers(sections, config)
            }
        }


    /**
     * Adds one section for each linked service that is neither primary nor offline. Each filter is
     * limited to that one service.
     */
    private fun addLinkedServicesSections(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        services
            .filter { !it.isPrimary && !it.isOffline }
            .forEach {
                val filter = createLinkedServiceFilter(it, config.sort.toNewspaperFilterSortType())
                // Because null is not CidFilter.All, supplements are skipped both when cidFilter
                // is null and when it is Cid or Main.
                filter.skipSupplements = config.cidFilter !is CidFilter.All
                filter.skipSupplementsSelection = config.cidFilter !is CidFilter.All

                val loading = addPublicationSection(sections, filter, config, listOf(it))

                // Returns at the first service that is still loading, so later linked services get
                // no section in this pass.
                if (loading) {
                    return true
                }
            }
        return false
    }


    private fun addMyPublicationSection(sections: MutableList<HubItemView<*>>, config: Section): Boolean {
        val filter = createMyPublicationFilter(config.sort.toNewspaperFilterSortType())
        val primaryService = serviceManager.primaryService

        // When offline use is available and a primary service exists, only the primary is used.
        // Otherwise the list is every service not marked offline.
        val services = if (serviceReachability.isOfflineAvailable && primaryService != null) {
            listOf(primaryService)
        } else {
            serviceManager.services
                .filter { !it.isOffline }
        }

        // A combined config puts every chosen service into one section. Otherwise the favourites
        // path builds its sections for this.service, and the services list built above goes
        // unused.
        return if (config.isCombined) {
            addPublicationSection(sections, filter, config, services)
        } else {
            addPublicationsForFavoriteNewspapers(sections, filter, config)
        }
    }


    /**
     * By default services is the current service alone, or null when there is none. With null,
     * nothing is added and resource stays null.
     */
    private fun addPublicationSection(
        sections: MutableList<HubItemView<*>>,
        filter: NewspaperFilter,
        config: Section,
        services: List<Service>? = service?.let { listOf(it) }
    ): Boolean {
        var resource: Resource<List<Newspaper>>? = null

        if (services != null) {
            filter.services = services
            resource = filteredNewspapers.loadForFilterIfNeeded(filter) { rebuildSections() }
            val items = getHubNewspapersByFilter(filter)

            if (items.isNotEmpty()) {

                if (config.show_title) {
                    val columnCount = resourcesManager
                        .getInteger(R.integer.publications_column_count)
                    // Example: with a column count of 3 and seeAll set, 5 items exceed 4 and give
                    // true, while 4 items give false unless publicationListAsArchive is set.
                    val isAsArchive = appConfig.catalogSettings.publicationListAsArchive || (config.seeAll && items.size > columnCount + 1)
                    sections.add(PublicationsHeader(
                        HubItem.NewspaperFilter(filter),
                        resolveTitle(config, filter.title),
                        isAsArchive,
                        config.new,
                        config.standout
                    ))
                }

                // Grid mode produces a PublicationsGrid; any other mode produces a
                // PublicationsSection with the same arguments.
                if (config.mode == Mode.Grid) {
                    sections.add(PublicationsGrid(
                        items,
                        presentIssueAsExemplar,
                        filter
                    ))
                } else {
                    sections.add(PublicationsSection(
                        items,
                        presentIssueAsExemplar,
                        filter
                    ))
                }
            }
        }
        return resource.isLoading
    }


    /**
     * Loads the latest issues for one (service, cid) pair. The first issue supplies the title used
     * by both the filter and the header.
     */
    private fun addPublicationSectionByCid(
        sections: MutableList<HubItemView<*>>,
        cid: String,
        config: Section,
        service: Service? = this.service
    ): Boolean {
        // Without a service this adds nothing and reports false.
        if (service == null) {
            return false
        }

        var resource = latestIssues.loadLatestIssuesIfNeeded(service to cid) { rebuildSections() }
        val newspapers = resource?.data() ?: listOf()

        if (newspapers.isNotEmpty()) {
            val item = newspapers.first()
            val filter = createEmptyFilter().apply {
                item.title?.let { this.title = it }
                this.cid = cid
            }

            if (config.show_title) {
                // With seeAll, the header's flag is true only when more than one issue came back.
                // Without seeAll, only a plain text header is added.
                if (config.seeAll) {
                    sections.add(
                        PublicationsHeader(
                            HubItem.NewspaperFilter(filter),
                            item.title.orEmpty(),
                            newspapers.size != 1,
                            config.new,
                            config.standout
                        )
                    )
                } else {
                    sections.add(TextHeader(HubItem.Text(item.title.orEmpty())))
                }
            }

            val items = newspapers.map { HubItem.Newspaper(it, !config.show_title) }

            if (config.mode == Mode.Grid) {
                sections.add(
                    PublicationsGrid(
                        items,
                        presentIssueAsExemplar,
                        filter
                    )
                )
            } else {
                sections.add(
                    PublicationsSection(
                        items,
                        presentIssueAsExemplar,
                        filter
                    )
                )
            }
        }
        return resource.isLoading
    }

    /**
     * Groups several newspapers under one section whose load key joins their cids with commas. For
     * example, cids 12 and 34 on service S give the key (S, "12,34"), and a null cid adds an empty
     * entry.
     */
    private fun addPublicationSectionForMultipleCids(
        sections: MutableList<HubItemView<*>>,
        cids: List<Newspaper>,
        config: Section,
        service: Service? = this.service
    ): Boolean  {
        if (service == null) {
            return false
        }

        val newspaperKey = cids.joinToString(separator = ",") { it.cid.orEmpty() }
        val key = service to newspaperKey
        val resource = latestIssues.loadLatestIssuesIfNeeded(key) { rebuildSections() }
        var newspapers = resource?.data() ?: listOf()

        if (newspapers.isNotEmpty()) {
            val filter = createEmptyFilter().apply {
                val cids = cids.map { it.cid }
                this.cidList = cids
                // When the config has no title, the other_issues string is used instead.
                this.title = config.title
                    ?: resourcesManager.getString(R.string.other_issues)
            }

            if (config.show_title) {
                sections.add(
                    PublicationsHeader(
                        HubItem.NewspaperFilter(filter),
                        filter.title,
                        config.seeAll,
                        config.new,
                        config.standout
                    )
                )
            }

            val items = newspapers.map { HubItem.Newspaper(it, !config.show_title) }

            if (config.mode == Mode.Grid) {
                sections.add(
                    PublicationsGrid(
                        items,
                        presentIssueAsExemplar,
                        filter
                    )
                )
            } else {
                sections.add(
                    PublicationsSection(
                        items,
                        presentIssueAsExemplar,
                        filter
                    )
                )
            }
        }
        return resource.isLoading
    }

    /**
     * Without a service this returns true and adds nothing.
     */
    private fun addPublicationsForFavoriteNewspapers(
        sections: MutableList<HubItemView<*>>,
        filter: NewspaperFilter,
        config: Section,
        service: Service? = this.service
    ): Boolean {
        if (service == null) {
            return true
        }

        filter.service = service
        val resource = filteredNewspapers.loadForFilterIfNeeded(filter) { rebuildSections() }


        // Only a Cid config yields a value here. The value is split on commas, so "12,34" keeps
        // only newspapers whose cid is 12 or 34.
        val cidFilter = config.cidFilter?.asCid()?.cid
        val newspapers = when {
            cidFilter != null -> resource?.data()
                .orEmpty().filter { cidFilter.split(",").contains(it.cid) }
            else -> resource?.data() ?: listOf()
        }
        val addSection = if (newspapers.isNotEmpty()) {
            //group all sections in one
            if (config.isCombined && newspapers.size > 1) {
                addPublicationSectionForMultipleCids(sections, newspapers, config, service)
            } else {
                // add section for each newspaper
                newspapers.map {
                    // map runs addPublicationSectionByCid for every newspaper before any checks
                    // the results. Because of this, every section is added even when an earlier
                    // one is still loading.
                    addPublicationSectionByCid(sections, it.cid, config, service)
                }.any { it }
            }
        } else {
            false
        }
        // True if the favourites load or any of the nested sections is still loading.
        return resource.isLoading || addSection
    }

    /**
     * Branches the same way as the favourites path, but the newspaper list comes from
     * loadNewspapersIfNeeded, keyed by the service paired with the whole Section config.
     */
    private fun addPublicationsForNewspapers(
        sections: MutableList<HubItemView<*>>,
        config: Section,
        service: Service? = this.service
    ): Boolean {
        if (service == null) return true
        val resource = latestIssues.loadNewspapersIfNeeded(
            service to config
        ) { rebuildSections() }
        val newspapers = resource?.data() ?: listOf()

        val addSection = if (newspapers.isNotEmpty()) {
            // A single newspaper always gets its own section, even when the config is combined.
            if (config.isCombined && newspapers.size > 1) {
                addPublicationSectionForMultipleCids(sections, newspapers, config, service)
            } else {
                newspapers.map {
                    addPublicationSectionByCid(sections, it.cid, config, service)
                }.any { it }
            }
        } else {
            false
        }
        // An empty newspaper list adds nothing, so the result then rests on the load's own state.
        return resource.isLoading || addSection
    }
}
