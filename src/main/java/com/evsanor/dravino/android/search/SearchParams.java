/*
 * Holds search parameters as a JSON object, with the query under "query" and an optional "in" key,
 * plus an Article kept outside the JSON. extend merges extra keys in and overwrites existing ones,
 * and toString serializes only the JSON part.
 */
package com.evsanor.dravino.android.search;

import com.evsanor.dravino.android.core.layout.Article;

import java.util.Iterator;

import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchParams {
    private final JSONObject mData = new JSONObject();

    private Article mArticle;

    public SearchParams() {
    }

    public SearchParams(String nextQuery) {
        try {
            mData.put("query", nextQuery);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    public SearchParams(String query, String nextSearchId) {
        try {
            mData.put("query", query);
            mData.put("in", nextSearchId);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    public String getDataParameter(String key) {
        // optString returns an empty string when the key is absent and converts non-string values
        // to their string form.
        return mData.optString(key);
    }

    public String getDataParameter(String key, String defaultValue) {
        return mData.optString(key, defaultValue);
    }

    public String getText() {
        // Returns an empty string after the no-argument constructor, until setText is called.
        return mData.optString("query");
    }

    public void setText(String text) {
        try {
            mData.put("query", text);
        } catch (JSONException e) {
            Timber.e(e);
        }
    }

    public Article getArticle() {
        return mArticle;
    }

    public void setArticle(Article article) {
        mArticle = article;
    }

    public SearchParams extend(JSONObject data) {
        try {
            // Incoming keys overwrite same-named keys. A JSONException stops the loop with earlier
            // keys already copied, and the same object is returned for chaining.
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                mData.put(key, data.get(key));
            }
        } catch (JSONException e) {
            Timber.e(e);
        }

        return this;
    }

    @Override
    public String toString() {
        // The Article is not part of this string.
        return mData.toString();
    }
}
