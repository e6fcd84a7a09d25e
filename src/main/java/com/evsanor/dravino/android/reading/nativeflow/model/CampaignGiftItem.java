package com.evsanor.dravino.android.reading.nativeflow.model;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.graphics.ColorUtils;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.json.JsonHelper;
import com.google.gson.JsonObject;

/**
 * A gift campaign: an issue a publisher gives away (or lets readers claim after a video ad),
 * with its offer texts, theme and the reader's state. Built from the campaign JSON after
 * JsonHelper.keysToLowerCase, so every key is read in lower case.
 */
public class CampaignGiftItem {

    public String mCampaignId;
    public int mStatus;
    public int mGiftType;
    public Newspaper mNewspaper;
    public int mThumbnailWidth;
    public int mThumbnailHeight;
    public String mNickName;
    public String mAvatarUrl;
    public boolean mClaimed;
    public boolean mCanManage;
    public boolean mCanShare;
    public String mOfferLogoImageId;
    public String mOfferText;
    public String mOfferMotto;
    public String mBackgroundUrl;
    public String mBackgroundColor;
    public String mButtonsColor;
    public int mTextColor;
    public int mCountRemaining;
    public VideoAd mVideoAd;

    public CampaignGiftItem(JsonObject json) {
        mCampaignId = JsonHelper.getAsString(json, "campaignid");
        mStatus = JsonHelper.getAsInt(json, "status");
        mGiftType = JsonHelper.getAsInt(json, "giftitem.gifttype");
        mNewspaper = createNewspaper(JsonHelper.getAsString(json, "giftitem.issuekey"));
        mThumbnailWidth = JsonHelper.getAsInt(json, "giftitem.firstpage.width");
        mThumbnailHeight = JsonHelper.getAsInt(json, "giftitem.firstpage.height");
        mNickName = JsonHelper.getAsString(json, "owner.nickname");
        mAvatarUrl = JsonHelper.getAsString(json, "owner.photourl");
        mClaimed = JsonHelper.getAsBoolean(json, "user.claimed");
        mCanManage = JsonHelper.getAsBoolean(json, "user.canmanage");
        mCanShare = JsonHelper.getAsBoolean(json, "user.canshare");
        mOfferLogoImageId = JsonHelper.getAsString(json, "offer.logoimageid");
        mOfferText = JsonHelper.getAsString(json, "offer.text");
        mOfferMotto = JsonHelper.getAsString(json, "offer.motto");
        mBackgroundUrl = JsonHelper.getAsString(json, "theme.cover.fileid");
        mBackgroundColor = JsonHelper.getAsString(json, "theme.colors.background");
        mButtonsColor = JsonHelper.getAsString(json, "theme.colors.buttons");
        // Without a text color the text is black on light backgrounds and white on dark ones
        // (a missing background counts as white).
        String textColor = JsonHelper.getAsString(json, "theme.colors.text");
        int background = TextUtils.isEmpty(mBackgroundColor) ? Color.WHITE : Color.parseColor(mBackgroundColor) | 0xff000000;
        mTextColor = !TextUtils.isEmpty(textColor) ? Color.parseColor(textColor) | 0xff000000
                : ColorUtils.calculateLuminance(background) > 0.5 ? Color.BLACK : Color.WHITE;
        mCountRemaining = JsonHelper.getAsInt(json, "claims.remaining");
        JsonObject videoAd = JsonHelper.getAsJsonObject(json, "videoad");
        mVideoAd = videoAd != null ? new VideoAd(videoAd) : null;
    }

    /**
     * The gifted issue as a catalog newspaper of the primary service; null without an issue key.
     */
    private static Newspaper createNewspaper(String issueKey) {
        if (TextUtils.isEmpty(issueKey)) {
            return null;
        }
        Issue issue = Issue.createFromIssueId(issueKey);
        Service service = ServiceLocator.getInstance().getServiceManager().getPrimaryService();
        Newspaper newspaper = new Newspaper();
        newspaper.setCid(issue.getCid());
        if (service != null) {
            newspaper.setServiceId(service.getId());
        }
        newspaper.latestIssueDate = issue.getDate();
        return newspaper;
    }

    /**
     * The video the reader watches for at least minWatchingTime seconds to claim the gift.
     */
    public static class VideoAd {
        private final String mProvider;
        private final JsonObject mParameters;
        private final int mMinWatchingTime;

        VideoAd(JsonObject json) {
            mProvider = JsonHelper.getAsString(json, "provider");
            mParameters = JsonHelper.getAsJsonObject(json, "parameters");
            mMinWatchingTime = JsonHelper.getAsInt(json, "minwatchingtime");
        }

        public String getProvider() {
            return mProvider;
        }

        public JsonObject getParameters() {
            return mParameters;
        }

        public int getMinWatchingTime() {
            return mMinWatchingTime;
        }
    }
}
