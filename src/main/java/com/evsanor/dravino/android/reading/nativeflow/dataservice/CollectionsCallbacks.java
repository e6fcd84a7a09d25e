package com.evsanor.dravino.android.reading.nativeflow.dataservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

/**
 * One object serves as both the Function and the BiConsumer, so both callbacks use the same cache
 * key and includeHidden flag given at construction.
 */
public final class CollectionsCallbacks implements Function, BiConsumer {
    public final boolean includeHidden;
    public final String cacheKey;

    public CollectionsCallbacks(String str, boolean z) {
        this.cacheKey = str;
        this.includeHidden = z;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        JsonArray array = (JsonArray) obj;
        JsonElement jsonElement = (JsonElement) obj2;
        CollectionsDataService.applyEditFields(this.cacheKey, this.includeHidden, array, jsonElement);
    }

    @Override
    public Object apply(Object obj) {
        Long l = (Long) obj;
        return CollectionsDataService.newLocalCollection(this.cacheKey, this.includeHidden, l);
    }
}
