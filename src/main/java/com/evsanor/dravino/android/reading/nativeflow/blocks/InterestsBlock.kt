/*
 * Holds a list of interests as a tokenless block of type 25; its id is the instance's hash, not
 * taken from the list.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.core.onboarding.model.Interest

class InterestsBlock(val interests: List<Interest>) : FlowBlock {
    override val itemId: Long
        get() = hashCode().toLong()

    override val token: Nothing?
        get() = null

    override val type: Int
        get() = 25
}
