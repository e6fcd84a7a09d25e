/*
 * Fetches featured content from the online catalog. Each public method builds an absolute URL from
 * the chosen service's view URL plus a catalog path, calls FeaturedContentServices with the
 * current access token, and wraps the call in safeApiCallFlow, so results arrive as a Flow of
 * Result. The service is resolved through ServiceLocator on every call, so a change in offline
 * availability between calls changes which service is addressed.
 */
package com.evsanor.dravino.android.v3.featured.data.dataSource

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.safeApiCallFlow
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedDocumentDto
import com.evsanor.dravino.android.v3.featured.data.api.FeaturedContentServices
import com.evsanor.dravino.android.v3.featured.data.model.FeaturedHotSpotPublicationsDto
import com.evsanor.dravino.android.v3.featured.data.model.RecommendedPublicationsDto
import kotlinx.coroutines.flow.Flow

class FeaturedContentRemoteDataSource(
    private val featuredContentServices: FeaturedContentServices,
    private val accessTokenProvider: OnlineServicesAccessTokenProvider,
) {

    companion object {
        /**
         * The hot-spot and documents paths share the catalog/v1 prefix, and the hot-spot path sits
         * under the featured path.
         */
        private const val PATH_CATALOG_FEATURED = "catalog/v1/featured"
        private const val PATH_CATALOG_FEATURED_HOT_SPOT = "catalog/v1/featured/hotspot"
        private const val PATH_DOCUMENT = "catalog/v1/documents"
    }

    // Uses the first offline service when offline access is available, otherwise the default service
    private fun getUrl(path: String): String {
        // If offline access is available but offlineServices is empty, firstOrNull yields null,
        // and that null is passed on to getOnlineViewUrl.
        val service: Service? = if (ServiceLocator.getInstance().serviceReachability.isOfflineAvailable()) {
            ServiceLocator.getInstance().serviceManager.offlineServices.firstOrNull()
        } else {
            ServiceLocator.getInstance().serviceManager.primaryService
        }
        // The path is appended directly; for example, getDocument(42) appends
        // catalog/v1/documents/42.
        return ResourceUrl.ONLINE_SERVICES.getOnlineViewUrl(service) + path
    }

    fun getFeaturedContentRecommended(): Flow<Result<RecommendedPublicationsDto>> =
        safeApiCallFlow {
            // Only the first page is requested, with offset 0 and limit 100, so at most 100
            // recommendations are asked for.
            featuredContentServices.getRecommended(
                getUrl(PATH_CATALOG_FEATURED),
                0,
                100,
                accessTokenProvider.accessToken
            )
        }

    fun getFeaturedContentHotSpot(): Flow<Result<FeaturedHotSpotPublicationsDto>> =
        safeApiCallFlow {
            // Uses the same single page as the recommended request: offset 0 and limit 100.
            featuredContentServices.getFeaturedByHotSpot(
                getUrl(PATH_CATALOG_FEATURED_HOT_SPOT),
                0,
                100,
                accessTokenProvider.accessToken
            )
        }

    fun getDocument(id: Int): Flow<Result<FeaturedDocumentDto>> =
        safeApiCallFlow {
            // The id is written into the path rather than sent as a query parameter, and no paging
            // values are sent.
            featuredContentServices.getDocument(
                getUrl("$PATH_DOCUMENT/$id"),
                accessTokenProvider.accessToken
            )
        }
}
