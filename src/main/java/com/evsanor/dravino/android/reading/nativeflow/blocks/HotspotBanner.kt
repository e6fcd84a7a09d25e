/*
 * A tokenless block of type 28 with no data; its id is the instance's hash.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

class HotspotBanner : FlowBlock {
    override val itemId: Long
        get() = hashCode().toLong()

    override val token: String?
        get() = null

    override val type: Int
        get() = 28
}
