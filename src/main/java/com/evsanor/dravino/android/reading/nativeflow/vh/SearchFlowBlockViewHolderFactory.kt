/*
 * Picks view holders for search results. View type 1 gets a section header holder, and types 2 and
 * 101 through 106 get a tablet or phone article holder depending on isTablet. Every other type
 * falls back to the base factory.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.view.ViewGroup

class SearchFlowBlockViewHolderFactory(val isTablet: Boolean) :
	FlowBlockViewHolderFactory() {

	override fun createViewHolder(parent: ViewGroup?, viewType: Int): FlowItemViewHolder<*> {
		// Section headers and article-like view types get search-specific holders
		return when (viewType) {
			1 -> SectionHeaderBlockViewHolder.create(parent)
			2,
			101,
			102,
			103,
			104,
			105,
			106 -> if (isTablet) SearchTabletArticleViewHolder.create(parent)
			else SearchPhoneArticleViewHolder.create(parent)
			else -> super.createViewHolder(parent, viewType)
		}
	}
}
