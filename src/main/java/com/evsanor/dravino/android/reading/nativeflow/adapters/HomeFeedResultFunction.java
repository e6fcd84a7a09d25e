/*
 * Binds a home-feed section index to one of three HomeFeedDataProvider callbacks. This lets a
 * section's stream parse its first page, handle an error, or parse a further page, each tied to
 * that section.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.google.gson.JsonElement;

import io.reactivex.functions.Function;

public final class HomeFeedResultFunction implements Function {
    public final HomeFeedDataProvider provider;
    public final int sectionIndex;
    public final int switching_field;

    public HomeFeedResultFunction(HomeFeedDataProvider homeFeedDataProvider, int sectionIndex, int i) {
        this.switching_field = i;
        this.provider = homeFeedDataProvider;
        this.sectionIndex = sectionIndex;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Case 1 expects a Throwable rather than JSON. Case 0 and the default both parse a
        // JsonElement, differing only in first versus further section data.
        switch (this.switching_field) {
            case 0:
                JsonElement jsonElement = (JsonElement) obj;
                return HomeFeedDataProvider.parseSectionData(this.provider, this.sectionIndex, jsonElement);
            case 1:
                return HomeFeedDataProvider.handleSectionError(this.provider, this.sectionIndex, (Throwable) obj);
            default:
                JsonElement pageElement = (JsonElement) obj;
                return HomeFeedDataProvider.parseMoreSectionData(this.provider, this.sectionIndex, pageElement);
        }
    }
}
