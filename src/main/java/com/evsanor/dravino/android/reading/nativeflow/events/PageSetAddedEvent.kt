/*
 * Reports a newly added PageSet together with a set of collection ids.
 */
package com.evsanor.dravino.android.reading.nativeflow.events

import com.evsanor.dravino.android.reading.nativeflow.model.PageSet

class PageSetAddedEvent(
    val pageSet: PageSet,
    val collectionIds: Set<String>
)
