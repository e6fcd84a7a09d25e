/*
 * Titled section flow block of view type 1. Its page number defaults to 0 and it has no token.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

open class SectionView(val title: String, val pageNumber: Int = 0) : FlowBlock {
    override val type: Int
        get() = 1

    override val itemId: Long
        get() = hashCode().toLong()
    override val token: String?
        get() = null
}
