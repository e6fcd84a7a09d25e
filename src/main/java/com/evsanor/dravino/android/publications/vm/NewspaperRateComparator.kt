package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.catalog.Newspaper

/**
 * Orders newspapers by rate, highest first.
 */
class NewspaperRateComparator<T> : Comparator<T> {
    /**
     * The arguments are swapped to give descending order. Elements that are not Newspaper throw
     * ClassCastException.
     */
    override fun compare(o1: T, o2: T) =
        compareValues(((o2 as Newspaper).rate), ((o1 as Newspaper).rate))
}
