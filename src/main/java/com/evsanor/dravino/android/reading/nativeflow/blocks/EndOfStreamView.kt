/*
 * A tokenless block of type 6, and every instance has id 6.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

class EndOfStreamView : FlowBlock {

    override val itemId: Long
        get() = 6L

    override val token: String?
        get() = null

    override val type: Int
        get() = 6
}
