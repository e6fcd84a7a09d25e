/*
 * Holds a saved search parsed from JSON, its query shown as title and a subtitle built on demand
 * from its filters. The subtitle joins the author, a newspaper title or count, a language name or
 * count, and a top-story label, each separated by a comma.
 */
package com.evsanor.dravino.android.reading.nativeflow.navigationmenu.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.util.List;

public class Monitor implements CommonSeeAllListItem {

    private long mId;
    private String mTitle;
    private boolean mIsTopStory;
    private String mSearchAuthor;
    private List<String> mNewspapers;
    private List<String> mLanguages;

    public Monitor(JsonObject entry) {
        mId = JsonHelper.getAsLong(entry, "id");
        mTitle = JsonHelper.getAsString(entry, "searchQuery");
        // A topicTypeId of 1 marks the item as a top story.
        mIsTopStory = JsonHelper.getAsInt(entry, "topicTypeId") == 1;
        mSearchAuthor = JsonHelper.getAsString(entry, "searchAuthor");
        mNewspapers = JsonHelper.getAsStringList(JsonHelper.getAsJsonArray(entry, "newspapers"));
        mLanguages = JsonHelper.getAsStringList(JsonHelper.getAsJsonArray(entry, "languages"));
    }

    /**
     * Empty lists keep buildSubTitle from failing; author stays null and top story false, so the
     * subtitle is empty.
     */
    public Monitor(long id, String title) {
        this.mId = id;
        this.mTitle = title;
        this.mNewspapers = java.util.Collections.emptyList();
        this.mLanguages = java.util.Collections.emptyList();
    }

    /**
     * Adds the separator only when something was already written, so the subtitle never starts
     * with a comma.
     */
    private void addComma(StringBuilder builder) {
        if (builder.length() > 0) builder.append(", ");
    }

    /**
     * Example: no author, three newspapers, one language "de" and top story gives "3 " plus the
     * newspapers string, then the display name of German, then the top-news label, all
     * comma-separated.
     */
    public String buildSubTitle(Context context) {
        StringBuilder stringBuilder = new StringBuilder();

        if (mSearchAuthor != null) {
            stringBuilder.append(mSearchAuthor);
        }

        if (!mNewspapers.isEmpty()) {
            addComma(stringBuilder);
            Newspaper newspaper = ServiceLocator.getInstance().getNewspaperProvider()
                    .getNewspaper(mNewspapers.get(0));
            // A single newspaper is looked up by id through the newspaper provider; when it is
            // unknown nothing is written, although the comma before it has already been added.
            stringBuilder.append(mNewspapers.size() == 1 ? (newspaper != null) ? newspaper.getTitle() : ""
                    : mNewspapers.size() + " " + context.getString(R.string.newspapers));
        }

        if (!mLanguages.isEmpty()) {
            addComma(stringBuilder);
            // One language shows its display name from java.util.Locale; two or more show a count
            // with the languages string.
            stringBuilder.append(mLanguages.size() == 1
                    ? new java.util.Locale(mLanguages.get(0)).getDisplayLanguage()
                    : mLanguages.size() + " " + context.getString(R.string.languages));
        }

        if (mIsTopStory) {
            addComma(stringBuilder);
            stringBuilder.append(context.getString(R.string.topnews_important));
        }

        return stringBuilder.toString();
    }

    public long getId() {
        return mId;
    }

    @Override
    public String getSubTitle(Context context) {
        return buildSubTitle(context);
    }

    @Override
    public String getTitle() {
        return mTitle;
    }
}
