/*
 * Phone hub factory: view types 2 and 101 to 106 become PhoneRssArticleViewHolder with
 * bindBookmarked applied, and every other type goes through the shared hub mapping, then the base
 * factory.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh

import android.view.ViewGroup

import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder

class PhoneOemHubFlowBlockViewHolderFactory : OemHubFlowBlockViewHolderFactory() {
    override fun createViewHolder(parent: ViewGroup, viewType: Int): FlowItemViewHolder<*> =
            when (viewType) {
                2, 101, 102, 103, 104, 105, 106 ->
                    PhoneRssArticleViewHolder.create(parent).bindBookmarked()
                else -> super.createViewHolder(parent, viewType)
            }
}
