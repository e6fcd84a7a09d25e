/*
 * Wraps the search_results_publications_view layout in an object with typed references to its root
 * FrameLayout, a RecyclerView of publication results and a LoadingStatusView. inflate builds the
 * view tree, optionally adds it to a parent, and always passes the root to bind. bind resolves the
 * two children by ID, the list before the status view. It returns a complete binding or throws, so
 * a caller never sees a binding with a missing child.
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
 * A view binding for {@code R.layout.search_results_publications_view}
 * @see ViewBinding
 */
public final class SearchResultsPublicationsViewBinding implements ViewBinding {
    /**
     * Returned by getRoot; this is the view a caller adds to a container or uses as content.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView searchResultsPublicationsItemsView;

    /**
     * The second ID searched; its failure is reported only when the list view was found first.
     */
    @NonNull
    public final LoadingStatusView searchResultsPublicationsLoadingStatusView;

    private SearchResultsPublicationsViewBinding(@NonNull FrameLayout rootView,
                                                 @NonNull RecyclerView searchResultsPublicationsItemsView,
                                                 @NonNull LoadingStatusView searchResultsPublicationsLoadingStatusView) {
        this.rootView = rootView;
        this.searchResultsPublicationsItemsView = searchResultsPublicationsItemsView;
        this.searchResultsPublicationsLoadingStatusView = searchResultsPublicationsLoadingStatusView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchResultsPublicationsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root has no layout parameters until it is placed in
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchResultsPublicationsViewBinding inflate(@NonNull LayoutInflater inflater,
                                                               ViewGroup parent,
                                                               boolean attachToParent) {
        int attachTo = R.layout.search_results_publications_view;
        // Attach is forced to false here, and attaching is done explicitly afterwards so both
        // paths still reach bind with the root view itself.
        View root = inflater.inflate(attachTo, parent, false);
        if (attachToParent) {
            // Requires a non-null parent; passing null with attachToParent true throws at this
            // call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultsPublicationsViewBinding bind(@NonNull View rootView) {
        // Tracks the ID under lookup so the failure path can name it.
        int id;
        missingId: {
            id = R.id.search_results_publications_items_view;
            // Only descendants of rootView are searched for the list's ID.
            RecyclerView searchResultsPublicationsItemsView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (searchResultsPublicationsItemsView != null) {
                id = R.id.search_results_publications_loading_status_view;
                LoadingStatusView searchResultsPublicationsLoadingStatusView =
                        (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
                if (searchResultsPublicationsLoadingStatusView != null) {
                    return new SearchResultsPublicationsViewBinding(
                        (FrameLayout) rootView, searchResultsPublicationsItemsView,
                        searchResultsPublicationsLoadingStatusView);
                }
            }
            // Exits the labeled block after any failed lookup, leaving id at the value that
            // failed.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException carrying the missing resource name signals a layout that lacks a
        // required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
