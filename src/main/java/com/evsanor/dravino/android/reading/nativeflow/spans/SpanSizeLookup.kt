/*
 * Picks the span lookup for the grid: tablets size items by type against columnCount, while phones
 * use each item's own spanSize.
 */
package com.evsanor.dravino.android.reading.nativeflow.spans

import androidx.recyclerview.widget.GridLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter

fun getSpanSizeLookup(
    isTablet: Boolean,
    dataset: FlowAdapter,
    columnCount: Int
): GridLayoutManager.SpanSizeLookup {
    return if (isTablet) TabletSpanSizeLookup(dataset, columnCount) else PhoneSpanSizeLookup(dataset)
}
