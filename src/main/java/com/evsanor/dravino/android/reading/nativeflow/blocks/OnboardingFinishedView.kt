/*
 * Wraps a fixed FlowBlock in a ViewFlowBlock. The fixed block has type 13, item id 13 and no
 * token.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock

class OnboardingFinishedView : ViewFlowBlock(object : FlowBlock {
    override val type: Int
        get() = 13
    override val itemId: Long
        get() = 13L
    override val token: String?
        get() = null
}) {
    // These are read through the nullable data, so the type and item id may be null.
    override val type
        get() = data?.type

    override val itemId
        get() = data?.itemId
}
