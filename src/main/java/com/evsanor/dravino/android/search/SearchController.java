package com.evsanor.dravino.android.search;

/**
 * Hands the article searches of a SearchView to the screen that shows their results.
 */
public final class SearchController {

    public interface Listener {
        /**
         * Returns false when the screen has nowhere to show the results.
         */
        boolean onSearchArticle(SearchParams params);
    }

    /**
     * Match counts of one query: in the whole archive, in the issue at hand and in that issue's title.
     */
    public static final class SearchStatistics {
        public int total;
        public int issue;
        public int cid;
    }

    private Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Returns false when no screen listens.
     */
    public boolean searchArticle(SearchParams params) {
        return mListener != null && mListener.onSearchArticle(params);
    }
}
