/*
 * Lets each flow item on a phone grid set its own width by returning the spanSize that the item
 * itself carries.
 */
package com.evsanor.dravino.android.reading.nativeflow.spans

import androidx.recyclerview.widget.GridLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter

class PhoneSpanSizeLookup (
        private val dataset: FlowAdapter
): GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return dataset.getItemAtPosition(position).spanSize
    }
}
