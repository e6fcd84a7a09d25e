/*
 * Wraps the search_results_articles_view layout in an object holding typed references to its root
 * FrameLayout, a RecyclerView and a SearchResultsAllStatusView. Callers either inflate the layout
 * through one of the two inflate methods, which both finish by calling bind, or pass an existing
 * root to bind directly. bind looks up each child by ID in a fixed order and builds the binding
 * only when every lookup succeeds. Otherwise it throws, naming the resource of the first ID that
 * was not found.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.SearchResultsAllStatusView;

/**
 * A view binding for {@code R.layout.search_results_articles_view}
 * @see ViewBinding
 */
public final class SearchResultsArticlesViewBinding implements ViewBinding {
    /**
     * Root of the layout, reachable only through getRoot and not as a public field.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Looked up first in bind, so a layout lacking both children reports this ID as missing.
     */
    @NonNull
    public final RecyclerView searchResultsArticlesItemsView;

    @NonNull
    public final SearchResultsAllStatusView searchResultsArticlesLoadingStatusView;

    private SearchResultsArticlesViewBinding(@NonNull FrameLayout rootView,
                                             @NonNull RecyclerView searchResultsArticlesItemsView,
                                             @NonNull SearchResultsAllStatusView searchResultsArticlesLoadingStatusView) {
        this.rootView = rootView;
        this.searchResultsArticlesItemsView = searchResultsArticlesItemsView;
        this.searchResultsArticlesLoadingStatusView = searchResultsArticlesLoadingStatusView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchResultsArticlesViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root receives no layout parameters from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchResultsArticlesViewBinding inflate(@NonNull LayoutInflater inflater,
                                                           ViewGroup parent,
                                                           boolean attachToParent) {
        int attachTo = R.layout.search_results_articles_view;
        // The inflater is always told not to attach, so parent only supplies layout parameters.
        // Attaching happens separately through addView, which means parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(attachTo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultsArticlesViewBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failed lookup it still holds the ID of
        // the view that was not found.
        int id;
        missingId: {
            id = R.id.search_results_articles_items_view;
            // The search covers views below rootView. The cast throws ClassCastException if a view
            // with this ID has another type.
            RecyclerView searchResultsArticlesItemsView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (searchResultsArticlesItemsView != null) {
                id = R.id.search_results_articles_loading_status_view;
                SearchResultsAllStatusView searchResultsArticlesLoadingStatusView =
                        (SearchResultsAllStatusView) ViewBindings.findChildViewById(rootView, id);
                if (searchResultsArticlesLoadingStatusView != null) {
                    // The cast requires the layout root to be a FrameLayout.
                    return new SearchResultsArticlesViewBinding(
                        (FrameLayout) rootView, searchResultsArticlesItemsView,
                        searchResultsArticlesLoadingStatusView);
                }
            }
            // Reached only after a lookup returned null; leaving the labeled block drops into the
            // error path.
            break missingId;
        }
        // getResourceName maps the numeric ID back to its package-qualified name, so the message
        // identifies the layout entry rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
