/*
 * Queries and clears the full-text search history held on the primary service: suggestions for a
 * typed pattern, past queries for a search area, and removal of an area's history. Each call
 * builds a JsonRequestHelper with query parameters and maps a JSON array of strings into
 * Recommendation or SearchHistory objects, one per element in array order. Area values are the
 * AREA_ constants, passed as their decimal text.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.di.ServiceLocator;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.search.SearchHistory;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class FTSHistoryService {

    public static Single<List<Recommendation>> getRecommendation(String pattern, int rowCount) {
        return new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "fts/GetRecommendation")
                .appendQueryParameter("pattern", pattern)
                .appendQueryParameter("rowCount", String.valueOf(rowCount))
                .get()
                .map(FTSHistoryService::buildRecommendations);
    }

    public static Single<List<SearchHistory>> search(String query, @Area int area, int rowCount) {
        return new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "fts/GetHistory")
                .appendQueryParameter("useContentProxy", String.valueOf(true))
                .appendQueryParameter("SearchArea", String.valueOf(area))
                .appendQueryParameter("pattern", query)
                .appendQueryParameter("rowCount", String.valueOf(rowCount))
                .get()
                .map(FTSHistoryService::buildSearchHistory);
    }

    public static Completable remove(@Area int area) {
        // Removal goes through get, and the Completable drops whatever body comes back.
        return Completable.fromSingle(new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "fts/RemoveHistory")
                .appendQueryParameter("SearchArea", String.valueOf(area))
                .get());
    }

    private static List<SearchHistory> buildSearchHistory(JsonElement element) {
        List<SearchHistory> value = new ArrayList<>();
        // A null element gives an empty list; a non-array element makes getAsJsonArray throw,
        // failing the Single. Each entry is read with getAsString, so ["a","b"] becomes two
        // entries in that order.
        if (element != null) {
            JsonArray valueArray = element.getAsJsonArray();
            if (valueArray != null) {
                value = new ArrayList<>(valueArray.size());
                for (int i = 0; i < valueArray.size(); i++) {
                    value.add(new SearchHistory(valueArray.get(i).getAsString()));
                }
            }
        }

        return value;
    }

    /**
     * Same conversion as buildSearchHistory, producing Recommendation objects instead.
     */
    private static List<Recommendation> buildRecommendations(JsonElement element) {
        List<Recommendation> value = new ArrayList<>();
        if (element != null) {
            JsonArray valueArray = element.getAsJsonArray();
            if (valueArray != null) {
                value = new ArrayList<>(valueArray.size());
                for (int i = 0; i < valueArray.size(); i++) {
                    value.add(new Recommendation(valueArray.get(i).getAsString()));
                }
            }
        }

        return value;
    }

    public static class Recommendation {
        public String value;

        public Recommendation(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // A null or empty value falls back to Object.toString, the class name followed by a
            // hash.
            if (!TextUtils.isEmpty(value)) {
                return value;
            }

            return super.toString();
        }
    }

    /**
     * Powers of two, one bit each: 1, 2 and 4.
     */
    public static final int AREA_DEFAULT = 1;
    public static final int AREA_HOTSPOT = 2;
    public static final int AREA_OTHER = 4;

    /**
     * Carries no value list of its own; with SOURCE retention it is dropped at compile time and
     * only marks which int parameters take these constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Area {}

}
