package com.evsanor.dravino.android.core.net;

/**
 * The "articleFields" mask of article requests: which parts of an article the online services
 * return. 1 asks for the text alone (a translation), Integer.MAX_VALUE for every part.
 */
public final class ArticleFields {
    public static final int TEXT = 1;
    public static final int ALL = Integer.MAX_VALUE;

    private ArticleFields() {
    }

    /** Feed cards show the preview text, images, source and social counts: every part. */
    public static int getFeedArticleFields() {
        return ALL;
    }
}
