/*
 * FilterEvent subtype carrying a NewspaperFilter, a single RegionsInfo value rather than a list,
 * and an anchor View.
 */
package com.evsanor.dravino.android.publications.events

import android.view.View
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.publications.model.RegionsInfo

class FilterRegionInfoEvent(
    val filter: NewspaperFilter,
    val regionsInfo: RegionsInfo,
    val anchor: View
) : FilterEvent()
