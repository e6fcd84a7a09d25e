/*
 * Fetches article feeds from the server: the home feed paged by token, category and
 * similar-article feeds paged by offset, monitor articles, and the stored home-feed token, which
 * can be read and replaced. Most calls return a Single of the raw JSON reply for callers to parse.
 * getPreloadData is the exception: it runs synchronously, blocks the caller, and shares a
 * 15-minute PRRequestCache entry across callers under one lock.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.di.ServiceLocator;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import io.reactivex.Completable;
import io.reactivex.Single;
import timber.log.Timber;

import java.util.Date;

public class HomeFeedService {

    /**
     * Lock object for getPreloadData; one thread at a time checks the cache and runs the preload
     * request, so a waiting caller finds the entry stored by the first.
     */
    private static final Object mPreloadDataLoading = new Object();

    private static String _system_method_parseToken(JsonElement jsonElement) {
        // Reads the token member, with an empty string given as JsonHelper's default.
        return JsonHelper.get(jsonElement, "token", "");
    }

    private static Single<JsonElement> getFeed(int direction, String token, String injectArticleId, int limit, boolean includeCategoryPublications) {
        JsonRequestHelper requestHelper = new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "v1/homefeed/items")
                .appendQueryParameter("direction", String.valueOf(direction))
                .appendQueryParameter("token", token)
                .appendQueryParameter("limit", String.valueOf(limit))
                .appendQueryParameter("include", Boolean.toString(includeCategoryPublications))
                .appendQueryParameterIfNotNull("injectArticleId", injectArticleId)
                .appendQueryParameter(
                        "articleFields",
                        Integer.toString(ArticleFields.getFeedArticleFields())
                );

        return requestHelper.get();
    }

    public static Single<JsonElement> getCategoryArticles(int dir, int limit, String id, String lang) {
        // For id 5 and lang de the path is v1/categories/5/locales/de/feed/items; a null or empty
        // lang drops the locales segment.
        String path = TextUtils.isEmpty(lang)
                ? "v1/categories/" + id + "/feed/items"
                : "v1/categories/" + id + "/locales/" + lang + "/feed/items";

        JsonRequestHelper rh = new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), path)
                .appendQueryParameter("limit", String.valueOf(limit))
                .appendQueryParameter("offset", String.valueOf(dir))
                .appendQueryParameter("articleFields", Integer.toString(ArticleFields.getFeedArticleFields()));

        return rh.get();
    }

    public static Single<JsonElement> getFeed(int dir, String token, String injectArticleId, boolean includeCategoryPublications) {
        // Pages of 20 items.
        return getFeed(dir, token, injectArticleId, 20, includeCategoryPublications);
    }

    public static Single<JsonElement> checkTokenIsValid(int dir, String token, String injectArticleId, boolean includeCategoryPublications) {
        // Same request with limit 0, so no articles are asked for while the token is still sent.
        return getFeed(dir, token, injectArticleId, 0, includeCategoryPublications);
    }

    public static Single<String> getLastToken() {
        return new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "v1/homefeed/token")
                .get()
                .map(HomeFeedService::_system_method_parseToken);
    }

    public static Single<JsonElement> getMonitorArticles(Service service, String token, long monitorId, int limit) {
        JsonRequestHelper rh = new JsonRequestHelper(service, "TopNewsFeed/GetMonitorArticles")
                .appendQueryParameter("dir", "1")
                .appendQueryParameter("showSame", "true")
                .appendQueryParameter("pageSize", String.valueOf(limit))
                .appendQueryParameter("monitor", String.valueOf(monitorId))
                .appendQueryParameter("token", token);

        return rh.get();
    }

    // Loads preload data synchronously, served from the request cache for 15 minutes unless forced
    public static JsonElement getPreloadData(boolean forceRequest, Service service) {
        JsonElement jsonElement = null;
        // Returns null without any request when service is null or offline, or when no request
        // hash is available.
        if(service != null && !service.isOffline()) {
            JsonRequestHelper rh = new JsonRequestHelper(service, "preload");
            String request = rh.getRequestHash();
            if(request != null) {
                synchronized (mPreloadDataLoading) {
                    // A forced call skips the cache read but still stores its result below.
                    if (!forceRequest) {
                        jsonElement = (JsonElement) PRRequestCache.CACHE.get(request);
                    }

                    if (jsonElement == null) {
                        try {
                            // blockingGet holds the calling thread, and the lock, until the reply
                            // or an error arrives; errors are logged and leave jsonElement null.
                            jsonElement = rh.get().blockingGet();
                        } catch (Throwable tr) {
                            Timber.e(tr);
                        }

                        // Only non-null results are cached, so a failed load is retried by the
                        // next call. Expiry is now plus 15 × 60 × 1000 = 900000 ms.
                        if (jsonElement != null) {
                            PRRequestCache.CACHE.add(request, new Date().getTime() + 15 * 60 * 1000, jsonElement);
                        }
                    }
                }
            }
        }

        return jsonElement;
    }

    public static Single<JsonElement> getSimilarArticles(Service service, int dir, int limit, String articleId) {
        String path = "articles/" + articleId + "/similars";
        // As with categories, dir goes out as the offset.
        JsonRequestHelper rh = new JsonRequestHelper(service, path)
                .appendQueryParameter("limit", String.valueOf(limit))
                .appendQueryParameter("offset", String.valueOf(dir));
        return rh.get();
    }

    public static Completable submitToken(String token) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", token);
        // Sends {"token": token} with put; the Completable ignores the reply body.
        return Completable.fromSingle(new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "v1/homefeed/token")
                .setRequestBody(jsonObject)
                .put());
    }
}
