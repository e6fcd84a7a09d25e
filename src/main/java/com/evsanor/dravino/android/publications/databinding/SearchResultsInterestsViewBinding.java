/*
 * Wraps the search_results_interests_view layout in an object holding typed references to its root
 * FrameLayout, a RecyclerView and a LoadingStatusView. Both inflate overloads create the view tree
 * and then hand it to bind; bind can also be called on a view the caller already has. bind checks
 * the item list first and the loading status view second. If either lookup fails, it throws a
 * NullPointerException naming the resource of the missing ID instead of returning a partly filled
 * binding.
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
import com.evsanor.dravino.android.view.LoadingStatusView;

/**
 * A view binding for {@code R.layout.search_results_interests_view}
 * @see ViewBinding
 */
public final class SearchResultsInterestsViewBinding implements ViewBinding {
    /**
     * The FrameLayout handed to bind, returned unchanged by getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView searchResultsInterestsItemsView;

    /**
     * This layout uses the shared LoadingStatusView type rather than a search-specific status
     * view.
     */
    @NonNull
    public final LoadingStatusView searchResultsInterestsLoadingStatusView;

    private SearchResultsInterestsViewBinding(@NonNull FrameLayout rootView,
                                              @NonNull RecyclerView searchResultsInterestsItemsView,
                                              @NonNull LoadingStatusView searchResultsInterestsLoadingStatusView) {
        this.rootView = rootView;
        this.searchResultsInterestsItemsView = searchResultsInterestsItemsView;
        this.searchResultsInterestsLoadingStatusView = searchResultsInterestsLoadingStatusView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchResultsInterestsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root: no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchResultsInterestsViewBinding inflate(@NonNull LayoutInflater inflater,
                                                            ViewGroup parent,
                                                            boolean attachToParent) {
        int attachTo = R.layout.search_results_interests_view;
        // false is passed even when attaching is requested, so the root is added exactly once, by
        // the addView call below.
        View root = inflater.inflate(attachTo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultsInterestsViewBinding bind(@NonNull View rootView) {
        // Holds the ID most recently searched for, which the error message reports if the search
        // fails.
        int id;
        missingId: {
            id = R.id.search_results_interests_items_view;
            // A null result means no view below rootView carries this ID.
            RecyclerView searchResultsInterestsItemsView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (searchResultsInterestsItemsView != null) {
                id = R.id.search_results_interests_loading_status_view;
                LoadingStatusView searchResultsInterestsLoadingStatusView =
                        (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
                if (searchResultsInterestsLoadingStatusView != null) {
                    // Built only when both lookups returned views; the root is cast without a
                    // check, so a non-FrameLayout root throws ClassCastException here.
                    return new SearchResultsInterestsViewBinding(
                        (FrameLayout) rootView, searchResultsInterestsItemsView,
                        searchResultsInterestsLoadingStatusView);
                }
            }
            break missingId;
        }
        // Converts the failing ID to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
