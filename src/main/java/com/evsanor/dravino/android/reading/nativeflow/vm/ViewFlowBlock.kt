/*
 * Wraps an optional FlowBlock, passing through its item id and type, both null without data.
 */
package com.evsanor.dravino.android.reading.nativeflow.vm

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock

open class ViewFlowBlock(val data: FlowBlock?) {
    open val itemId: Long?
        get() {
            return data?.itemId
        }

    open val type: Int?
        get() {
            return data?.type
        }

    /**
     * Mutable and starts at 2 for every block.
     */
    open var spanSize: Int = 2
}
