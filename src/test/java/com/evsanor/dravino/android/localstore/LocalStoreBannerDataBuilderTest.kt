/*
 * Checks that SortingComparator(15) leaves countries in alphabetical order of name, so Colombia,
 * Mexico and Spain come out as co, mx, es.
 */
package com.evsanor.dravino.android.localstore

import app.subscribers.SortingComparator
import com.evsanor.dravino.android.core.catalog.Country
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalStoreBannerDataBuilderTest {

    @Test
    fun favouriteCountriesAreOrderedByName() {
        // All three share id 1, so only the name can decide the order.
        val countries = mutableListOf(
            Country(1, "Spain", "es"),
            Country(1, "Colombia", "co"),
            Country(1, "Mexico", "mx")
        )
        // The banner sorts its favourite countries with the kind-15 comparator.
        countries.sortWith(SortingComparator(15))
        assertEquals(listOf("co", "mx", "es"), countries.map { it.isoCode })
    }

}
