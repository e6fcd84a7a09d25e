/*
 * Picks a view-holder factory for the bookmarks flow based on whether the device is a tablet, and
 * marks each article holder it makes as bookmarked. The phone variant lets the base factory build
 * every holder except section headers, then flags certain view types. The tablet variant builds
 * its own holders for section headers, page sets and those article view types, and defers
 * everything else to the base factory.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.view.ViewGroup

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.BookmarkOneImageViewHolder
import com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts.threeColumn.BookmarkViewHolder

class BookmarkFlowBlockViewHolderFactory {
    companion object {
        /**
         * The phone-or-tablet choice is made once, when create() is called, so a factory keeps its
         * layout family for as long as it is used.
         */
        fun create(): FlowBlockViewHolderFactory {
            return if (GlobalConfiguration.isTablet())
                TabletBookmarkFlowBlockViewHolderFactory()
            else PhoneBookmarkFlowBlockViewHolderFactory()
        }
    }

    class PhoneBookmarkFlowBlockViewHolderFactory : FlowBlockViewHolderFactory() {
        override fun createViewHolder(parent: ViewGroup?, viewType: Int): FlowItemViewHolder<*> {
            // 1 is the section header view type
            if (viewType == 1) {
                return SectionHeaderBlockViewHolder.create(parent)
            }
            // The base factory builds the holder first, so phones get the same layout as the
            // regular flow and only the bookmarked flag differs.
            val holder = super.createViewHolder(parent, viewType)
            // View types not listed here are returned unflagged.
            when (viewType) {
                101,
                102,
                103,
                104,
                105,
                106 -> holder.bindBookmarked()
                2 -> holder.bindBookmarked()
            }
            return holder
        }
    }

    class TabletBookmarkFlowBlockViewHolderFactory : FlowBlockViewHolderFactory() {
        override fun createViewHolder(parent: ViewGroup?, viewType: Int): FlowItemViewHolder<*> {
            // 1 is the section header view type
            if (viewType == 1) {
                return SectionHeaderBlockViewHolder.create(parent)
            }

            // 8 is the page set view type
            if (viewType == 8) {
                return BookmarksPageSetViewHolder.create(parent)
            }

            // On tablets, types 2, 101, 102, 103, 105 and 106 all share one bookmark layout, and
            // 104 alone gets the one-image variant.
            return when (viewType) {
                2,
                101,
                102,
                103,
                105,
                106 -> {
                    BookmarkViewHolder.create(parent).apply {
                        bindBookmarked()
                    }
                }
                104 -> {
                    BookmarkOneImageViewHolder.create(parent).apply {
                        bindBookmarked()
                    }
                }
                else -> super.createViewHolder(parent, viewType)
            }
        }
    }
}
