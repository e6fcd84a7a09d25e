/*
 * Declares the featured-content contract: suspend calls returning flows of Result-wrapped
 * publication lists or a single document, a non-suspending Resource read of hot-spot publications,
 * and operations to clear, list, filter or look up cached documents.
 */
package com.evsanor.dravino.android.v3.featured.data

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import kotlinx.coroutines.flow.Flow

interface FeaturedContentRepository {
    suspend fun getRecommendedPublications(): Flow<out Result<out List<FeaturedContentEntity.Publication>>>

    suspend fun getHotSpotFeaturedPublications(): Flow<out Result<out List<FeaturedContentEntity>>>

    /**
     * This overload's flow carries Result<Unit>, so it reports only success or failure, not the
     * publications themselves.
     */
    suspend fun getHotSpotFeaturedPublications(onCompletion: () -> Unit): Flow<Result<Unit>>

    fun getFeaturedHotSpotPublications(): Resource<List<FeaturedContentEntity>>

    suspend fun getDocument(id: Int): Flow<Result<FeaturedContentEntity.Document>>

    fun clearCache()
    val cachedDocuments: List<FeaturedContentEntity.Document>
    fun getCachedDocuments(filter: NewspaperFilter): List<FeaturedContentEntity.Document>
    /**
     * The nullable return means callers must handle an id with no cached document.
     */
    fun getCachedDocumentById(id: Int): FeaturedContentEntity.Document?
}
