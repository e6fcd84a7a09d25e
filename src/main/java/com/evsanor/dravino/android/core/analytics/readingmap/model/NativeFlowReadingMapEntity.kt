package com.evsanor.dravino.android.core.analytics.readingmap.model

import com.evsanor.dravino.android.reading.nativeflow.FlowMode

/** SmartFlow reading is counted apart from the other article lists (feeds, search, text view). */
fun ReadingMapEntity.Companion.createNativeFlowEntity(mode: FlowMode) =
    ReadingMapEntity(if (mode == FlowMode.SmartFlow) ReadingMapEntity.TYPE_SMART_FLOW else ReadingMapEntity.TYPE_ARTICLE)
