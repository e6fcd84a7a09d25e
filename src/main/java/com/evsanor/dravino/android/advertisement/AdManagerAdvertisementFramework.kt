/*
 * Serves Google Ad Manager banners and interstitials, and decides when an interstitial is due.
 * isInitialized creates a counter for each placement that has an interstitial item. articleOpened
 * advances that counter and needToShowAdvertisement checks it against the item's limits. The
 * interstitial load callback records each ad that was shown. buildBanner retries failed loads
 * through a size list that depends on the device.
 */
package com.evsanor.dravino.android.advertisement

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.advertisement.AdsRepository
import com.evsanor.dravino.android.core.advertisement.BannerPlacement
import com.evsanor.dravino.android.core.advertisement.BannerPosition
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework
import timber.log.Timber
import java.util.ArrayDeque

class AdManagerAdvertisementFramework : AdvertisementFramework {

    /**
     * Sizes are requested in list order, so the first entry is tried first and the later ones only
     * after failed loads.
     */
    private val PHONE_BANNER_SIZES = listOf(
        AdSize(320, 100),
        AdSize(320, 50)

    )

    private val TABLET_BANNER_SIZES = listOf(
        AdSize(728, 90),
        AdSize(468, 60),
        AdSize(320, 100),
        AdSize(320, 50)

    )

    private val PHONE_INLINE_BANNER_SIZES = listOf(
        AdSize(300, 250),
        AdSize(320, 100),
        AdSize(320, 50)
    )

    private val TABLET_INLINE_BANNER_SIZES = listOf(
        AdSize(300, 250),
        AdSize(728, 90),
        AdSize(468, 60),
        AdSize(320, 100),
        AdSize(320, 50)
    )

    /**
     * The inline lists apply only to an INLINE position in ARTICLE placement, so an inline banner
     * in any other placement gets the ordinary list.
     */
    private fun getSizes(item: AdItem): List<AdSize> {
        val isInlineForArticle = item.position == BannerPosition.INLINE && item.placement == BannerPlacement.ARTICLE
        return if (GlobalConfiguration.isTablet) {
            if (isInlineForArticle) TABLET_INLINE_BANNER_SIZES else TABLET_BANNER_SIZES
        } else {
            if (isInlineForArticle) PHONE_INLINE_BANNER_SIZES else PHONE_BANNER_SIZES
        }
    }

    /**
     * Final fallback once a size list is used up; on phones it repeats the last listed size, so
     * 320x50 is requested twice.
     */
    val PHONE_DEFAULT_BANNER_SIZE = AdSize(320, 50)

    val TABLET_DEFAULT_BANNER_SIZE = AdSize(728, 90)

    /**
     * Filled by isInitialized and read by the other methods; a placement with no entry never gets
     * an interstitial.
     */
    private val interstitialCounters = mutableMapOf<BannerPlacement, InterstitialCounter>()

    /**
     * Always reports ready; each call only creates counters still missing, so existing counts are
     * kept and an item that appears later is picked up on a later call.
     */
    override fun isInitialized(): Boolean {
        val adsRepository: AdsRepository = ServiceLocator.getInstance().adsRepository
        if (interstitialCounters[BannerPlacement.ARTICLE] == null) {
            val articleAd = adsRepository.getAdIfExists(BannerPlacement.ARTICLE, BannerPosition.INTERSTITIAL) as AdItem.InterstitialBannerAdItem?
            if (articleAd != null) {
                interstitialCounters[BannerPlacement.ARTICLE] = InterstitialCounter(interstitialBannerAdItem = articleAd)
            }
        }
        if (interstitialCounters[BannerPlacement.FIRST_ARTICLE] == null) {
            val firstArticleAd = adsRepository.getAdIfExists(BannerPlacement.FIRST_ARTICLE, BannerPosition.INTERSTITIAL) as AdItem.InterstitialBannerAdItem?
            if (firstArticleAd != null) {
                interstitialCounters[BannerPlacement.FIRST_ARTICLE] = InterstitialCounter(interstitialBannerAdItem = firstArticleAd)
            }
        }
        return true
    }

