/*
 * Flow block that carries an OemDownloadedViewViewModel for DownloadedBlockViewHolder to bind,
 * with a fixed type value and no token.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.blocks

import com.evsanor.dravino.android.oem.publications.vm.OemDownloadedViewViewModel
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock

class DownloadedBlock(val vmmodel: OemDownloadedViewViewModel) : FlowBlock {
    override val itemId: Long
        get() = this.hashCode().toLong()

    override val type: Int
        get() = 1002

    override val token: Nothing?
        get() = null

}
