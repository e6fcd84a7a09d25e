package com.evsanor.dravino.android.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Empty text is reported one post later, and any other text immediately. A new change cancels a
 * pending empty report, so clearing and then retyping reports only the new text.
 */
class SearchTextWatcher implements TextWatcher {

    final SearchView searchView;

    public SearchTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    private void onTextChanged(CharSequence newText) {
        if (searchView.mOnQueryChangeListener != null) {
            searchView.mOnQueryChangeListener.onQueryTextChange(newText.toString());
        }
    }

    private void onPendingTextChanged() {
        // The text may have changed before this posted run, so it is reported only if still empty.
        searchView.onTextChangedRunnable = null;
        Editable editable = searchView.mSearchEdit.getText();
        if (TextUtils.isEmpty(editable)) {
            onTextChanged(editable);
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchView.cancelTextChangedRunnable();
        searchView.updateSearchStyle();
        searchView.updateNavigationButtons();
        if (s.length() == 0) {
            searchView.onTextChangedRunnable = this::onPendingTextChanged;
            searchView.post(searchView.onTextChangedRunnable);
        } else {
            onTextChanged(s);
        }
    }
}
