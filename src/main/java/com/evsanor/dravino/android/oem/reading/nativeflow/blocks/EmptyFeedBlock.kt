/*
 * Stateless flow block with a fixed type value and no token, drawn by EmptyFeedViewHolder as an
 * inflated placeholder.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.blocks

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock

class EmptyFeedBlock : FlowBlock {
    override val itemId: Long
        get() = this.hashCode().toLong()

    override val type: Int
        get() = 1004

    override val token: Nothing?
        get() = null
}
