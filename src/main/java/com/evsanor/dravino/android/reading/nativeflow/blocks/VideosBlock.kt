/*
 * Flow block of view type 29 that wraps one VideosData. It has no token, and its item id comes
 * from hashCode.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.home.model.VideosData

class VideosBlock(val data: VideosData) : FlowBlock {
    override val itemId: Long
        get() = hashCode().toLong()
    override val token: Nothing?
        get() = null
    override val type: Int
        get() = 29
}
