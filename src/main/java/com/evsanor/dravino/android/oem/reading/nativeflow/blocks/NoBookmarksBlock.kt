/*
 * Stateless flow block with no token and a fixed type value, shown by NoBookmarksBlockViewHolder
 * as an inflated placeholder view.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.blocks

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock

class NoBookmarksBlock : FlowBlock{
    override val itemId: Long
        get() = this.hashCode().toLong()

    override val type: Int
        get() = 1003

    override val token: Nothing?
        get() = null
}
