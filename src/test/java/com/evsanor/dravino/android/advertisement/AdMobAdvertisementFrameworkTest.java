/*
 * Drives AdMobAdvertisementFramework with no ad server answering. The banner test builds a banner
 * from a JSON ad item, records each callback in order, and runs the main looper. It expects the
 * AdMob view to carry the item's unit id and the calls to be exactly preload then fail, with no
 * size callback. The second test checks that the framework counts as initialized and wants no
 * interstitial after an article opens.
 */
package com.evsanor.dravino.android.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.evsanor.dravino.android.core.advertisement.AdItem;
import com.evsanor.dravino.android.core.advertisement.BannerPlacement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Banner ads through the AdMob framework: one fixed size, no retry, a failed load ends in onFailAction. */
@RunWith(RobolectricTestRunner.class)
public class AdMobAdvertisementFrameworkTest {

    /**
     * An ad item built from JSON the way the app reads one: placement, position, and the unit id
     * the banner must carry.
     */
    private static AdItem bannerItem() {
        JsonObject json = new JsonObject();
        json.addProperty("placement", "home");
        json.addProperty("position", "top");
        json.addProperty("unitId", "home-top");
        return AdItem.Companion.create(json);
    }

    @Test
    public void bannerLoadFailureGoesStraightToOnFailAction() {
        List<String> calls = new ArrayList<>();
        AdMobAdvertisementFramework framework = new AdMobAdvertisementFramework();
        // The callbacks are, in order, size, preload, ready and fail. Each Kotlin function type
        // returns Unit, so each Java lambda returns Unit.INSTANCE explicitly.
        View banner = framework.buildBanner(RuntimeEnvironment.getApplication(), bannerItem(),
                (width, height) -> { calls.add("size " + width + "x" + height); return Unit.INSTANCE; },
                () -> { calls.add("preload"); return Unit.INSTANCE; },
                () -> { calls.add("ready"); return Unit.INSTANCE; },
                () -> { calls.add("fail"); return Unit.INSTANCE; });
        // The load's callbacks run from the main looper, so they are recorded only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("home-top", ((com.google.android.gms.ads.AdView) banner).getAdUnitId());
        // No ad server answers here, so the one load fails and nothing is retried.
        assertEquals(List.of("preload", "fail"), calls);
    }

    @Test
    public void admobNeverAsksForInterstitials() {
        AdMobAdvertisementFramework framework = new AdMobAdvertisementFramework();
        // Even after an article is opened, AdMob reports no advertisement as due.
        framework.articleOpened(BannerPlacement.ARTICLE, "a");
        assertTrue(framework.isInitialized());
        assertFalse(framework.needToShowAdvertisement(BannerPlacement.ARTICLE));
    }
}
