/*
 * Adds loading toward the start of the feed to DataProvider. getDataPrev puts each earlier batch
 * in front of mLoadedData, runs onDataReady on that batch and then extracts its articles.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import io.reactivex.Observable

abstract class TwoWayDataProvider(service: Service?) : DataProvider(service) {

    companion object {
        const val DIR_BACKWARD = -1
    }

    abstract fun getDataPrevious(): Observable<List<FlowBlock>>

    fun getDataPrev(): Observable<List<FlowBlock>> {
        return getDataPrevious().map {
            mLoadedData.addAll(0, it)
            onDataReady(it)
            it
        }.map(extractArticles(false))
    }

    abstract fun isAtBeginning(): Boolean

}
