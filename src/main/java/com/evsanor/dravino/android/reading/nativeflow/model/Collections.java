/*
 * A list of collections with a profile id attached, filled either from a JSON array or from an
 * existing collection.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.CollectionsPresenter;

public class Collections extends PartialCollection<Collection> {

    /**
     * Starts as an empty string rather than null.
     */
    private String profileId = "";

    public Collections(int size, int total) {
        super(size);
    }

    /**
     * A null array yields an empty result. When the flag is set, every system-type collection,
     * including all and read later, is left out. The result is sorted with the presenter's
     * collection comparator before it is returned.
     */
    public static Collections parse(JsonArray collections, boolean ignoreAllCollection) {
        Collections data = new Collections(
                collections != null ? collections.size() : 0,
                collections != null ? collections.size() : 0);
        if (collections != null) {
            for (JsonElement collectionElement : collections) {
                Collection collection = Collection.parse(collectionElement.getAsJsonObject());
                if (ignoreAllCollection && collection.isAllCollection()) {
                    continue;
                }
                data.add(collection);
            }
        }
        java.util.Collections.sort(data, new CollectionsPresenter.CollectionComparator());
        return data;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    /**
     * The size goes to the parent constructor before the elements are added.
     */
    public Collections(java.util.Collection<Collection> collection) {
        super(collection.size());
        addAll(collection);
    }
}
