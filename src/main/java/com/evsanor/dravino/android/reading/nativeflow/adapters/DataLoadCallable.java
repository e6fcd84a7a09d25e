/*
 * Defers a list-preparation step of one of four data providers until call() runs. The provider,
 * the main item list and the extra list are captured at construction, and switching_field selects
 * which provider's static helper receives them.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import java.util.List;
import java.util.concurrent.Callable;

public final class DataLoadCallable implements Callable {
    public final DataProvider provider;
    public final int switching_field;
    public final List items;
    public final List extras;

    public DataLoadCallable(DataProvider dataProvider, List items, List extras, int i) {
        this.switching_field = i;
        this.provider = dataProvider;
        this.items = items;
        this.extras = extras;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Cases 1 to 3 and the default cast provider to a specific subclass, so the index must
        // match the provider type passed in or call() throws ClassCastException.
        switch (this.switching_field) {
            case 0:
                return CollectionDataProvider$onDataReady$1.prepareItems(this.items, (CollectionDataProvider) this.provider, this.extras);
            case 1:
                return CategoryDataProvider.attachArticleImages((CategoryDataProvider) this.provider, this.items, this.extras);
            case 2:
                return HomeFeedDataProvider.mergeItems((HomeFeedDataProvider) this.provider, this.items, this.extras);
            default:
                return ProfileFeedDataProvider.attachTopImages((ProfileFeedDataProvider) this.provider, this.items, this.extras);
        }
    }

    /**
     * Shortcut for the collection case: it takes the list before the provider and fixes
     * switching_field at 0.
     */
    public DataLoadCallable(List items, CollectionDataProvider collectionDataProvider, List extras) {
        this.switching_field = 0;
        this.items = items;
        this.provider = collectionDataProvider;
        this.extras = extras;
    }
}
