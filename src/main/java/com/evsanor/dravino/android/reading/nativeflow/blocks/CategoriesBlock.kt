/*
 * Holds a list of hub categories and an optional image URL as a tokenless flow block of type 23.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.publications.model.HubItem

class CategoriesBlock(val data: List<HubItem.Category>, val imageUrl: String?) : FlowBlock {
    override val itemId: Long
        get() = hashCode().toLong()

    override val token: Nothing?
        get() = null

    override val type: Int
        get() = 23
}
