/*
 * CollectionDataProvider variant that turns off needEndOfStream and can tell whether its
 * collection is the one with id "all".
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.reading.nativeflow.model.Collection

class BookmarksDataProvider @JvmOverloads constructor(
    service: Service?,
    mProfileId: String?,
    collection: Collection?,
    mEnableVerification: Boolean = false,
    mRemovePageSets: Boolean = false
) : CollectionDataProvider(service, mProfileId, collection, mEnableVerification, mRemovePageSets) {

    override val needEndOfStream = false

    /**
     * False when collection is null; true only when the collection's id equals "all".
     */
    val isAllCollection
        get() = collection?.id == "all"
}
