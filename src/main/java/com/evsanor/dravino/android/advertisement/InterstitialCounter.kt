/*
 * Holds one placement's interstitial state: shows so far, distinct articles opened with their
 * titles, and the item's limits.
 */
package com.evsanor.dravino.android.advertisement

import com.evsanor.dravino.android.core.advertisement.AdItem

data class InterstitialCounter(
    var advertisementShowCount: Int = 0,
    var articlesShownCount: Int = 0,
    val seenArticles: MutableSet<String> = mutableSetOf(),
    val interstitialBannerAdItem: AdItem.InterstitialBannerAdItem,
)
