/*
 * Describes one section of the home feed: its group type, id, name, locale, and the localized
 * title and subtitle shown for it. Sections come from server JSON, from a bare id, or from a Tag,
 * which makes a category section tied to an interest id; they can also be rebuilt from a Parcel.
 * initTitle picks the display text from string resources by type and falls back to the name, and
 * isDisplayable hides some types and any section without a title. Equality and hashing use only
 * type, name and locale. A per-level cache records the block types of a laid-out page so the
 * layout can be reused.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import timber.log.Timber;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.layout.Tag;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock;
import com.evsanor.dravino.android.utils.json.JsonHelper;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class HomeFeedSection implements Parcelable {
    /**
     * Group type codes are read from the JSON "type" field; -1 marks sections built from a bare
     * id.
     */
    public final static int ARTICLE_GROUP_TYPE_UNKNOWN = -1;

    public final static int ARTICLE_GROUP_TYPE_HEADLINES = 0;
    public final static int ARTICLE_GROUP_TYPE_INTERESTING = 1;
    public final static int ARTICLE_GROUP_TYPE_USERS = 2;
    public final static int ARTICLE_GROUP_TYPE_MORENEWSCLUSTER = 3;
    public final static int ARTICLE_GROUP_TYPE_READERSCHOICE = 4;
    public final static int ARTICLE_GROUP_TYPE_SINCEYOURLASTVISIT = 5;
    public final static int ARTICLE_GROUP_TYPE_CATEGORY = 6;
    public final static int ARTICLE_GROUP_TYPE_TOPIC = 7;
    public final static int ARTICLE_GROUP_TYPE_USERSECTION = 8;
    public final static int ARTICLE_GROUP_TYPE_FOLLOWEDCHANNEL = 9;
    public final static int ARTICLE_GROUP_TYPE_DIRECTARTICLELINK = 10;

    private final int mType;
    private final String mId;
    private final String mName;
    private final Integer mInterestId;
    private String mTitle;
    private String mSubTitle;
    private String mLocale;
    /**
     * Maps a level to the block type codes laid out there; it travels through a Parcel as a
     * Serializable inside a Bundle.
     */
    private HashMap<Integer, List<Integer>> mCachedLayout = new HashMap<>();

    /**
     * The JSON must hold an integer "type"; the other fields are read through JsonHelper.
     * initTitle runs last because it reads the type, name and locale set just before it.
     */
    public HomeFeedSection(JsonObject jInterest) {
        mType = jInterest.get("type").getAsInt();
        mId = JsonHelper.getAsString(jInterest, "id");
        mInterestId = null;
        mLocale = JsonHelper.getAsString(jInterest, "locale");
        mName = JsonHelper.getAsString(jInterest, "name");
        initTitle();
    }

    /**
     * The id doubles as name and title, and initTitle is not called, so no resources are needed;
     * the locale stays null.
     */
    public HomeFeedSection(String id) {
        mType = ARTICLE_GROUP_TYPE_UNKNOWN;
        mId = id;
        mInterestId = null;
        mName = id;
        mTitle = id;
    }

    public static HomeFeedSection defaultSection() {
        return new HomeFeedSection("default");
    }

    /**
     * The id gets a "tag-" prefix, so tag id 12 gives "tag-12"; setting the interest id makes
     * isInterest true.
     */
    public HomeFeedSection(Tag tag) {
        mType = ARTICLE_GROUP_TYPE_CATEGORY;
        mId = "tag-" + tag.getId();
        mInterestId = tag.getId();
        mName = tag.getName();
        mTitle = tag.getName();
    }

    /**
     * Turns a locale code into a readable name in the device's default locale. A code with a
     * hyphen after its first character, such as "en-GB", is split and only the country name is
     * returned; a code without one, such as "fr", gives the full language display name. Any
     * exception is logged and yields null.
     */
    private String getClusterGroupTitle(String locale) {

        String title = null;
        try {
            if (locale != null) {
                if (locale.indexOf('-') > 0) {
                    String[] parts = locale.split("-");
                    Locale l = new Locale(parts[0], parts[1]);
                    title = l.getDisplayCountry();
                } else {
                    Locale l = new Locale(locale);
                    title = l.getDisplayName();
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        return title;
    }

    /**
     * Built through the JSON constructor so that initTitle supplies the headline title and
     * subtitle.
     */
    public static HomeFeedSection topStoriesSection() {
        JsonObject headLines = new JsonObject();
        headLines.addProperty("type", ARTICLE_GROUP_TYPE_HEADLINES);
        headLines.addProperty("id", "headlines");
        headLines.addProperty("name", "Headlines");
        return new HomeFeedSection(headLines);
    }

    /**
     * Stores only each block's type code, replacing any earlier entry for the same level.
     */
    public void cacheLayout(Integer level, List<ViewFlowBlock> blocks) {
        List<Integer> cl = new ArrayList<>();
        for (ViewFlowBlock block : blocks) {
            cl.add(block.getType());
        }
        mCachedLayout.put(level, cl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeFeedSection)) return false;

        HomeFeedSection article = (HomeFeedSection) o;

        if (mType != article.mType) return false;
        if (!Objects.equals(mName, article.mName)) return false;
        if (!Objects.equals(mLocale, article.mLocale)) return false;

        return true;
    }

    /**
     * Returns a fresh empty list when nothing is cached; otherwise the stored list itself, so
     * changing it changes the cache.
     */
    public List<Integer> getCachedLayout(Integer level) {
        List<Integer> cached = mCachedLayout.get(level);
        return cached == null ? new ArrayList<>() : cached;
    }

    public String getId() {
        return mId;
    }

    public Integer getInterestId() {
        return mInterestId;
    }

    public String getLocale() {
        return mLocale;
    }

    public String getName() {
        return mName;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getType() {
        return mType;
    }

    @Override
    public int hashCode() {
        int result = mType;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mLocale != null ? mLocale.hashCode() : 0);
        return result;
    }

    /**
     * Resources come from the ServiceLocator context, which must be available when this runs. The
     * more-news cluster takes its subtitle from the locale. Types without their own case use the
     * name as the title, unless the name is one of the keys matched below; the subtitle is only
     * set in the cases that assign it.
     */
    public void initTitle() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Context context = serviceLocator.getContext();

        switch (mType) {
            case ARTICLE_GROUP_TYPE_DIRECTARTICLELINK:
                mTitle = context.getString(R.string.search_results);
                break;
            case ARTICLE_GROUP_TYPE_HEADLINES:
                mTitle = context.getString(R.string.topnews_important);
                mSubTitle = context.getString(R.string.topnews_subtitle);
                break;
            case ARTICLE_GROUP_TYPE_INTERESTING:
                mTitle = context.getString(R.string.topnews_interesting);
                break;
            case ARTICLE_GROUP_TYPE_MORENEWSCLUSTER:
                mTitle = context.getString(R.string.topnews_morenews);
                mSubTitle = getClusterGroupTitle(mLocale);
                break;
            case ARTICLE_GROUP_TYPE_SINCEYOURLASTVISIT:
                mTitle = context.getString(R.string.topnews_sincelastvisit);
                break;
            default:
                mTitle = mName;
                switch (mName) {
                    case "ReadersChoice":
                    case "Other":
                        mTitle = context.getString(R.string.topnews_readerschoice);
                        break;
                    case "Recommended":
                        mTitle = context.getString(R.string.recommended);
                        mSubTitle = context.getString(R.string.newsfeed_recommended_card_subtitle);
                        break;
                }
                break;
        }
    }

    /**
     * Followed-channel and since-last-visit sections are hidden even when they have a title; every
     * other type needs a non-empty title.
     */
    public boolean isDisplayable() {
        return mType != ARTICLE_GROUP_TYPE_FOLLOWEDCHANNEL && mType != ARTICLE_GROUP_TYPE_SINCEYOURLASTVISIT && !TextUtils.isEmpty(mTitle);
    }

    public boolean isInterest(){
        return mInterestId != null;
    }

    public void setLocale(String mLocale) {
        this.mLocale = mLocale;
    }

    @Override
    public String toString() {
        return mTitle +
                "{type=" + mType +
                ", id='" + mId + '\'' +
                ", name='" + mName + '\'' +
                ", locale='" + mLocale + '\'' +
                '}';
    }

    public static final Creator<HomeFeedSection> CREATOR = new Creator<HomeFeedSection>() {
        @Override
        public HomeFeedSection createFromParcel(Parcel in) {
            return new HomeFeedSection(in);
        }

        @Override
        public HomeFeedSection[] newArray(int size) {
            return new HomeFeedSection[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeString(mId);
        if(mInterestId == null){
            dest.writeByte((byte)0);
        }else{
            dest.writeByte((byte)1);
            dest.writeInt(mInterestId);
        }
        dest.writeString(mName);
        dest.writeString(mLocale);
        dest.writeString(mTitle);
        dest.writeString(mSubTitle);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", mCachedLayout);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields back in the order writeToParcel wrote them, using the marker byte to decide
     * whether an interest id is present.
     */
    public HomeFeedSection(Parcel in) {
        mType = in.readInt();
        mId = in.readString();
        if(in.readByte()==0){
            mInterestId = null;
        }else{
            mInterestId = in.readInt();
        }
        mName = in.readString();
        mLocale = in.readString();
        mTitle = in.readString();
        mSubTitle = in.readString();
        Bundle bundle = in.readBundle();
        mCachedLayout = (HashMap<Integer, List<Integer>>) bundle.getSerializable("map");
    }
}
