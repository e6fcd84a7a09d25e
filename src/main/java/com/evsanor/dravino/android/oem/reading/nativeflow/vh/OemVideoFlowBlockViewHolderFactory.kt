/*
 * Overrides the base flow factory so that view types 2 and 101 to 106 get
 * VideoRssArticleViewHolder, while every other type falls back to the base factory's mapping.
 */
package com.evsanor.dravino.android.oem.reading.nativeflow.vh

import android.view.ViewGroup

import com.evsanor.dravino.android.reading.nativeflow.vh.FlowBlockViewHolderFactory
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder

class OemVideoFlowBlockViewHolderFactory : FlowBlockViewHolderFactory() {
    override fun createViewHolder(parent: ViewGroup?, viewType: Int): FlowItemViewHolder<*> {
        return when (viewType) {
            2, 101, 102, 103, 104, 105, 106 ->
                VideoRssArticleViewHolder.create(parent)
            else -> super.createViewHolder(parent, viewType)
        }
    }
}
