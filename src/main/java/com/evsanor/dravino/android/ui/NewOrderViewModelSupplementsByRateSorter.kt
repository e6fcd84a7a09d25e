/*
 * Sorts the given newspaper list in place by rate, highest first, so rates 2, 5, 3 become 5, 3, 2.
 */
package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.core.catalog.Newspaper
import java.util.Collections

private object NewOrderViewModelSupplementsByRateSorter : (List<Newspaper>?) -> Unit {

    override operator fun invoke(newspapers: List<Newspaper>?) {
        Collections.sort(newspapers) { l: Newspaper, r: Newspaper ->
            r.rate.compareTo(l.rate)
        }
    }
}
