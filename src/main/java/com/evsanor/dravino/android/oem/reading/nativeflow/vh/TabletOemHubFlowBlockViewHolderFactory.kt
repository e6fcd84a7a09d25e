/*
 * Makes tablet flows show view types 2 and 101 to 106 as TabletRssArticleViewHolder cards and
 * passes every other type to the parent factory.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh

import android.view.ViewGroup
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder

class TabletOemHubFlowBlockViewHolderFactory : OemHubFlowBlockViewHolderFactory() {

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FlowItemViewHolder<*> {
        return when (viewType) {
            // These view types are shown as RSS article cards on tablets
            2, in 101..106 -> {
                // The factory returns the holder that bindBookmarked returns.
                TabletRssArticleViewHolder.create(parent).bindBookmarked()
            }
            else -> super.createViewHolder(parent, viewType)
        }
    }
}
