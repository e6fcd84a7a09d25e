/*
 * A tokenless flow block of type 17 with no data; its id is the instance's own hash.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

class BannersBlock : FlowBlock {
    override val itemId: Long
        get() = hashCode().toLong()

    override val token: Nothing?
        get() = null

    override val type: Int
        get() = 17
}
