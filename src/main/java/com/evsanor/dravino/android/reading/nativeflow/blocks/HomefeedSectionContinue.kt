/*
 * Wraps a home feed section as a tokenless block of type 11; its id is the instance's hash, not
 * the section's.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection

class HomefeedSectionContinue(val homeFeedSection: HomeFeedSection) : FlowBlock {
    override val itemId: Long
        get() = hashCode().toLong()

    override val token: String?
        get() = null

    override val type: Int
        get() = 11
}
