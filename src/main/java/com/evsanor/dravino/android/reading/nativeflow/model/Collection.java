/*
 * Represents a bookmark collection: either a server collection with a string id, or a local one
 * known only by a numeric offline id. It moves between JSON and Android parcels. Factory methods
 * build the fixed system entries (all and read later), the channel placeholder and local user
 * collections. The JSON constructor prefers the server id, forces read later to the system type
 * and capitalizes the names of system and sharing collections; toJson writes the id back with the
 * same preference. Position and the bookmark-assigned flag travel only in the parcel, not in JSON.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Set;

public class Collection implements Parcelable {
    /**
     * Reserved id of the channel entry, checked by isChannel.
     */
    public static final String CHANNEL = "channel";

    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_USER = 2;
    public static final int TYPE_SHARING = 3;

    /**
     * JSON keys shared by the parsing constructor and toJson.
     */
    public static final String COLLECTION_ID = "id";
    public static final String COLLECTION_OFFLINE_ID = "offline_id";
    public static final String COLLECTION_CONTENT_COUNT = "contentCount";
    public static final String COLLECTION_NAME = "name";
    public static final String COLLECTION_IS_PUBLIC = "isPublic";
    public static final String COLLECTION_TYPE = "type";

    private String mId;
    /**
     * Defaults to -1, not null, when no offline id is given.
     */
    private Long mOfflineId = -1L;
    private String mCount;
    private String mName;
    private boolean mIsPublic;
    private boolean mIsBookmarkAssigned;
    /**
     * Marker annotation with source retention, so it adds no runtime check on the value.
     */
    private @COLLECTION_TYPE
    int mType;
    private int mPosition;

    private Collection() {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface COLLECTION_TYPE {
    }

    /**
     * Each call returns a new instance. The system type and the fixed id let isAll and
     * isAllCollection recognize it.
     */
    public static Collection ALL() {
        Collection res = new Collection();
        res.mId = "all";
        res.mName = "All";
        res.mType = Collection.TYPE_SYSTEM;
        return res;
    }

    public static Collection READ_LATER() {
        Collection res = new Collection();
        res.mId = "readlater";
        res.mName = "Read later";
        res.mType = Collection.TYPE_SYSTEM;
        return res;
    }

    /**
     * Only the id is set, so the type stays 0 and matches none of the type constants.
     */
    public static Collection channel() {
        Collection collection = new Collection();
        collection.mId = CHANNEL;
        return collection;
    }

    public static Collection createCollection(String id) {
        Collection collection = new Collection();
        collection.mId = id;
        return collection;
    }

    public static Collection createCollection(String id, String name) {
        Collection collection = createCollection(id);
        collection.mName = name;
        return collection;
    }

    /**
     * No server id is set, so toJson writes offline_id for these collections.
     */
    public static Collection createLocalCollection(Long offlineId, String name, boolean isPublic) {
        Collection collection = new Collection();
        collection.mOfflineId = offlineId;
        collection.mName = name;
        collection.mIsPublic = isPublic;
        collection.mType = TYPE_USER;
        return collection;
    }

    /**
     * A null set gives an empty set, and collections that share an id collapse into one entry.
     */
    public static Set<String> extractIds(Set<Collection> collections) {
        if (collections != null) {
            Set<String> ids = new HashSet<String>(collections.size());
            for (Collection c : collections) {
                ids.add(c.getId());
            }
            return ids;
        } else {
            return new HashSet<String>(0);
        }
    }

    public static Collection parse(JsonObject data) {
        return new Collection(data);
    }

    public Collection(JsonObject collection) {
        // A server id wins over an offline id. With neither key, the id stays null and the offline
        // id stays -1.
        if (collection.has(COLLECTION_ID)) {
            mId = JsonHelper.getAsString(collection, COLLECTION_ID);
        } else if (collection.has(COLLECTION_OFFLINE_ID)) {
            mOfflineId = JsonHelper.getAsLong(collection, COLLECTION_OFFLINE_ID);
        }
        mCount = JsonHelper.getAsString(collection, COLLECTION_CONTENT_COUNT);
        mName = JsonHelper.getAsString(collection, COLLECTION_NAME);
        mIsPublic = JsonHelper.getAsBoolean(collection, COLLECTION_IS_PUBLIC);
        mType = JsonHelper.getAsInt(collection, COLLECTION_TYPE);

        if (isReadLater()) {
            mType = TYPE_SYSTEM;
        }

        // These types need a non-empty name, since the first character is upper-cased and the rest
        // is kept; for example, "shared" becomes "Shared".
        if (mType == TYPE_SYSTEM || mType == TYPE_SHARING) {
            mName = mName.substring(0, 1).toUpperCase() + mName.substring(1);
        }
    }

    public String getCount() {
        return mCount;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public Long getOfflineId() {
        return mOfflineId;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getType() {
        return mType;
    }

    public boolean isAll() {
        return mId.equals("all");
    }

    /**
     * True for every system collection, including read later, not only the one whose id is all.
     */
    public boolean isAllCollection() {
        return mType == TYPE_SYSTEM;
    }

    public boolean isBookmarkAssigned() {
        return mIsBookmarkAssigned;
    }

    public boolean isChannel() {
        return !TextUtils.isEmpty(mId) && mId.equals(CHANNEL);
    }

    public boolean isPublic() {
        return mIsPublic;
    }

    public boolean isReadLater() {
        return "readlater".equals(mId);
    }

    public void setBookmarkAssigned(boolean isBookmarkAssigned) {
        this.mIsBookmarkAssigned = isBookmarkAssigned;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public JsonElement toJson() {
        JsonHelper.JsonBuilder jsonBuilder = new JsonHelper.JsonBuilder()
                .add(COLLECTION_TYPE, mType)
                .add(COLLECTION_NAME, mName)
                .add(COLLECTION_IS_PUBLIC, mIsPublic);

        // An empty or null id falls back to the offline id. The count and the position are not
        // written.
        if (!TextUtils.isEmpty(mId)) {
            jsonBuilder.add(COLLECTION_ID, mId);
        } else if (mOfflineId != null) {
            jsonBuilder.add(COLLECTION_OFFLINE_ID, mOfflineId);
        }

        return jsonBuilder.build();
    }

    @Override
    public String toString() {
        // Falls back to Object's default text when no name is set.
        if (!TextUtils.isEmpty(mName)) {
            return mName;
        }
        return super.toString();
    }

    // parcelling part
    public Collection(Parcel in) {
        // Reads must follow the exact order of writeToParcel, and booleans travel as single bytes.
        mPosition = in.readInt();

        mId = in.readString();
        mCount = in.readString();
        mName = in.readString();
        mIsPublic = in.readByte() != 0;
        mIsBookmarkAssigned = in.readByte() != 0;
        mType = in.readInt();
        mOfflineId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPosition);

        dest.writeString(mId);
        dest.writeString(mCount);
        dest.writeString(mName);
        dest.writeByte((byte) (mIsPublic ? 1 : 0));
        dest.writeByte((byte) (mIsBookmarkAssigned ? 1 : 0));
        dest.writeInt(mType);
        // writeValue keeps a null offline id as null when it is read back through readValue.
        dest.writeValue(mOfflineId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Collection> CREATOR = new Creator<Collection>() {
        @Override
        public Collection createFromParcel(Parcel in) {
            return new Collection(in);
        }

        @Override
        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };
}
