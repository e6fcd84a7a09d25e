/*
 * Abstract base for a user action recorded while offline. Each subclass supplies one of the TYPE_
 * codes, the item the action targets and an analytics page name, while the base holds the row id,
 * the JSON payload and the owning service.
 */
package com.evsanor.dravino.android.reading.nativeflow.offline.model;

import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;

public abstract class OfflineAction {
    public static final int TYPE_VOTE_ON_ARTICLE = 0;
    public static final int TYPE_VOTE_ON_COMMENT = 1;
    public static final int TYPE_REPORT_ON_COMMENT = 2;
    public static final int TYPE_DELETE_COMMENT = 3;
    public static final int TYPE_POST_COMMENT = 4;
    public static final int TYPE_ADD_ARTICLE_TO_COLLECTION = 5;
    public static final int TYPE_DELETE_COLLECTION = 6;
    public static final int TYPE_EDIT_COLLECTION = 7;
    public static final int TYPE_CREATE_COLLECTION = 8;

    protected long mId;
    protected JsonObject mData;
    protected Service mService;

    public abstract int getType();
    public abstract String onItem();
    public abstract String getAnalyticsPageView();

    /**
     * Serializes the JSON payload to text for storage, so mData must be set before this is called.
     */
    public final String getActionData() {
        return mData.toString();
    }

    public long getId() {
        return mId;
    }

    public Service getService() {
        return mService;
    }
}
