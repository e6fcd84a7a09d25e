/*
 * Searches the publication catalog on the primary service and turns each returned item into a
 * Newspaper with a title, a cid and, when it can be read, the latest issue date.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.di.ServiceLocator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.catalog.Newspaper;

import io.reactivex.Single;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class SourcesService {

    /**
     * Results come back ordered by rank, highest first. They are filtered by the name text and
     * capped at limit.
     */
    public static Single<List<Newspaper>> getSources(String name, int limit) {
        return new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "catalog/publications")
                .appendQueryParameter("orderBy", "rank desc")
                .appendQueryParameter("q", name)
                .appendQueryParameter("limit", String.valueOf(limit))
                .get().map(SourcesService::parseSources);
    }

    /**
     * Returns an empty list when the element is null, has no "items" key, or has a JSON null
     * there. A reply that is not an object fails in getAsJsonObject.
     */
    private static List<Newspaper> parseSources(JsonElement jsonElement) {
        List<Newspaper> newsRoomList = new ArrayList<>();

        if (jsonElement != null && jsonElement.getAsJsonObject().has("items")) {
            JsonElement itemsElement = jsonElement.getAsJsonObject().get("items");
            if (!itemsElement.isJsonNull()) {
                JsonArray items = itemsElement.getAsJsonArray();
                // Created once per parse and reused for each item. It expects a date with a time
                // part and no zone, read in the device's default time zone.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

                for (int i = 0; i < items.size(); i++) {
                    JsonObject jsonObject = items.get(i).getAsJsonObject();
                    Newspaper publication = new Newspaper();

                    // name and cid are required. If either is missing, the lookup returns null and
                    // the next call throws, which fails the whole Single rather than skipping the
                    // item.
                    String title = jsonObject.getAsJsonPrimitive("name").getAsString();
                    publication.setTitle(title);

                    String cid = jsonObject.getAsJsonPrimitive("cid").getAsString();
                    publication.setCid(cid);

                    // The issue date is optional. If latestIssue or issueDate is missing or the
                    // text does not match the pattern, the error is logged, latestIssueDate is
                    // left unset and the publication is still added.
                    try {
                        JsonObject latestIssueObject = jsonObject.getAsJsonObject("latestIssue");
                        String latestIssue = latestIssueObject.getAsJsonPrimitive("issueDate").getAsString();
                        publication.latestIssueDate = dateFormat.parse(latestIssue);
                    } catch (Throwable e) {
                        Timber.e(e);
                    }

                    newsRoomList.add(publication);
                }
            }
        }
        return newsRoomList;
    }

}
