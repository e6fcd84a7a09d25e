/*
 * Holds author metadata for an article: channel id, creation date, creator name and icon URL. Gson
 * annotations bind the fields to capitalised JSON keys. parse() instead builds an instance by hand
 * from a different JSON shape that has a nested author object. Both getCreatedString overloads
 * format created, so they expect it to be non-null.
 */
package com.evsanor.dravino.android.core.layout;

import android.text.format.DateFormat;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.datetime.DateTimeUtilsKt;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class ArticleSource {
    @Expose
    @SerializedName("ChannelId")
    private String channelId;
    @SerializedName("Created")
    @Expose
    private Date created;
    @SerializedName("CreatorName")
    @Expose
    private String creatorName;
    @SerializedName("IconUrl")
    @Expose
    private String iconUrl;

    public String getChannelId() {
        return this.channelId;
    }

    /**
     * Returns null when the JSON has no author object. Otherwise name, profileId and imageId come
     * from author, while date is read from the outer object, not from author. A missing imageId
     * gives a null iconUrl, because getUrlFromRegionKey returns null for an empty key.
     */
    public static ArticleSource parse(JsonObject jsonObject) {
        JsonObject asJsonObject = JsonHelper.getAsJsonObject(jsonObject, "author");
        if (asJsonObject == null) {
            return null;
        }
        String name = JsonHelper.get(asJsonObject, "name", null);
        String profileId = JsonHelper.get(asJsonObject, "profileId", null);
        String imageId = JsonHelper.get(asJsonObject, "imageId", null);
        String dateKey = "date";
        ArticleSource articleSource = new ArticleSource();
        articleSource.channelId = profileId;
        articleSource.creatorName = name;
        // This can block the calling thread: when online services are enabled, the thumbnail base
        // URL is fetched with blockingGet.
        articleSource.iconUrl = Image.getUrlFromRegionKey(imageId);
        String date = JsonHelper.get(jsonObject, dateKey, null);
        if (date != null) {
            try {
                // A date that fails to parse is logged and left null, so the rest of the source is
                // still returned.
                articleSource.created = DateTimeUtilsKt.parse(date);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return articleSource;
    }

    public Date getCreated() {
        return this.created;
    }

    /**
     * Formats with the locale-aware medium date style of the application context taken from the
     * ServiceLocator.
     */
    public String getCreatedString() {
        return DateFormat.getMediumDateFormat(ServiceLocator.getInstance().getContext()).format(this.created);
    }

    public String getCreatedString(String str, Locale locale) {
        return new SimpleDateFormat(str, locale).format(this.created);
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }
}
