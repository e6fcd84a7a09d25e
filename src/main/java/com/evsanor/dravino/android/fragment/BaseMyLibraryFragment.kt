/*
 * Base for library screens that react to MyLibraryItemRedownload events on the RxBus while their
 * view exists. The event's item is deleted, and the same cid and issue date are opened again
 * through OpenNewspaperHelper, with this work running on the computation scheduler.
 */
package com.evsanor.dravino.android.fragment

import android.os.Bundle
import android.view.View
import com.evsanor.dravino.android.core.events.MyLibraryItemRedownload
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.schedulers.Schedulers

abstract class BaseMyLibraryFragment : BaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered each time the view is created, since the subscription is cleared when the
        // view is destroyed.
        subscription.add(RxBus.getDefault().observerFor(MyLibraryItemRedownload::class.java)
            .observeOn(Schedulers.computation())
            .subscribe {
                // cid and issueDate are read before delete so that they are still available for
                // reopening.
                val item = it.item
                val cid = item.cid
                val issueDate = item.issueDate
                item.delete()
                OpenNewspaperHelper.openNewspaper(
                    activityAsBase,
                    NewspaperInfo.fromCidAndDate(cid, issueDate)
                )
            })
    }

}
