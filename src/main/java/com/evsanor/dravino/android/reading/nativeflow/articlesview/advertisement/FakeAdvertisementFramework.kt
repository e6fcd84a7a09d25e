/*
 * Implements AdvertisementFramework with no ad behaviour: it reports not initialized, never asks
 * for ads on any placement, returns a blank View for banners, and ignores article openings and
 * interstitial requests.
 */
package com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement

import android.content.Context
import android.view.View
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.BannerPlacement

class FakeAdvertisementFramework : AdvertisementFramework {
    override fun isInitialized(): Boolean {
        return false
    }

    override fun needToShowAdvertisement(placement: BannerPlacement): Boolean {
        return false
    }

    /**
     * None of the callbacks is ever invoked here; callers that omit them still get the interface's
     * empty-lambda defaults.
     */
    override fun buildBanner(
        context: Context,
        item: AdItem,
        onAdSize: (Int, Int) -> Unit,
        onPreLoadAction: () -> Unit,
        onReadyAction: () -> Unit,
        onFailAction: () -> Unit
    ): View {
        // A plain View built from the given context keeps the non-null return type, so callers can
        // still place it in a layout.
        return View(context)
    }

    override fun articleOpened(placement: BannerPlacement, articleTitle: String) {}

    override fun buildInterstitial(
        context: Context,
        item: AdItem.InterstitialBannerAdItem,
        onAdSize: (Int, Int) -> Unit,
        onPreLoadAction: () -> Unit,
        onReadyAction: () -> Unit,
        onFailAction: () -> Unit
    ) {}
}
