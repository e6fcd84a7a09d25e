/*
 * Builds the online-services requests for the catalog root and for the recently read issues. Each
 * Retrofit call runs inside safeApiCallFlow, so callers get a Flow of Result. Both requests build
 * their address through getUrl. Both read the access token from the provider inside the lambda
 * rather than storing it in this class.
 */
package com.evsanor.dravino.android.v3.catalog.data.dataSource

import com.evsanor.dravino.android.core.catalog.data.model.RecentlyReadDto
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.core.utils.safeApiCallFlow
import com.evsanor.dravino.android.v3.catalog.data.api.PublicationsCatalogServices
import com.evsanor.dravino.android.v3.catalog.data.model.CatalogRootDto
import kotlinx.coroutines.flow.Flow

class PublicationsCatalogRemoteDataSource(
    private val publicationsCatalogServices: PublicationsCatalogServices,
    private val accessTokenProvider: OnlineServicesAccessTokenProvider,
) {

    fun getCatalogRoot(): Flow<Result<CatalogRootDto>> {
        return safeApiCallFlow {
            publicationsCatalogServices.getRootCatalog(
                url = getUrl(PATH_NAVIGATION_GROUPS),
                root = listOf(
                    "publicationTypes",
                    "countries",
                    "languages",
                    "BaseContentCatalog"
                ),
                accessToken = accessTokenProvider.accessToken
            )
        }
    }

    fun getRecentlyRead(): Flow<Result<List<RecentlyReadDto>>> {
        return safeApiCallFlow {
            publicationsCatalogServices.getRecentlyRead(
                getUrl(PATH_RECENTLY_READ),
                accessTokenProvider.accessToken
            )
        }
    }

    /**
     * Joins the online-services base and the path with nothing between them. If the base URL is
     * null, orEmpty leaves only the relative path, for example "user/getlatestreadissues".
     */
    private fun getUrl(path: String): String {
        return StringBuilder()
            .append(ResourceUrl.ONLINE_SERVICES.getUrl().orEmpty())
            .append(path)
            .toString()
    }

    private companion object {
        private const val PATH_NAVIGATION_GROUPS = "catalog/navigationgroups"
        private const val PATH_RECENTLY_READ = "user/getlatestreadissues"
    }
}
