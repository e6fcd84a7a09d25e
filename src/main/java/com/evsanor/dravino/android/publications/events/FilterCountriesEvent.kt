/*
 * FilterEvent subtype carrying a NewspaperFilter, a list of countries, and an anchor View.
 */
package com.evsanor.dravino.android.publications.events

import android.view.View
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.NewspaperFilter

class FilterCountriesEvent(
    val filter: NewspaperFilter,
    val countries: List<Country>,
    val anchor: View
) : FilterEvent()
