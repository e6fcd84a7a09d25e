/*
 * Holds a string as a tokenless block whose type is one below Int.MAX_VALUE.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

class DebugString(val string: String) : FlowBlock {
    override val itemId: Long
        get() = hashCode().toLong()

    override val token: String?
        get() = null

    override val type: Int
        get() = 2147483646
}
