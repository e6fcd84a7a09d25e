package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedCollection;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Page sets of the online services: a saved group of pages of one issue ({"id", "issue",
 * "pages": [...]}) that is bookmarked into the user's collections and shared by a direct link.
 */
public class PageSetService {

    private static final String PATH = "pagesets/";

    /** The page set as the server holds it. */
    public static Single<JsonElement> getPageSet(Service service, String pageSetId) {
        return new JsonRequestHelper(service, PATH + pageSetId).get();
    }

    /** The user's page sets of one issue; a page set that can't be read is left out. */
    public static Single<List<PageSet>> getIssuePageSets(Service service, String issueId) {
        return new JsonRequestHelper(service, PATH)
                .appendQueryParameter("issue", issueId)
                .get()
                .map(PageSetService::parsePageSets);
    }

    /** The collections each page set is bookmarked in, by page set id. */
    public static Single<HashMap<String, Set<BookmarkedCollection>>> getPageSetsCollections(Service service, Collection<String> pageSetIds) {
        return new JsonRequestHelper(service, PATH + "collections/")
                .appendQueryParameter("ids", String.join(",", pageSetIds))
                .get()
                .map(PageSetService::parseCollections);
    }

    /** Creates a page set of the issue's pages and bookmarks it into the collections of body. */
    public static Completable createBookmark(Service service, String issueId, Set<Integer> pages, JsonObject body) {
        JsonObject request = body.deepCopy();
        request.addProperty("issue", issueId);
        request.add("pages", toArray(pages));
        return Completable.fromSingle(new JsonRequestHelper(service, PATH).setRequestBody(request).post());
    }

    /** Bookmarks the page set into the collections of body (no collection removes the bookmark). */
    public static Completable createBookmark(Service service, String pageSetId, JsonObject body) {
        return Completable.fromSingle(new JsonRequestHelper(service, PATH + pageSetId + "/collections/")
                .setRequestBody(body).put());
    }

    /** Replaces the pages of the page set. */
    public static Completable editPageSet(Service service, String pageSetId, Set<Integer> pages) {
        JsonObject request = new JsonObject();
        request.add("pages", toArray(pages));
        return Completable.fromSingle(new JsonRequestHelper(service, PATH + pageSetId).setRequestBody(request).put());
    }

    /** The shareable link of the page set: {"url": ...}. */
    public static Single<JsonElement> directLink(String pageSetId, Service service) {
        return new JsonRequestHelper(service, PATH + pageSetId + "/directlink/").get();
    }

    /** Creates a page set of the issue's pages and answers its shareable link: {"url": ...}. */
    public static Single<JsonElement> directLink(Service service, String issueId, Set<Integer> pages) {
        JsonObject request = new JsonObject();
        request.addProperty("issue", issueId);
        request.add("pages", toArray(pages));
        return new JsonRequestHelper(service, PATH + "directlink/").setRequestBody(request).post();
    }

    /** The id of a page set answered by the server. */
    public static String parsePageSetId(JsonElement element) {
        return element.getAsJsonObject().get("id").getAsString();
    }

    private static List<PageSet> parsePageSets(JsonElement element) {
        List<PageSet> pageSets = new ArrayList<>();
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                pageSets.add(new PageSet(e));
            }
        }
        return pageSets;
    }

    /** {"<page set id>": [<collection>, ...], ...} */
    private static HashMap<String, Set<BookmarkedCollection>> parseCollections(JsonElement element) {
        HashMap<String, Set<BookmarkedCollection>> result = new HashMap<>();
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                Set<BookmarkedCollection> collections = new HashSet<>();
                if (entry.getValue().isJsonArray()) {
                    for (JsonElement c : entry.getValue().getAsJsonArray()) {
                        collections.add(new BookmarkedCollection(c.getAsJsonObject()));
                    }
                }
                result.put(entry.getKey(), collections);
            }
        }
        return result;
    }

    private static JsonArray toArray(Set<Integer> pages) {
        JsonArray array = new JsonArray();
        for (Integer page : pages) {
            array.add(page);
        }
        return array;
    }
}
