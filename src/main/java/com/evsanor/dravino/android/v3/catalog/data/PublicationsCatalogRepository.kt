/*
 * Declares the two catalog queries that consumers depend on. Each query delivers its outcome as a
 * flow of Result that wraps domain entities.
 */
package com.evsanor.dravino.android.v3.catalog.data

import com.evsanor.dravino.android.v3.catalog.domain.model.CatalogRootEntity
import com.evsanor.dravino.android.v3.catalog.domain.model.RecentlyReadEntity
import kotlinx.coroutines.flow.Flow

interface PublicationsCatalogRepository {

    fun getPublicationsCatalog(): Flow<Result<CatalogRootEntity>>

    fun getRecentlyRead(): Flow<Result<List<RecentlyReadEntity>>>
}
