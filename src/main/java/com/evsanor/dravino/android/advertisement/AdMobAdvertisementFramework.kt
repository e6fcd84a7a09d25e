/*
 * Serves plain AdMob banners through the same interface, with no interstitial scheduling: it is
 * always ready, ignores opened articles and never reports an interstitial as due. buildBanner
 * requests one fixed standard size and reports the result through the ready or fail callback
 * without retrying.
 */
package com.evsanor.dravino.android.advertisement

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import timber.log.Timber

class AdMobAdvertisementFramework : AdvertisementFramework {

    override fun isInitialized() = true

    override fun articleOpened(placement: BannerPlacement, articleTitle: String) {}

    override fun needToShowAdvertisement(placement: BannerPlacement) = false

    /**
     * onAdSize is never called because the size is fixed; onPreLoadAction runs just before the
     * single load request.
     */
    override fun buildBanner(
        context: Context,
        item: AdItem,
        onAdSize: (width: Int, height: Int) -> Unit,
        onPreLoadAction: () -> Unit,
        onReadyAction: () -> Unit,
        onFailAction: () -> Unit
    ): View {

        val adView = AdView(context)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = item.unitId
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                onReadyAction()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Timber.tag("Ads").e(error.toString())
                onFailAction()
            }
        }
        val adRequest = AdRequest.Builder().build()
        onPreLoadAction()
        adView.loadAd(adRequest)
        return adView
    }

    /**
     * Throws on every call; needToShowAdvertisement always returns false, so this framework never
     * signals that an interstitial is due.
     */
    override fun buildInterstitial(
        context: Context,
        item: AdItem.InterstitialBannerAdItem,
        onAdSize: (width: Int, height: Int) -> Unit,
        onPreLoadAction: () -> Unit,
        onReadyAction: () -> Unit,
        onFailAction: () -> Unit
    ) {
        throw NotImplementedError("AdMob interstitials are not supported")
    }

}
