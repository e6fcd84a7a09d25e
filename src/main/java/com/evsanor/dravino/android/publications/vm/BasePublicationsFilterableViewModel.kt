/*
 * Extends the filter-event contract with a stream of the choices offered for filtering
 * publications.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.LiveData
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.localstore.LocalStoreFilterAdapter
import com.evsanor.dravino.android.publications.model.RegionsInfo

interface BasePublicationsFilterableViewModel : FilterableViewModel {

    val filterLiveData: LiveData<FilterData>

    /**
     * Regions and top-level filters are nullable and may be absent, unlike the three lists.
     */
    data class FilterData(
        val categories: List<Category>,
        val countries: List<Country>,
        val languages: List<Language>,
        val regions: RegionsInfo?,
        val topLevelFilters: List<LocalStoreFilterAdapter.Item>?
    )
}
