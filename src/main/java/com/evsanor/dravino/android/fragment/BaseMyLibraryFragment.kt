package com.evsanor.dravino.android.fragment

import com.evsanor.dravino.android.core.events.MyLibraryItemRedownload
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.schedulers.Schedulers

abstract class BaseMyLibraryFragment : BaseFragment() {

    init {
        // Registered in the constructor, before any view exists, so activityAsBase may be null
        // when an event arrives.
        subscription.add(RxBus.getDefault().observerFor(MyLibraryItemRedownload::class.java)
            .observeOn(Schedulers.computation())
            .subscribe {
                val item = it.item
                // cid and issueDate are read before delete() so the reopen does not depend on the
                // deleted item.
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
