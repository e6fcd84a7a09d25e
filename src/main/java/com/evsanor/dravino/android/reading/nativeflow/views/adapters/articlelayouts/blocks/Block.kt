/*
 * Declares what each implementing class supplies: an integer type, a required element count and a
 * check over a FlowBlock list.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.blocks

import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock

interface Block {
    val type: Int
    val elementsNeeded: Int
    fun validate(data: List<FlowBlock>): Boolean
}
