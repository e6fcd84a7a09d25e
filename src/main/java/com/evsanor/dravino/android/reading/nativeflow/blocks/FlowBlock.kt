package com.evsanor.dravino.android.reading.nativeflow.blocks

/**
 * One item of a flow feed. The type selects the view holder (FlowBlockViewHolderFactory), the
 * item id keeps adapter rows stable, and the token is the feed's tracking token for the item.
 */
interface FlowBlock {
    val itemId: Long
    val token: String?
    val type: Int
}
