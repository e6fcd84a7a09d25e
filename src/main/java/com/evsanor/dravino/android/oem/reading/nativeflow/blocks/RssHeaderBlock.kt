package com.evsanor.dravino.android.oem.reading.nativeflow.blocks

import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock

/**
 * The header above the RSS feed of the home screen. hideRssMenu hides its collections menu when
 * there is at most one collection to choose from.
 */
class RssHeaderBlock(var hideRssMenu: Boolean) : SectionHeaderBlock(SectionType.RSS) {
    /**
     * The view type of RssHeaderBlockViewHolder in OemHubFlowBlockViewHolderFactory.
     */
    override val type: Int
        get() = 18
}
