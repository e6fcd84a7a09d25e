/*
 * Fetches featured content (hotspot and recommended publications) from a remote data source, keeps
 * the results in memory and posts bus events when the hotspot status or the featured set changes.
 * Hotspot publications are held as a Resource that moves from Uninitialized to Loading to Loaded
 * or Error. The observer registered at construction resets the caches when the hotspot status
 * changes. Each successful hotspot fetch also replaces cachedDocuments, which the lookup methods
 * read.
 */
package com.evsanor.dravino.android.v3.featured.data

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.events.PublicationFeaturedChanged
import com.evsanor.dravino.android.core.events.PublicationListChanged
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.hotzone.model.StatusItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.mapResult
import com.evsanor.dravino.android.v3.featured.data.dataSource.FeaturedContentRemoteDataSource
import com.evsanor.dravino.android.v3.featured.data.model.FeaturedContentDto
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import com.evsanor.dravino.android.core.isUninitialized
import com.evsanor.dravino.android.core.toLoading

internal class DefaultFeaturedContentRepository(
    private val featuredContentRemoteDataSource: FeaturedContentRemoteDataSource,
    private val appConfiguration: AppConfiguration,
    hotzoneController: HotzoneController,
    compositeDisposable: CompositeDisposable
) : FeaturedContentRepository {

    /**
     * Filled only by the hotspot fetch and not reset by clearCache, so lookups may return
     * documents from an earlier hotspot status.
     */
    override var cachedDocuments = emptyList<FeaturedContentEntity.Document>()
        private set

    internal var _featuredHotSpotPublications: Resource<List<FeaturedContentEntity>> =
        Resource.Uninitialized()

    private var cachedRecommendedPublications: List<FeaturedContentEntity.Publication>? = null

    private var currentHotSpotStatus: StatusItem? = null

    /**
     * Compares statuses by equality, so repeated identical statuses do nothing; a new one drops
     * both caches and posts PublicationListChanged so listeners reload.
     */
    private val hotzoneObserver = HotzoneController.HotzoneObserver { pair ->
        val statusItem = pair.first
        if (statusItem != currentHotSpotStatus) {
            currentHotSpotStatus = statusItem
            clearCache()
            RxBus.getDefault().postEvent(PublicationListChanged())
        }
    }

    init {
        // The observer is registered only when the hotspot feature is on; its disposable joins the
        // supplied composite, whose owner decides when it is unregistered.
        if (isHotSpotEnabled()) {
            val hotzoneDisposable = hotzoneController.registerObserver(hotzoneObserver)
            compositeDisposable.add(hotzoneDisposable)
        }
    }

    /**
     * Uses the first offline service when offline use is available, which yields null if that list
     * is empty; otherwise uses the primary service.
     */
    private fun getService(): Service? = if (ServiceLocator.getInstance().serviceReachability.isOfflineAvailable()) {
        ServiceLocator.getInstance().serviceManager.offlineServices.firstOrNull()
    } else {
        ServiceLocator.getInstance().serviceManager.primaryService
    }

    private fun isHotSpotEnabled(): Boolean {
        return appConfiguration.features.isHotspotsEnable
    }

    override fun clearCache() {
        // Returning to Uninitialized is what lets the next
        // getHotSpotFeaturedPublications(onCompletion) fetch again.
        _featuredHotSpotPublications = Resource.Uninitialized()
        cachedRecommendedPublications = null
    }
    override fun getCachedDocumentById(id: Int): FeaturedContentEntity.Document? {
        return cachedDocuments.firstOrNull { it.id == id }
    }

    override fun getCachedDocuments(filter: NewspaperFilter): List<FeaturedContentEntity.Document> {
        // Matches whole titles ignoring case, not substrings: keyword "daily" matches "Daily" but
        // not "Daily News". A null keyword gives an empty list.
        return filter.filterKeyword?.let { filterKeyword ->
            cachedDocuments.filter { filterKeyword.equals(it.title, ignoreCase = true) }
        } ?: emptyList()
    }

    override suspend fun getDocument(id: Int): Flow<Result<FeaturedContentEntity.Document>> {
        return featuredContentRemoteDataSource.getDocument(id).mapResult { it.toEntity() }
    }

    override fun getFeaturedHotSpotPublications() : Resource<List<FeaturedContentEntity>> =
        _featuredHotSpotPublications

    override suspend fun getHotSpotFeaturedPublications(onCompletion: () -> Unit): Flow<Result<Unit>> =
        if (!_featuredHotSpotPublications.isUninitialized()) {
            // already initialized
            flowOf(Result.success(Unit))
        } else {
            // Set when the function is called, before the returned flow is collected, so a second
            // call made meanwhile already takes the early-return branch.
            _featuredHotSpotPublications = _featuredHotSpotPublications.toLoading()
            getHotSpotFeaturedPublications()
                .onEach { publicationsResult ->
                    _featuredHotSpotPublications = publicationsResult.fold(onSuccess = {
                        _featuredHotSpotPublications.toLoaded(it)
                    }, onFailure = {
                        _featuredHotSpotPublications.toError(it.message ?: "", false)
                    })
                    // Runs after every emitted result, success or failure, and after the state has
                    // been updated.
                    onCompletion()
                }
                .map { publications -> Result.success(Unit) }
        }

    override suspend fun getRecommendedPublications(): Flow<Result<List<FeaturedContentEntity.Publication>>> {
        // A failed fetch caches nothing, so a later call fetches again.
        if (cachedRecommendedPublications != null) {
            return flowOf(Result.success(cachedRecommendedPublications!!))
        }

        // Each fetched result sends its non-null cids to the newspaper provider;
        // PublicationFeaturedChanged is posted only when the provider reports a change. If items
        // is null, null is passed as the cid list.
        return featuredContentRemoteDataSource.getFeaturedContentRecommended().onEach { result ->
            val remoteDto = result.getOrNull()
            if (remoteDto != null) {
                val newspaperProvider = ServiceLocator.getInstance().newspaperProvider
                val cids = remoteDto.items
                    ?.filter { it.data.cid != null }
                    ?.map { it.data.cid }
                val hasChanged = newspaperProvider.updateFeatured(cids, getService())

                if (hasChanged) {
                    RxBus.getDefault().postEvent(PublicationFeaturedChanged())
                }
            }
        }.mapResult { remoteDto ->
            remoteDto.items?.map {
                it.data.toEntity()
            } ?: emptyList()
        }.onEach { result ->
            result.getOrNull()?.let { cachedRecommendedPublications = it }
        }
    }

    /**
     * Each successful result also overwrites cachedDocuments with the documents it keeps.
     */
    override suspend fun getHotSpotFeaturedPublications(): Flow<Result<List<FeaturedContentEntity>>> {
        return featuredContentRemoteDataSource.getFeaturedContentHotSpot()
            .mapResult { remoteDto ->
                // Documents are kept only when at least one of their formats matches; other items are always kept
                val publications = remoteDto.items?.filter {
                    if (it is FeaturedContentDto.Document) {
                        val formats = it.data.formats
                        (formats?.count { format -> format.contentType.equals("application/pdf", ignoreCase = true) } ?: 0) > 0
                    } else {
                        true
                    }
                }?.map {
                    it.toEntity()
                } ?: emptyList()
                cachedDocuments = publications.filterIsInstance<FeaturedContentEntity.Document>()
                publications
            }
    }
}
