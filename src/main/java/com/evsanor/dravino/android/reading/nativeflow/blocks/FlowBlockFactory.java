/*
 * Turns JSON blocks from feed responses into FlowBlock objects. createFlowObject reads the numeric
 * type under either key casing, defaults to an article, and sends each known type to a private
 * builder; unknown types throw. Article building normalizes flat similar-article JSON into the
 * nested shape the article loader reads, chooses social info by priority, and, when offline, folds
 * a stored vote action into the displayed counts. Several builders consult the network state and
 * the ServiceLocator, so results depend on current connectivity, service and user settings.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks;

import android.database.Cursor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.CampaignGiftItem;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.nativeflow.model.SocialInfo;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.VoteArticleAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.trx.OfflineActionDbAdapter;
import com.evsanor.dravino.android.utils.json.JsonHelper;

public class FlowBlockFactory {
    public static final int ND_TYPE_ADBLOCK = 16;
    public static final int ND_TYPE_ARTICLE = 1;
    public static final int ND_TYPE_BOOKMARKPAGES = 18;
    public static final int ND_TYPE_GIFT = 22;
    public static final int ND_TYPE_RECOMMENDED = 26;

    private FlowBlock createAdBLock(JsonObject obj) {
        return new AdBlock(obj);
    }

    private ArticleCardView createArticleBlock(JsonObject articleObj, boolean isSimilar) {
        SocialInfo socialInfo;
        HomeFeedSection homeFeedSection;
        JsonElement tokenElement = articleObj.get("token");
        // The token is kept only when it is a JSON primitive; objects, arrays or a missing key
        // give null.
        String token = (tokenElement == null || !tokenElement.isJsonPrimitive()) ? null : tokenElement.getAsString();
        JsonElement sectionObj = articleObj.get("section");
        JsonElement enrichElem = articleObj.get("enriches");
        // The section is parsed only from a JSON object; any other value leaves the card without a
        // section.
        HomeFeedSection parsedSection = (sectionObj == null || !sectionObj.isJsonObject()) ? null : new HomeFeedSection(sectionObj.getAsJsonObject());
        JsonObject dataObj = null;
        // Article data is looked up as "data", then "Data". A block that carries "Blocks", or any
        // similar-article block, is used as its own data.
        if (articleObj.has("data")) {
            dataObj = articleObj.get("data").getAsJsonObject();
        } else if (articleObj.has("Data")) {
            dataObj = articleObj.get("Data").getAsJsonObject();
        } else if (articleObj.has("Blocks") || isSimilar) {
            dataObj = articleObj;
        }
        // Similar-article JSON is flat, so the steps below reject entries without an issue,
        // newspaper or title, and rebuild nested objects from the flat fields.
        if (isSimilar) {
            if (!articleObj.has("issue")) {
                return null;
            }
            JsonObject issueObj = articleObj.get("issue").getAsJsonObject();
            // The publication is copied into the issue as its newspaper, replacing any newspaper
            // already there.
            if (articleObj.has("publication")) {
                issueObj.add("newspaper", articleObj.get("publication"));
            }
            if (!issueObj.has("newspaper") || issueObj.get("newspaper").isJsonNull()) {
                return null;
            }
            // Each count is wrapped only when the nested object is absent; for example,
            // commentsCount 5 becomes comments {count: 5}.
            if (!articleObj.has("comments") && articleObj.has("commentsCount")) {
                JsonObject commentsObj = new JsonObject();
                commentsObj.add("count", articleObj.get("commentsCount"));
                articleObj.getAsJsonObject().add("comments", commentsObj);
            }
            if (!articleObj.has("similars") && articleObj.has("similarArticlesCount")) {
                JsonObject similarsObj = new JsonObject();
                similarsObj.add("count", articleObj.get("similarArticlesCount"));
                articleObj.getAsJsonObject().add("similars", similarsObj);
            }
            if (!articleObj.has("title") || articleObj.get("title").isJsonNull()) {
                return null;
            }
            if (!articleObj.has("classification") && articleObj.has("tags")) {
                JsonObject classificationObj = new JsonObject();
                classificationObj.add("tags", articleObj.get("tags"));
                articleObj.getAsJsonObject().add("classification", classificationObj);
            }
        }
        // Social info priority is contextMeta with the section title, then "SocialInfo", then
        // "socialInfo", and otherwise null.
        if (articleObj.has("contextMeta") && !articleObj.get("contextMeta").isJsonNull()) {
            socialInfo = SocialInfo.parseFromMeta(articleObj.get("contextMeta"), parsedSection != null ? parsedSection.getTitle() : null);
        } else if (dataObj == null || !dataObj.has("SocialInfo") || dataObj.get("SocialInfo").isJsonNull()) {
            socialInfo = (dataObj == null || !dataObj.has("socialInfo") || dataObj.get("socialInfo").isJsonNull()) ? null : SocialInfo.parse(dataObj.get("socialInfo"));
        } else {
            socialInfo = SocialInfo.parse(dataObj.get("SocialInfo"));
        }
        Article article = LoaderFromJson.parse(dataObj);
        article.setEnriches(enrichElem);
        if (isSimilar) {
            article.setPreviewText(dataObj.get("text").getAsString());
        }
        // When offline, a stored vote action for this article overrides the vote in the loaded
        // JSON so the card shows it.
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            Cursor trx = OfflineActionDbAdapter.load(ServiceLocator.getInstance().getService(), new VoteArticleAction(article.getLongArticleId(), 0));
            // The cursor is closed on both paths; when a row exists, it is read into an action
            // first.
            if (trx == null || !trx.moveToFirst()) {
                if (trx != null) {
                    trx.close();
                }
                homeFeedSection = parsedSection;
            } else {
                VoteArticleAction voteArticleBlock = new VoteArticleAction(trx);
                trx.close();
                int whatLikeCount = article.getVoteLikeCount();
                int whatHateCount = article.getVoteHateCount();
                // The user's existing vote is removed from its count before the stored vote is
                // added. For example, likes 10, hates 2, old vote 1 and stored vote -1 give likes
                // 9 and hates 3.
                if (article.getVoteUser() == 1) {
                    whatLikeCount--;
                } else if (article.getVoteUser() == -1) {
                    whatHateCount--;
                }
                homeFeedSection = parsedSection;
                // Any stored vote other than 1 is counted as a hate.
                if (voteArticleBlock.getVote() == 1) {
                    whatLikeCount++;
                } else {
                    whatHateCount++;
                }
                article.updateVoteData(voteArticleBlock.getVote(), whatLikeCount, whatHateCount);
            }
        } else {
            homeFeedSection = parsedSection;
        }
        return new ArticleCardView(article, socialInfo, homeFeedSection, token);
    }

    private CampaignGiftBlock createCampaignGift(JsonObject obj) {
        String token;
        JsonObject dataObj = null;
        // Token casing follows the data key: "data" pairs with "token" and "Data" with "Token".
        // Without either data key the token is null.
        if (obj.has("data")) {
            dataObj = obj.get("data").getAsJsonObject();
            JsonElement tokenElement = obj.get("token");
            token = (tokenElement == null || !tokenElement.isJsonPrimitive()) ? null : tokenElement.getAsString();
        } else if (obj.has("Data")) {
            dataObj = obj.get("Data").getAsJsonObject();
            JsonElement upperTokenElement = obj.get("Token");
            token = (upperTokenElement == null || !upperTokenElement.isJsonPrimitive()) ? null : upperTokenElement.getAsString();
        } else {
            token = null;
        }
        // Data keys are lowercased before CampaignGiftItem reads them, so either casing from the
        // JSON is accepted.
        return new CampaignGiftBlock(new CampaignGiftItem(JsonHelper.keysToLowerCase(dataObj)), token);
    }

    private DebugUnknown createDebugBlock(JsonElement el) {
        return new DebugUnknown(el);
    }

    private FlowBlock createPageSetBlock(JsonObject pagesObj) {
        JsonElement tokenElement = pagesObj.get("token");
        String token = (tokenElement == null || !tokenElement.isJsonPrimitive()) ? null : tokenElement.getAsString();
        // The caller passes a lowercased copy, so the lowercase token lookup works; Data and Id
        // are still read ignoring case.
        JsonObject data = JsonHelper.getAsObjectIgnoreCase(pagesObj, "Data");
        if (data == null) {
            // A page set without data becomes a debug placeholder wrapping the block instead of
            // throwing.
            return createDebugBlock(pagesObj);
        }
        return new PageSetBlock(token, data, JsonHelper.getAsStringIgnoreCase(pagesObj, "Id"));
    }

    private FlowBlock createRecommendedBlock(JsonObject data) {
        return new RecommendedBlock(data);
    }

    public FlowBlock createFlowObject(JsonObject blockObj) {
        return createFlowObject(blockObj, false);
    }

    /**
     * isSimilar affects only article blocks; other types ignore it.
     */
    public FlowBlock createFlowObject(JsonObject blockObj, boolean isSimilar) {
        int type;
        if (blockObj.has("type")) {
            type = blockObj.get("type").getAsInt();
        } else if (blockObj.has("Type")) {
            type = blockObj.get("Type").getAsInt();
        } else {
            // Blocks with no type key are treated as articles.
            type = 1;
        }
        if (type == 1) {
            return createArticleBlock(blockObj, isSimilar);
        }
        // Type 16 makes an ad block, 22 makes a campaign gift, and 18 makes a page set when the
        // network is available.
        if (type != 16) {
            if (type != 18) {
                if (type == 22) {
                    return createCampaignGift(blockObj);
                }
                if (type != 26) {
                    // Unknown types throw with the whole block in the message, so callers must
                    // catch the exception to skip them.
                    throw new RuntimeException("Not supported block: " + blockObj.toString());
                }
            } else if (NetworkConnectionManager.isNetworkAvailable()) {
                return createPageSetBlock(JsonHelper.keysToLowerCase(blockObj));
            }
            // Type 26 yields a recommended block only while the user settings report the
            // onboarding state; otherwise it throws like an unknown type.
            if (ServiceLocator.getInstance().getUserSettings().getOnboardingState()) {
                return createRecommendedBlock(blockObj);
            }
            throw new RuntimeException("Not supported block: " + blockObj.toString());
        }
        return createAdBLock(blockObj);
    }
}
