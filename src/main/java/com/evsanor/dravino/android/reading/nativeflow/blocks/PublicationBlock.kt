/*
 * Flow block of view type 16 that wraps one PublicationData and has no token.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.home.model.PublicationData

class PublicationBlock(val data: PublicationData) : FlowBlock {
    /**
     * Comes from hashCode, which this class does not override, so the id follows the instance
     * rather than its data.
     */
    override val itemId: Long
        get() = hashCode().toLong()
    override val token: Nothing?
        get() = null
    override val type: Int
        get() = 16
}
