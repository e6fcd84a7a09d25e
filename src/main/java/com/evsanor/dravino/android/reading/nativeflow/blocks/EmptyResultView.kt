/*
 * A tokenless block of type 5, and every instance has id 0.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

class EmptyResultView : FlowBlock {

    override val itemId: Long
        get() = 0L

    override val token: String?
        get() = null

    override val type: Int
        get() = 5
}
