package com.evsanor.dravino.android.search;

/**
 * One earlier search, as the user typed it; picking it puts the text back into the search field.
 */
public final class SearchHistory {

    private final String originalSearchText;

    public SearchHistory(String originalSearchText) {
        this.originalSearchText = originalSearchText;
    }

    public String getOriginalSearchText() {
        return originalSearchText;
    }
}
