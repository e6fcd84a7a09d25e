/*
 * Wraps a Glide URL so that its cache key comes from the literal "thumbnail" and a caller-given
 * key rather than from the address it downloads.
 */
package com.evsanor.dravino.android.core.graphics.glide;

import java.util.Objects;

import com.bumptech.glide.load.model.GlideUrl;

import app.text.StringHelpers;

public class GlideThumbnailUrl extends GlideUrl {

    private String mCacheKey;

    private GlideThumbnailUrl(String url, String cacheKey) {
        super(url);
        this.mCacheKey = cacheKey;
    }

    /**
     * The fetched URL is built from url and cacheKey, but the cache key only from "thumbnail" and
     * cacheKey, so different URLs with the same cacheKey share one cache entry.
     */
    public static GlideUrl thumbnailUrl(String url, String cacheKey) {
        String id = "thumbnail";
        return new GlideThumbnailUrl(StringHelpers.concatStrings(url, cacheKey),
                StringHelpers.concatTwo(id, cacheKey));
    }

    @Override
    public String getCacheKey() {
        return this.mCacheKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        GlideThumbnailUrl that = (GlideThumbnailUrl)o;
        return Objects.equals(this.mCacheKey, that.mCacheKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.mCacheKey);
    }

    @Override
    public String toString() {
        // Returns GlideUrl's own cache key, which is the URL string, not mCacheKey.
        return super.getCacheKey();
    }
}
