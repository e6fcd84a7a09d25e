/*
 * Wraps one AdItem as a tokenless flow block of type 26.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.core.advertisement.AdItem

class AdBanner(val adItem: AdItem) : FlowBlock {
    /**
     * The id follows the ad item's hash.
     */
    override val itemId: Long
        get() = adItem.hashCode().toLong()

    override val token: String?
        get() = null

    override val type: Int
        get() = 26
}
