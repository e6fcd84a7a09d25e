/*
 * Defers one of three lookups until call() runs, so one Callable type can carry a target, an
 * argument and a count to whichever executor invokes it; the integer kind picks the lookup.
 */
package com.evsanor.dravino.android.search;

import com.google.gson.JsonArray;
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider;

import java.util.concurrent.Callable;

public final class DelegatingCallable implements Callable {
    public final int kind; public final Object target; public final Object argument; public final int count;

    public DelegatingCallable(Object target, Object argument, int count, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.count = count;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return LocalFtsSearchDbAdapter.invokeGetHistoryItem((LocalFtsSearchDbAdapter) target, (String) argument, count);

            case 1:
                return LocalFtsSearchDbAdapter.invokeGetSuggestion((LocalFtsSearchDbAdapter) target, (String) argument, count);

            // Any kind other than 0 or 1, negative values included, parses a JsonArray through a
            // HomeFeedDataProvider.
            default:
                return HomeFeedDataProvider.parseFeedItems((HomeFeedDataProvider) target, (JsonArray) argument, count);
        }
    }
}
