/*
 * Flow block with no data, reporting fixed type and item id -2.
 */
package com.evsanor.dravino.android.reading.nativeflow.vm

open class Loading : ViewFlowBlock(null) {
    override val type
        get() = -2

    override val itemId
        get() = -2L
}
