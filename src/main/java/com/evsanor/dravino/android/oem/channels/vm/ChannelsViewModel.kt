/*
 * Builds the channel list from two asynchronous sources: all newspapers from the titles repository
 * and the favorites for the current service. load starts both requests and marks the sections as
 * loading. Each completion calls buildSectionsIfNeeded, which waits until both sources are loaded
 * or failed. It then publishes either the first error or rows grouped into favorites and others,
 * each group led by a header.
 */
package com.evsanor.dravino.android.oem.channels.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.createFavoritesFilter
import com.evsanor.dravino.android.core.isLoadedOrError
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.channels.model.ChannelsItemView
import com.evsanor.dravino.android.oem.home.model.TitleWithChannelsRepository
import com.evsanor.dravino.android.publications.repository.FilteredNewspapersRepository
import com.evsanor.dravino.android.di.ServiceLocator

class ChannelsViewModel(private val resourceManager: ResourcesManager) : ViewModel() {

    /**
     * Set once by init. Once it is non-null, later init calls do nothing.
     */
    private var channelIds: List<String>? = null
    private val filteredNewspapersRepository = FilteredNewspapersRepository()
    private val titlesWithChannelsRepository = TitleWithChannelsRepository(resourceManager)

    /**
     * Holds the resource returned by the favorites repository and is replaced when that
     * repository's callback delivers a result.
     */
    private var favoriteNewspapers: Resource<List<Newspaper>>? = Resource.Uninitialized()
    val sections = MutableLiveData<Resource<List<ChannelsItemView<*>>>>()

    private fun buildSections(): List<ChannelsItemView<*>> {
        // Returns an empty list while either source has no data.
        val favoriteNewspapers = this.favoriteNewspapers?.data() ?: return emptyList()
        val newspapers = titlesWithChannelsRepository.newspapers.data() ?: return emptyList()

        val favorites = mutableListOf<Newspaper>()
        val others = mutableListOf<Newspaper>()
        newspapers.forEach {
            // Favorites are matched by cid. For example, five newspapers of which two share a cid
            // with a favorite give two favorites and three others.
            if (favoriteNewspapers.any { favorite -> favorite.cid == it.cid }) {
                favorites.add(it)
            } else {
                others.add(it)
            }
        }

        val sections = mutableListOf<ChannelsItemView<*>>()

        if (favorites.isNotEmpty()) {
            val header = resourceManager.getString(R.string.following)
            sections.add(ChannelsItemView.HeaderItemView(header))
            favorites.forEach {
                sections.add(ChannelsItemView.NewspaperItemView(it))
            }
        }

        if (others.isNotEmpty()) {
            // The second header depends on whether a favorites section exists. With the example
            // counts the result is header, 2 rows, header, 3 rows: seven items in all.
            val header = if (favorites.isEmpty()) {
                resourceManager.getString(R.string.channels_sources)
            } else {
                resourceManager.getString(R.string.channels_other_sources)
            }
            sections.add(ChannelsItemView.HeaderItemView(header))
            others.forEach {
                sections.add(ChannelsItemView.NewspaperItemView(it))
            }
        }

        return sections
    }

    private fun buildSectionsIfNeeded() {
        // Both sources must have settled. While either is still loading or uninitialized, nothing
        // is published, and the later callback tries again.
        if (!isLoadedOrError(titlesWithChannelsRepository.newspapers)
            || !isLoadedOrError(favoriteNewspapers)
        ) {
            return
        }

        val error = getError()
        if (error != null) {
            // Copies the error into a new Resource.Error with null data, so it fits the section
            // list's type.
            sections.value = Resource.Error(error.message, error.isGlobalError, null, error.cause)
        } else {
            sections.value = Resource.Loaded(buildSections())
        }
    }

    private fun getError(): Resource.Error<*>? {
        val propertyError = titlesWithChannelsRepository.newspapers
        // An error from the titles repository takes precedence over a favorites error.
        if (propertyError is Resource.Error<*>) {
            return propertyError
        }

        val favoritesError = favoriteNewspapers
        if (favoritesError is Resource.Error<*>) {
            return favoritesError
        }
        return null
    }

    private fun load(service: Service) {
        sections.value = Resource.Loading()

        // Skips the titles request when the repository already holds its data, for example on a
        // retry after only the favorites failed.
        if (!titlesWithChannelsRepository.isLoaded()) {
            titlesWithChannelsRepository.loadNewspapers(service) {
                buildSectionsIfNeeded()
            }
        }
        // The returned resource is stored first, and the callback overwrites it with the result
        // before rebuilding.
        favoriteNewspapers = filteredNewspapersRepository.loadForFilterIfNeeded(createFavoritesFilter(listOf(service))) {
            favoriteNewspapers = it
            buildSectionsIfNeeded()
        }
    }

    private fun loadIfHasService() {
        val service = ServiceLocator.getInstance().service
        // Without a service nothing loads, and sections keep their previous value.
        if (service != null) {
            load(service)
        }
    }

    fun init(channelIds: List<String>) {
        if (this.channelIds == null) {
            this.channelIds = channelIds
            loadIfHasService()
        }
    }

    override fun onCleared() {
        super.onCleared()
        titlesWithChannelsRepository.clear()
        filteredNewspapersRepository.clear()
    }

    fun onTryAgainPressed() {
        // Only the failed sources are reset, so a source that loaded is reused instead of being
        // fetched again.
        if (titlesWithChannelsRepository.hasError()) {
            titlesWithChannelsRepository.clearData()
        }
        if (favoriteNewspapers is Resource.Error<*>) {
            favoriteNewspapers = Resource.Uninitialized()
            filteredNewspapersRepository.clear()
        }
        loadIfHasService()
    }
}
