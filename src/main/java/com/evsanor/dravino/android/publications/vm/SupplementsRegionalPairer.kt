/*
 * Packs supplement and regional hub item lists into one pair, supplements first, so they can be
 * passed as a single value.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.publications.model.HubItem

internal object SupplementsRegionalPairer : (List<HubItem.Newspaper>, List<HubItem.Newspaper>) -> Pair<List<HubItem.Newspaper>, List<HubItem.Newspaper>> {
    override fun invoke(
        supplements: List<HubItem.Newspaper>,
        regional: List<HubItem.Newspaper>
    ): Pair<List<HubItem.Newspaper>, List<HubItem.Newspaper>> =
        supplements to regional
}
