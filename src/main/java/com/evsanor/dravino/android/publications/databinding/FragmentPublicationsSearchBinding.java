/*
 * Wraps the publications search screen: a CoordinatorLayout root holding two FrameLayout
 * containers, a loading status view, a publications list view and a search view, each exposed as a
 * final field. Both inflate methods inflate the layout without attaching it, optionally add it to
 * the parent by hand, and then pass it to bind. bind resolves the five ids in a fixed order and
 * builds the binding only when all are present. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.PublicationsListView;
import com.evsanor.dravino.android.view.LoadingStatusView;
import com.evsanor.dravino.android.view.SearchView;

/**
 * A view binding for {@link R.layout#fragment_publications_search}, where the name of the class denotes the name of the resource file.
 */
public final class FragmentPublicationsSearchBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot. bind requires it to be a CoordinatorLayout and
     * casts it without checking.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final FrameLayout searchContainer;
    @NonNull
    public final LoadingStatusView searchLoadingStatusView;
    @NonNull
    public final FrameLayout searchPublicationsContainer;
    @NonNull
    public final PublicationsListView searchPublicationsView;
    @NonNull
    public final SearchView searchSearch;

    /**
     * Reached only from bind, after every argument has passed its null check.
     */
    private FragmentPublicationsSearchBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout searchContainer,
            @NonNull LoadingStatusView searchLoadingStatusView,
            @NonNull FrameLayout searchPublicationsContainer,
            @NonNull PublicationsListView searchPublicationsView, @NonNull SearchView searchSearch) {
        this.rootView = rootView;
        this.searchContainer = searchContainer;
        this.searchLoadingStatusView = searchLoadingStatusView;
        this.searchPublicationsContainer = searchPublicationsContainer;
        this.searchPublicationsView = searchPublicationsView;
        this.searchSearch = searchSearch;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attaching, so the root carries no layout params from a
     * container.
     */
    @NonNull
    public static FragmentPublicationsSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPublicationsSearchBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root, even when a parent is given to size
        // its layout params.
        View root = inflater.inflate(R.layout.fragment_publications_search, parent, false);
        // Attaching manually here needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in this order: search_container, search_loading_status_view,
     * search_publications_container, search_publications_view, search_search. If only
     * search_search is missing, four lookups succeed and the exception then names search_search.
     */
    @NonNull
    public static FragmentPublicationsSearchBinding bind(@NonNull View rootView) {
        // The first lookup that fails breaks out with its id left in id.
        int id;
        // Every failed lookup breaks out of this labeled block, skipping the return and falling
        // through to the throw below.
        missingId: {
            id = R.id.search_container;
            FrameLayout searchContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            id = R.id.search_loading_status_view;
            LoadingStatusView searchLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
            if (searchLoadingStatusView == null) {
                break missingId;
            }

            id = R.id.search_publications_container;
            FrameLayout searchPublicationsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchPublicationsContainer == null) {
                break missingId;
            }

            id = R.id.search_publications_view;
            PublicationsListView searchPublicationsView = (PublicationsListView) ViewBindings.findChildViewById(rootView, id);
            if (searchPublicationsView == null) {
                break missingId;
            }

            id = R.id.search_search;
            SearchView searchSearch = (SearchView) ViewBindings.findChildViewById(rootView, id);
            if (searchSearch == null) {
                break missingId;
            }

            // Only reached when all five views are non-null, which keeps every @NonNull field
            // true.
            return new FragmentPublicationsSearchBinding((CoordinatorLayout) rootView,
                    searchContainer, searchLoadingStatusView, searchPublicationsContainer,
                    searchPublicationsView, searchSearch);
        }
        // The id left in id from the failed lookup is turned into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
