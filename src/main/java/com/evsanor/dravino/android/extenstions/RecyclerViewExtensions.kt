package com.evsanor.dravino.android.extenstions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.removeAllDecoration() {
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}

/**
 * How far the list has moved under a toolbar of [toolbarHeight] px drawn over its top, from 0
 * (the first cell starts below the toolbar) to 1 (the toolbar is covered, or the first cell is
 * scrolled out).
 */
fun RecyclerView.getTopCellToolbarOverlap(toolbarHeight: Int): Float {
    val firstChild = getChildAt(0) ?: return 0f
    if (getChildAdapterPosition(firstChild) > 0) return 1f
    if (toolbarHeight <= 0) return if (firstChild.top < 0) 1f else 0f
    return ((toolbarHeight - firstChild.top).toFloat() / toolbarHeight).coerceIn(0f, 1f)
}

/** Cells after the last visible one; -1 when unknown (no linear layout or no visible cell). */
fun RecyclerView.getCellsUntilEnd(): Int = cellsUntilEnd

@get:JvmName("cellsUntilEndCount")
val RecyclerView.cellsUntilEnd: Int
    get() {
        val manager = layoutManager as? LinearLayoutManager ?: return -1
        val lastVisible = manager.findLastVisibleItemPosition()
        if (lastVisible == RecyclerView.NO_POSITION) return -1
        return manager.itemCount - 1 - lastVisible
    }
