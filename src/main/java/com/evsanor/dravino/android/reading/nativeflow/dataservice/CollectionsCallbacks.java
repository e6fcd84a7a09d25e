package com.evsanor.dravino.android.reading.nativeflow.dataservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

/**
 * One object serves as both the Function and the BiConsumer, so both callbacks use the same
 * collection name and isPublic flag given at construction.
 */
public final class CollectionsCallbacks implements Function, BiConsumer {
    public final boolean isPublic;
    public final String name;

    public CollectionsCallbacks(String name, boolean isPublic) {
        this.name = name;
        this.isPublic = isPublic;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        JsonArray array = (JsonArray) obj;
        JsonElement jsonElement = (JsonElement) obj2;
        CollectionsDataService.applyEditFields(this.name, this.isPublic, array, jsonElement);
    }

    @Override
    public Object apply(Object obj) {
        Long offlineId = (Long) obj;
        return CollectionsDataService.newLocalCollection(this.name, this.isPublic, offlineId);
    }
}
