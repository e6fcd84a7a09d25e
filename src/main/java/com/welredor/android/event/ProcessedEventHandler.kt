package com.welredor.android.event

import com.welredor.android.event.db.EventDao
import com.welredor.android.event.db.model.EventEntity
import io.reactivex.disposables.c_2
import io.reactivex.t_2

interface ProcessedEventHandler {
    fun start(processedEventSource: t_2<List<EventEntity>>, eventDao: EventDao): c_2
}
