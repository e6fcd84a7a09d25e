/*
 * Maps an adapter range onto the currently attached RecyclerView children and buckets those
 * children by their top edge.
 */
package com.evsanor.dravino.android.utils.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

// Groups the visible children in the given adapter range into rows sharing the same top.
fun RecyclerView.getVisibleRows(positionStart: Int, itemCount: Int): Array<Array<View>> {
    // For example, with the first child at adapter position 10, positionStart 12, itemCount 5 and
    // childCount 8, the offset is 2, the first index is 2 and slice is min(8,7)-2 = 5.
    val childIndexOffset = positionStart - getChildAdapterPosition(getChildAt(0))
    val firstChildIndex = max(childIndexOffset, 0)
    val slice = with(min(childCount, childIndexOffset + itemCount) - firstChildIndex) {
        max(this, 0)
    }

    return ((0 until slice)
            .map { index ->
                getChildAt(firstChildIndex + index)
            }
            .asSequence())
            .groupBy {
                it.top
            }
            .values.map {
                it.toTypedArray()
            }
            .toTypedArray()
}
