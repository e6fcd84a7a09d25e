/*
 * Talks to the primary service about gift campaigns: allocating a gift and favoriting its
 * publication, loading a campaign's promo block, fetching an article's direct link, and managing
 * gifted access. JSON endpoints go through JsonRequestHelper and come back as Single or
 * Completable values, with promo-block keys lower-cased before CampaignGiftItem wraps them.
 * Gifted-access management instead uses the blocking HttpRequestHelper with an XML body and fills
 * a ManageGiftedAccessResult from a listener on the reply's error element.
 */
package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.CampaignGiftItem;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

public class GiftService {

    /**
     * Posts with no body set; the Completable completes on a successful reply and drops it.
     */
    private static Completable allocateGift(String giftId) {
        return Completable.fromSingle(new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "gifts/campaigns/" + giftId + "/allocategift/")
                .post());
    }
    /**
     * Parses a fixed JSON literal, lower-cases its keys the same way buildPromoBlock does, and
     * wraps it; only promoBlock calls this, for campaign id -1.
     */
    private static CampaignGiftItem buildSamplePromoBlock() {
        return new CampaignGiftItem(JsonHelper.keysToLowerCase(new JsonParser().parse("{\n    \"campaignId\": 16815165,\n    \"giftItem\": {\n        \"giftType\": 1,\n        \"key\": \"9d16:20180501\",\n        \"claimKey\": \"9d16:20180501\",\n        \"cid\": \"9d16\",\n        \"issueKey\": \"9d162018050100000000001001\",\n        \"issueDate\": \"2018-05-01T00:00:00\",\n        \"firstPage\": {\n            \"width\": 567,\n            \"height\": 774\n        }\n    },\n    \"owner\": {\n        \"profileId\": \"SampleReader\",\n        \"nickname\": \"SampleReader\",\n        \"photoUrl\": \"social/photo?photoid=nrZXD6DE7ID85eeZ0Dc6ag%3d%3d\",\n        \"enAccountNumber\": \"h-KioR2OtrRlrPyMuaVjTw\"\n    },\n    \"user\": {\n        \"claimed\": false,\n        \"hasAccess\": false,\n        \"following\": false,\n        \"canManage\": false,\n        \"canShare\": true\n    },\n    \"offer\": {\n        \"logoImageId\": \"gifts-images/517214ea-2d4a-4637-a8a4-197301566692\",\n        \"text\": \"Please follow us on DraviNo and receive a gift\",\n        \"motto\": null\n    },\n    \"theme\": {\n        \"cover\": {\n            \"fileId\": null\n        },\n        \"colors\": {\n            \"background\": \"#ecb29c\",\n            \"text\": null,\n            \"buttons\": \"#7814df\"\n        }\n    },\n    \"claims\": {\n        \"remaining\": 9\n    },\n    \"status\": 40,\n    \"videoAd\": {\n        \"provider\": \"YouTube\",\n        \"parameters\": {\n            \"videoId\": \"Wdnk8F7nXIc\"\n        },\n        \"minWatchingTime\": 10\n    },\n    \"placement\": {\n        \"homeFeed\": true,\n        \"articleLanding\": true,\n        \"ownerChannel\": true\n    }\n}").getAsJsonObject()));
    }

    private static CampaignGiftItem buildPromoBlock(JsonElement jsonElement) {
        // Keys are lower-cased first, so CampaignGiftItem sees campaignid rather than campaignId;
        // a non-object reply throws and fails the Single.
        return new CampaignGiftItem(JsonHelper.keysToLowerCase(jsonElement.getAsJsonObject()));
    }

    private static ManageGiftedAccessResult runManageGiftedAccess(final ManageGiftedAccessResult result, String id, String text) throws Exception {
        // Success is assumed up front; only the error listener can set it back to false.
        result.isSuccess = true;

        final HttpRequestHelper requestHelper = new HttpRequestHelper("manage-gifted-access");
        // The body is one XML element named by id with text as its content, both HTML-encoded; for
        // id a&b and text x it reads <a&amp;b>x</a&amp;b>.
        requestHelper.setRequestBody("<"+TextUtils.htmlEncode(id)+">"+(text == null ? null : TextUtils.htmlEncode(text))+"</"+TextUtils.htmlEncode(id)+">");
        // An <error> element in the response marks the request as failed
        requestHelper.getResponseElement().getChild("error")
                .setEndTextElementListener(error -> applyAccessError(result, error));
        // sendRequest blocks the calling thread; the listener is attached beforehand so that an
        // error element in the reply can reach result.
        requestHelper.sendRequest(ServiceLocator.getInstance().getServiceManager().getPrimaryService());

        return result;
    }

    private static String extractDirectLink(JsonElement element) {
        // A reply without url makes get return null and the next call throw, failing the Single.
        JsonObject react = element.getAsJsonObject();
        return react.get("url").getAsString();
    }

    public static Single<String> getDirectLink(String article) {
        return new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "v1/gifts/" + article + "/directlink/")
                .get()
                .map(GiftService::extractDirectLink);
    }

    /**
     * A new result object is created for every subscription. Every subscription runs the request on
     * the io scheduler, because sendRequest blocks.
     */
    public static Single<ManageGiftedAccessResult> manageGiftedAccess(String id, String text) {
        return Single.fromCallable(() -> {
                    ManageGiftedAccessResult result = new ManageGiftedAccessResult();
                    return runManageGiftedAccess(result, id, text);
                })
                .subscribeOn(Schedulers.io());
    }

    private static void applyAccessError(ManageGiftedAccessResult result, String error) {
        // Keeps the error element's text as the description and marks the result failed.
        result.isSuccess = false;
        result.errorDescription = error;
    }

    // Campaign id "-1" serves a built-in sample promo block
    public static Single<CampaignGiftItem> promoBlock(String campaignId) {
        Single<CampaignGiftItem> task;

        // campaignId must not be null, because equals is called on it.
        if(campaignId.equals("-1")) {
            // delay and subscribeOn both use the computation scheduler, so the sample arrives
            // about one second after subscription, off the caller's thread.
            task = Single.fromCallable(GiftService::buildSamplePromoBlock).delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.computation());
        }
        else {
            task = new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "v1/gifts/campaigns/" + campaignId + "/promoblock")
                    .get()
                    .map(GiftService::buildPromoBlock);
        }

        return task;
    }

    public static Completable allocateGift(String giftId, String publicationId) {
        // andThen subscribes to the favorite call only after allocation completes, so a failed
        // allocation leaves the favorite unset and errors the whole Completable.
        return allocateGift(giftId).andThen(new PublicationFavoriteService().setFavorite(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), publicationId, true));
    }

    /**
     * Integer status codes for a campaign; their order in the class does not follow their numeric
     * order, which runs from DRAFT at 1 to COMPLETED at 100.
     */
    public static class CampaignStatuses {
        public static final int PENDING = 10;
        public static final int REJECTED = 20;
        public static final int DRAFT = 1;
        public static final int STOPPED = 60;
        public static final int REVOKED = 70;
        public static final int COMPLETED = 100;
        public static final int ACTIVE = 40;
        public static final int PAUSED = 50;
    }

    public static class ManageGiftedAccessResult {
        /**
         * Starts false, but runManageGiftedAccess sets it true before sending.
         */
        public boolean isSuccess = false;
        public String errorDescription;
    }

}
