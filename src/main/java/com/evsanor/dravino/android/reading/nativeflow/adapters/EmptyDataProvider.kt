/*
 * A provider with nothing to show: getData emits one empty list, isAtEnd is always true, and reset
 * has no state to clear.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import io.reactivex.Observable
import java.util.ArrayList

class EmptyDataProvider(service: Service?) : DataProvider(service) {

    override fun getData(): Observable<List<FlowBlock>> =
        Observable.just(ArrayList())
    override fun getViewType(): String = ""
    override fun isAtEnd(): Boolean = true
    override fun reset() {}
}
