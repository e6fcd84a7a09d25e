/*
 * Declares a handler whose start takes a source of processed event batches and an EventDao and
 * returns a Disposable.
 */
package com.welredor.android.event

import com.welredor.android.event.db.EventDao
import com.welredor.android.event.db.model.EventEntity
import io.reactivex.disposables.Disposable
import io.reactivex.Observable

interface ProcessedEventHandler {
    fun start(processedEventSource: Observable<List<EventEntity>>, eventDao: EventDao): Disposable
}
