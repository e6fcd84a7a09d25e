/*
 * Gathers many small stream steps behind one class keyed by mode. Most modes pass a JsonElement
 * from a network service response to a static parser. Two turn an Optional into an account result,
 * and several take the Throwable from a failed stream. The mapper holds no state beyond its mode,
 * so one instance per mode can serve any number of calls. Its second interface method ignores mode
 * and hands the emitter to the Wi-Fi scanner's bloom filter fetch.
 */
package com.evsanor.dravino.android.core.catalog.bundles;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticProfile;
import com.evsanor.dravino.android.core.hotzone.scanners.WifiScanner;
import com.evsanor.dravino.android.core.net.AccountManagmentService;
import com.evsanor.dravino.android.core.net.AnalyticProfilesService;
import com.evsanor.dravino.android.core.net.ArticleService;
import com.evsanor.dravino.android.core.net.BehaviourProfilesService;
import com.evsanor.dravino.android.core.net.BookmarksService;
import com.evsanor.dravino.android.core.net.CollectionsService;
import com.evsanor.dravino.android.core.net.ExternalSystemsService;
import com.evsanor.dravino.android.core.net.FTSHistoryService;
import com.evsanor.dravino.android.core.net.GiftService;
import com.evsanor.dravino.android.core.net.HomeFeedService;
import com.evsanor.dravino.android.core.net.HotspotMapService;
import com.evsanor.dravino.android.core.net.ImageServerUploadService;
import com.evsanor.dravino.android.core.net.PageSetService;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.a1_2;
import io.reactivex.w_2;

public final class BundleResponseMapper implements Function, w_2 {
    public final int mode;

    public BundleResponseMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object obj) {
        // The argument type depends on mode. Modes 0, 14, 16 and 19 expect a Throwable, modes 2
        // and 3 an Optional, and the rest a JsonElement, so a mapper placed in the wrong slot
        // fails with a ClassCastException.
        switch (this.mode) {
            case 0:
                return BundleRepository.emptyBundlesOnError((Throwable) obj);
            // The default label sits before the numbered cases but only catches values not listed,
            // which here means mode 1 and anything outside 0 to 28.
            default:
                return PageSetService.parsePageSetId((JsonElement) obj);
            case 2:
                return AccountManagmentService.toRegistrationResult((Optional) obj);
            case 3:
                return AccountManagmentService.completeSignUp((Optional) obj);
            case 4:
                return AnalyticProfilesService.parseDefaultProfiles((JsonElement) obj);
            case 5:
                return AnalyticProfilesService.parseIssueProfiles((JsonElement) obj);
            case 6:
                return AnalyticProfile.JsonParser.parse((JsonElement) obj);
            case 7:
                return ArticleService.parseArticle((JsonElement) obj);
            case 8:
                // Gson throws IllegalStateException here if the element is not a JSON array, and
                // the stream reports that as an error.
                return ((JsonElement) obj).getAsJsonArray();
            case 9:
                return ArticleService.parseTranslatedArticle((JsonElement) obj);
            case 10:
                return ArticleService.parseFirstArticle((JsonElement) obj);
            case 11:
                return BehaviourProfilesService.findManageAction((JsonElement) obj);
            case 12:
                return BookmarksService.extractUrl((JsonElement) obj);
            case 13:
                return CollectionsService.extractItemsFromResponse((JsonElement) obj);
            case 14:
                return CollectionsService.emptyArrayOnError((Throwable) obj);
            case 15:
                return CollectionsService.extractItems((JsonElement) obj);
            case 16:
                return CollectionsService.emptyArrayOnFailure((Throwable) obj);
            case 17:
                return ExternalSystemsService.extractRequestKey((JsonElement) obj);
            case 18:
                return ExternalSystemsService.parseExternalSystems((JsonElement) obj);
            case 19:
                return ExternalSystemsService.emptySystemsOnError((Throwable) obj);
            case 20:
                return FTSHistoryService.parseSearchHistory((JsonElement) obj);
            case 21:
                return FTSHistoryService.parseRecommendations((JsonElement) obj);
            case 22:
                return GiftService.parseDirectLink((JsonElement) obj);
            case 23:
                return GiftService.parsePromoBlock((JsonElement) obj);
            case 24:
                return HomeFeedService.parseLastToken((JsonElement) obj);
            case 25:
                return HotspotMapService.parseHotSpotList((JsonElement) obj);
            case 26:
                return HotspotMapService.parseBoundsAndNearest((JsonElement) obj);
            case 27:
                return ImageServerUploadService.extractCreateId((JsonElement) obj);
            case 28:
                return ImageServerUploadService.extractCommitId((JsonElement) obj);
        }
    }

    /**
     * Emission is delegated without checking mode, so every instance behaves the same when used as
     * a source.
     */
    @Override
    public void c(a1_2 emitter) {
        WifiScanner.fetchBloomFilter(emitter);
    }
}
