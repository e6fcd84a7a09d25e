package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.reading.nativeflow.model.CampaignGiftItem

/**
 * Id follows the campaign id hash. The token is null when the block has none.
 */
class CampaignGiftBlock(val data: CampaignGiftItem, override val token: String?) : FlowBlock {
    override val itemId: Long
        get() = data.mCampaignId.hashCode().toLong()

    override val type: Int
        get() = 7
}
