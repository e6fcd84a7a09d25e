/*
 * Loads articles from the service with JsonRequestHelper GET requests: by id from v1/articles, by
 * key through articles/GetItems, and single translated articles through articles/GetArticle.
 * Responses that are parsed pass observeOn(Schedulers.computation()) first, so LoaderFromJson runs
 * off the network thread. Translated single articles are kept in a static list that is read and
 * appended under the ArticleService class monitor. getTranslatedArticle checks that list first and
 * appends to it after a successful fetch.
 */
package com.evsanor.dravino.android.core.net;

import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson;

import app.text.StringHelpers;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleService {
    public static Single<JsonArray> getTranslatedArticlesV2(Service service, Collection<String> articleIds, int articleFields, String language) {
        // Ids are joined with a trailing comma: {"a","b"} gives "a,b,", and an empty collection
        // sends an empty ids value.
        StringBuilder sb = new StringBuilder();
        for (String item: articleIds) {
            sb.append(item);
            sb.append(",");
        }

        // observeOn places the array conversion, and anything the caller chains after it, on the
        // computation scheduler.
        return new JsonRequestHelper(service, "v1/articles")
                .appendQueryParameter("ids", sb.toString())
                .appendQueryParameter("articleFields", Integer.toString(articleFields))
                .appendQueryParameter("lang", language)
                .get()
                .observeOn(Schedulers.computation())
                .map(JsonElement::getAsJsonArray);
    }

    public static Single<Article> getArticle(Service service, String articleId) {
        // articleFields is sent as Integer.MAX_VALUE, the largest value the int field parameter
        // can carry, with every one of its 31 low bits set.
        return new JsonRequestHelper(service, StringHelpers.concatTwo("v1/articles/", articleId))
                .appendQueryParameter("confirm", "true")
                .appendQueryParameter("articleFields", Integer.toString(Integer.MAX_VALUE))
                .get()
                .observeOn(Schedulers.computation())
                .map(ArticleService::parseArticle);
    }

    public static Single<Article> getArticle(Service service, String articleKey, String viewType, Map<String, String> params) {
        // The five fixed parameters are added first, and any caller parameters are appended after
        // them.
        JsonRequestHelper request = new JsonRequestHelper(service, "articles/GetItems")
                .appendQueryParameter("articles", articleKey)
                .appendQueryParameter("pages", "")
                .appendQueryParameter("options", "1")
                .appendQueryParameter("comment", "LatestByAll")
                .appendQueryParameter("viewType", viewType);

        // A null map means only the fixed parameters are sent.
        if (params != null) {
            for (String key: params.keySet()) {
                request.appendQueryParameter(key, params.get(key));
            }
        }

        return request
                .get()
                .observeOn(Schedulers.computation())
                .map(ArticleService::parseFirstArticle);
    }

    public static Single<JsonElement> getArticles(Service service, Collection<String> articleKeys, String viewType, Map<String, String> parameters) {
        StringBuilder sb = new StringBuilder();
        for (String key: articleKeys) {
            sb.append(key);
            sb.append(",");
        }

        // The request matches the single-key getArticle, but it sends the joined keys and returns
        // the raw JSON without parsing or a scheduler switch.
        JsonRequestHelper request = new JsonRequestHelper(service, "articles/GetItems")
                .appendQueryParameter("articles", sb.toString())
                .appendQueryParameter("pages", "")
                .appendQueryParameter("options", "1")
                .appendQueryParameter("comment", "LatestByAll")
                .appendQueryParameter("viewType", viewType);

        if (parameters != null) {
            for (String key: parameters.keySet()) {
                request.appendQueryParameter(key, parameters.get(key));
            }
        }

        return request.get();
    }

    public static Single<JsonElement> getIssueArticles(Service service, String issueUrl) {
        // issueUrl is parsed as a complete Uri rather than a path relative to the service, and the
        // request is sent with setNoToken and with enablePrVerificationWithKey(false).
        JsonRequestHelper request = new JsonRequestHelper(service, Uri.parse(issueUrl));
        request.setNoToken();
        request.enablePrVerificationWithKey(false);
        return request.get();
    }

    public static Single<JsonElement> getTranslatedArticles(Service service, Collection<String> articleKeys, String language) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("language", language);
        // The translation is requested by passing the language as an extra "language" parameter
        // with the "text" view type.
        return getArticles(service, articleKeys, "text", parameters);
    }

    public static Single<Article> getTranslatedArticle(Service service, String articleId, final String language) {
        // The lookup holds the same class monitor as the static synchronized addTranslatedArticle,
        // so it cannot run while an append is in progress. It scans the list linearly and returns
        // the first entry that matches both language and long article id, with no network call.
        synchronized (ArticleService.class) {
            for (TranslatedArticle a: translatedArticles) {
                if (a.language.equals(language) && a.article.getLongArticleId().equals(articleId)) {
                    return Single.just(a.article);
                }
            }
        }

        // The fetch runs outside the lock, and the append does not check for an existing entry, so
        // two overlapping calls for the same pair both fetch and both append.
        Single<Article> request = new JsonRequestHelper(service, "articles/GetArticle")
                .appendQueryParameter("key", articleId)
                .appendQueryParameter("options", "1")
                .appendQueryParameter("lng", language)
                .appendQueryParameter("useContentProxy", "true")
                .get()
                .observeOn(Schedulers.computation())
                .map(ArticleService::parseTranslatedArticle);
        // Caches the loaded article once it arrives
        return request.doOnSuccess(article -> cacheTranslatedArticle(language, article));
    }

    public static Article parseArticle(JsonElement element) {
        try {
            return parseArticleElement(element);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static Article parseFirstArticle(JsonElement element) {
        try {
            return parseFirstArticleElement(element);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static Article parseTranslatedArticle(JsonElement element) {
        try {
            return parseTranslatedArticleElement(element);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static Article parseArticleElement(JsonElement element) throws Exception {
        return LoaderFromJson.parse(element.getAsJsonObject());
    }

    private static Article parseFirstArticleElement(JsonElement element) throws Exception {
        // If the Articles array is empty, get(0) throws, and the exception surfaces as the
        // Single's error.
        return LoaderFromJson.parse(element.getAsJsonObject().getAsJsonArray("Articles").get(0).getAsJsonObject());
    }

    private static Article parseTranslatedArticleElement(JsonElement element) throws Exception {
        return LoaderFromJson.parse(element.getAsJsonObject());
    }

    /**
     * The list is only touched under the class monitor, either in the synchronized block above or
     * in addTranslatedArticle.
     */
    private static List<TranslatedArticle> translatedArticles = new ArrayList<>();
    public static void cacheTranslatedArticle(String language, Article article) {
        try {
            addTranslatedArticle(language, article);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static class TranslatedArticle {
        public final String language;
        public final Article article;

        public TranslatedArticle(String language, Article article) {
            this.language = language;
            this.article = article;
        }

        /**
         * Two entries are equal when their language and long article id match, and the getClass
         * comparison keeps any subclass instance from ever being equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()){
                return false;
            }

            TranslatedArticle source = (TranslatedArticle)obj;
            if (!source.language.equals(this.language)) {
                return false;
            }

            if (!source.article.getLongArticleId().equals(this.article.mLongArticleId)) {
                return false;
            }

            return true;
        }
    }

    private static synchronized void addTranslatedArticle(String language, Article article) throws Exception {
        // No contains check is made, so equal entries can sit in the list side by side.
        translatedArticles.add(new TranslatedArticle(language, article));
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because the cast is unchecked, the caught throwable is thrown as-is, including checked
        // exceptions such as those declared by the parse helpers.
        throw (T) thrown;
    }
}
