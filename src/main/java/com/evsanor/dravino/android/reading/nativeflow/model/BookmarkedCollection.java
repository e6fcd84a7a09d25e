/*
 * Holds one bookmark collection read from JSON, keeping its id and its raw creation date text; the
 * name is filled in later through the setter. The static helpers work over groups of these: one
 * finds the earliest creation date, and the other joins the names into a comma-separated list.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import timber.log.Timber;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.utils.json.JsonHelper;



import app.text.StringHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BookmarkedCollection {

    /**
     * Shared parser for the creation date text, in year-month-day form with dashes.
     */
    private static SimpleDateFormat sOriginalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private String mCollectionId;
    private String mCollectionName;
    private String mCreatedDateString;
    private Date mCreatedDate;

    public BookmarkedCollection(JsonObject collection) {
        mCollectionId = JsonHelper.getAsString(collection, "id");
        mCreatedDateString = JsonHelper.getAsString(collection, "createdDate");
    }

    /**
     * Starts from the current time and keeps any earlier date, so an empty group, or one whose
     * dates all lie in the future, yields now.
     */
    public static Date findCreateDate(java.util.Collection<BookmarkedCollection> collections) {
        Date res = new Date();
        for (BookmarkedCollection collection : collections) {
            if (collection.getCreatedDate().before(res)) {
                res = collection.getCreatedDate();
            }
        }
        return res;
    }

    /**
     * Names are joined with ", " and the channel entry is skipped. For names A and B the text is
     * "A, B, "; trimming gives "A, B," and cutting the last comma gives "A, B".
     */
    public static String toString(java.util.Collection<BookmarkedCollection> collections) {
        String res = "";
        for (BookmarkedCollection collection : collections) {
            if (collection.getCollectionId().equals("channel")) {
                continue;
            }
            res = StringHelpers.newStringBuilder(res).append(collection.getCollectionName()).append(", ").toString();
        }
        res = res.trim();
        if (res.endsWith(",")) {
            res = res.substring(0, res.length() - 1);
        }
        return res;
    }

    public String getCollectionId() {
        return mCollectionId;
    }

    public String getCollectionName() {
        return mCollectionName;
    }

    public void setCollectionName(String collectionName) {
        this.mCollectionName = collectionName;
    }

    public Date getCreatedDate() {
        // The date is parsed lazily and only once. Missing or unparsable text falls back to the
        // current time, which is cached so that later calls return the same value.
        if (mCreatedDate == null) {
            try {
                mCreatedDate = sOriginalFormat.parse(mCreatedDateString);
            } catch (Exception e) {
                Timber.e(e);
                mCreatedDate = new Date();
            }
        }
        return mCreatedDate;
    }
}
