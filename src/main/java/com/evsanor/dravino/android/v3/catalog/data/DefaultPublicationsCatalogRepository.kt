/*
 * Exposes the remote catalog data as domain entities. Each method takes the data source's flow of
 * Result-wrapped DTOs and maps the values through mapResult. Callers get domain models, and the
 * Result wrapping from the data source is kept.
 */
package com.evsanor.dravino.android.v3.catalog.data

import com.evsanor.dravino.android.utils.extensions.mapResult
import com.evsanor.dravino.android.v3.catalog.data.dataSource.PublicationsCatalogRemoteDataSource
import com.evsanor.dravino.android.v3.catalog.domain.model.CatalogRootEntity
import com.evsanor.dravino.android.v3.catalog.domain.model.RecentlyReadEntity
import kotlinx.coroutines.flow.Flow

class DefaultPublicationsCatalogRepository(
    private val publicationsCatalogRemoteDataSource: PublicationsCatalogRemoteDataSource,
) : PublicationsCatalogRepository {

    override fun getPublicationsCatalog(): Flow<Result<CatalogRootEntity>> {
        return publicationsCatalogRemoteDataSource.getCatalogRoot().mapResult {
            it.toEntity()
        }
    }

    override fun getRecentlyRead(): Flow<Result<List<RecentlyReadEntity>>> {
        return publicationsCatalogRemoteDataSource.getRecentlyRead().mapResult { list ->
            list.map {
                // Fields are passed by position in cid, date, width, height order, so any change
                // to the entity's constructor order must be matched here.
                RecentlyReadEntity(
                    it.cid,
                    it.date,
                    it.width,
                    it.height
                )
            }
        }
    }
}
