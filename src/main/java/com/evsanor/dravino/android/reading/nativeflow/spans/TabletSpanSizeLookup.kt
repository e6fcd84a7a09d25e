/*
 * Sizes tablet grid items by type: article blocks, page sets and loading placeholders each fill
 * one column, and every other item spans all columns.
 */
package com.evsanor.dravino.android.reading.nativeflow.spans

import androidx.recyclerview.widget.GridLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.reading.nativeflow.vm.ArticleViewBlock
import com.evsanor.dravino.android.reading.nativeflow.vm.LoadingPlaceholder
import com.evsanor.dravino.android.reading.nativeflow.vm.PageSetViewFlowBlock

class TabletSpanSizeLookup(
        private val dataset: FlowAdapter,
        private val columnCount: Int
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val item = dataset.getItemAtPosition(position)
        // With columnCount 3, three article blocks share a row, while any other item fills a row
        // alone.
        return if (item is ArticleViewBlock || item is PageSetViewFlowBlock || item is LoadingPlaceholder) {
            1
        } else {
            columnCount
        }
    }
}