    /**
     * Counts each title once, so reopening an article already seen does not advance the schedule;
     * placements without a counter are ignored.
     */
    override fun articleOpened(placement: BannerPlacement, articleTitle: String) {
        interstitialCounters[placement].let { counter ->
            if (counter != null && !counter.seenArticles.contains(articleTitle)) {
                counter.seenArticles.add(articleTitle)
                counter.articlesShownCount++
            }
        }
    }

    /**
     * Example with interstitialFirst 3, interstitialBetween 5 and interstitialPerSession 3: ads
     * are due at the 3rd distinct article, then at 8 (5/5=1 >= 1 show) and 13 (10/5=2 >= 2), after
     * which the session cap returns false.
     */
    override fun needToShowAdvertisement(placement: BannerPlacement): Boolean {
        interstitialCounters[placement].let { counter ->
            if (counter == null) return false
            if (counter.advertisementShowCount >= counter.interstitialBannerAdItem.interstitialPerSession) return false
            return if (counter.advertisementShowCount == 0) {
                counter.articlesShownCount == counter.interstitialBannerAdItem.interstitialFirst
            } else {
                val articlesSinceFirst = counter.articlesShownCount - counter.interstitialBannerAdItem.interstitialFirst
                // Requiring only at least as many intervals as shows lets a missed slot be offered
                // again at a later multiple.
                if (articlesSinceFirst % counter.interstitialBannerAdItem.interstitialBetween == 0 &&
                    articlesSinceFirst / counter.interstitialBannerAdItem.interstitialBetween >= counter.advertisementShowCount) {
                    return true
                }
                return false
            }
        }

    }


    /**
     * Loads the ad and shows it at once, so the context must be an Activity. The show count rises
     * only for INTERSTITIAL items that have a counter, so a failed load leaves the schedule
     * unchanged.
     */
    override fun buildInterstitial(
        context: Context,
        item: AdItem.InterstitialBannerAdItem,
        onAdSize: (width: Int, height: Int) -> Unit,
        onPreLoadAction: () -> Unit,
        onReadyAction: () -> Unit,
        onFailAction: () -> Unit
    ) {
        val adRequest = AdManagerAdRequest.Builder().build()
        AdManagerInterstitialAd.load(context, item.unitId, adRequest, object : AdManagerInterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Timber.tag("Ads").e(loadAdError.toString())
                onFailAction()
            }

            override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                onReadyAction()
                interstitialAd.show(context as Activity)
                if (item.position == BannerPosition.INTERSTITIAL) {
                    interstitialCounters[item.placement]?.let {
                        it.advertisementShowCount++
                    }

                }
            }
        })
    }

    /**
     * Returns the view at once while loading runs asynchronously; onAdSize reports each size
     * before its request. Example for a phone with a non-inline item: 320x100 fails, then 320x50
     * fails. Next the default 320x50 is tried with isFallback set, and a third failure calls
     * onFailAction.
     */
    override fun buildBanner(
        context: Context,
        item: AdItem,
        onAdSize: (width: Int, height: Int) -> Unit,
        onPreLoadAction: () -> Unit,
        onReadyAction: () -> Unit,
        onFailAction: () -> Unit
    ): View {

        val adView = AdManagerAdView(context)
        adView.adUnitId = item.unitId
        val sizes = ArrayDeque(getSizes(item))
        var isFallback = false

        var size = sizes.pop()
        adView.setAdSizes(size)
        onAdSize(size.width, size.height)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                onReadyAction()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Timber.tag("Ads").e(error.toString())
                // Retry with the next size, then once with the default size, before giving up
                if (!isFallback) {
                    size = if (sizes.isNotEmpty()) {
                        sizes.pop()
                    } else {
                        isFallback = true
                        if (GlobalConfiguration.isTablet) TABLET_DEFAULT_BANNER_SIZE else PHONE_DEFAULT_BANNER_SIZE
                    }
                    onAdSize(size.width, size.height)
                    adView.setAdSizes(size)
                    adView.loadAd(AdManagerAdRequest.Builder().build())
                } else {
                    onFailAction()
                }
            }
        }
        // Runs after the listener is attached, so even the first failure goes through the retry
        // path.
        onPreLoadAction()
        adView.loadAd(AdManagerAdRequest.Builder().build())
        return adView
    }

}
