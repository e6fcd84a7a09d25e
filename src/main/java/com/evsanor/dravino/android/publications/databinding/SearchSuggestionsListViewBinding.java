/*
 * Wraps the search_suggestions_list_view layout, a LinearLayout root with one RecyclerView, in an
 * object exposing that list. Both inflate overloads end in bind, which can also be called on an
 * existing root. bind returns a binding only when the list is found; otherwise it throws, naming
 * the missing ID.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

/**
 * A view binding for {@code R.layout.search_suggestions_list_view}
 * @see ViewBinding
 */
public final class SearchSuggestionsListViewBinding implements ViewBinding {
    /**
     * The root LinearLayout, exposed through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The list of suggestion items; this is the only child the binding requires.
     */
    @NonNull
    public final RecyclerView searchSuggestionsItemsView;

    private SearchSuggestionsListViewBinding(@NonNull LinearLayout rootView,
                                             @NonNull RecyclerView searchSuggestionsItemsView) {
        this.rootView = rootView;
        this.searchSuggestionsItemsView = searchSuggestionsItemsView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchSuggestionsListViewBinding inflate(@NonNull LayoutInflater inflater) {
        // A detached root with no parent-supplied layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchSuggestionsListViewBinding inflate(@NonNull LayoutInflater inflater,
                                                           ViewGroup parent, boolean attachToParent) {
        int attachTo = R.layout.search_suggestions_list_view;
        // The root is inflated without attaching, so a single addView below is the only attach.
        View root = inflater.inflate(attachTo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchSuggestionsListViewBinding bind(@NonNull View rootView) {
        // Holds the list ID so the failure path can report it.
        int id;
        // The block has no break: when the lookup fails, control runs off the end of the block
        // into the error path, with the same effect as an explicit break.
        missingId: {
            id = R.id.search_suggestions_items_view;
            RecyclerView searchSuggestionsItemsView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (searchSuggestionsItemsView != null) {
                // The unchecked cast requires a LinearLayout root.
                return new SearchSuggestionsListViewBinding((LinearLayout) rootView, searchSuggestionsItemsView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only when the list view was not found below rootView.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
