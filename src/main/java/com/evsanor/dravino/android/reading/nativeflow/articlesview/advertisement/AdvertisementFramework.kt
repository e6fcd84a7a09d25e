/*
 * Declares the contract for an ad provider: whether it is ready, whether a placement should show
 * ads, how banner views and interstitials are built, and a notice when an article opens.
 */
package com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement

import android.content.Context
import android.view.View
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.BannerPlacement

interface AdvertisementFramework {

    fun isInitialized(): Boolean

    fun needToShowAdvertisement(placement: BannerPlacement): Boolean

    /**
     * Returns the banner View directly, while the callbacks carry the other events; each callback
     * defaults to an empty lambda, so callers pass only the ones they use.
     */
    fun buildBanner(
        context: Context,
        item: AdItem,
        onAdSize: (Int, Int) -> Unit = {w,h-> },
        onPreLoadAction: () -> Unit = {},
        onReadyAction: () -> Unit = {},
        onFailAction: () -> Unit = {}
    ): View

    fun articleOpened(placement: BannerPlacement, articleTitle: String)

    /**
     * Unlike buildBanner, it returns nothing and accepts only the interstitial subtype of AdItem.
     */
    fun buildInterstitial(
        context: Context,
        item: AdItem.InterstitialBannerAdItem,
        onAdSize: (Int, Int) -> Unit = {w,h-> },
        onPreLoadAction: () -> Unit = {},
        onReadyAction: () -> Unit = {},
        onFailAction: () -> Unit = {}
    )
}
