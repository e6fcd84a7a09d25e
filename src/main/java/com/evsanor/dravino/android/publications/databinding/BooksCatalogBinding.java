/*
 * Binds the books_catalog layout, rooted in a CoordinatorLayout, to five required descendant
 * views: a loading status view, a RecyclerView, a nested CoordinatorLayout, a toolbar and a filter
 * view. inflate creates the tree and passes its root to bind. bind looks up the IDs in field order
 * and returns a binding only when all five are found; otherwise it throws with the name of the
 * first missing ID.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.PublicationsFilterView;
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar;
import com.evsanor.dravino.android.view.LoadingStatusView;

public final class BooksCatalogBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LoadingStatusView booksCatalogLoadingStatusView;

    @NonNull
    public final RecyclerView booksCatalogRecyclerView;

    /**
     * A second CoordinatorLayout, distinct from rootView. findChildViewById searches only below
     * the root, so giving the root itself R.id.books_catalog_root would make bind fail on this
     * lookup.
     */
    @NonNull
    public final CoordinatorLayout booksCatalogRoot;

    @NonNull
    public final PublicationsListToolbar booksCatalogToolbar;

    @NonNull
    public final PublicationsFilterView filterView;

    /**
     * Stores the views as passed; bind is the only caller and has already checked every one for
     * null.
     */
    private BooksCatalogBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LoadingStatusView booksCatalogLoadingStatusView,
            @NonNull RecyclerView booksCatalogRecyclerView,
            @NonNull CoordinatorLayout booksCatalogRoot,
            @NonNull PublicationsListToolbar booksCatalogToolbar,
            @NonNull PublicationsFilterView filterView) {
        this.rootView = rootView;
        this.booksCatalogLoadingStatusView = booksCatalogLoadingStatusView;
        this.booksCatalogRecyclerView = booksCatalogRecyclerView;
        this.booksCatalogRoot = booksCatalogRoot;
        this.booksCatalogToolbar = booksCatalogToolbar;
        this.filterView = filterView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BooksCatalogBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so the throw at the end can name the missing one. For
        // example, a layout lacking filter_view passes four lookups and fails with that ID.
        int id;
        missingId: {
            id = R.id.books_catalog_loading_status_view;
            LoadingStatusView booksCatalogLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
            if (booksCatalogLoadingStatusView != null) {
                id = R.id.books_catalog_recycler_view;
                RecyclerView booksCatalogRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (booksCatalogRecyclerView != null) {
                    id = R.id.books_catalog_root;
                    CoordinatorLayout booksCatalogRoot = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
                    if (booksCatalogRoot != null) {
                        id = R.id.books_catalog_toolbar;
                        PublicationsListToolbar booksCatalogToolbar = (PublicationsListToolbar) ViewBindings.findChildViewById(rootView, id);
                        if (booksCatalogToolbar != null) {
                            id = R.id.filter_view;
                            PublicationsFilterView filterView = (PublicationsFilterView) ViewBindings.findChildViewById(rootView, id);
                            if (filterView != null) {
                                // The root is cast to CoordinatorLayout only here, after all five
                                // lookups. A root of another type that holds every ID fails with
                                // ClassCastException instead of the missing-ID error.
                                return new BooksCatalogBinding((CoordinatorLayout) rootView, booksCatalogLoadingStatusView, booksCatalogRecyclerView, booksCatalogRoot, booksCatalogToolbar, filterView);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BooksCatalogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BooksCatalogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates against parent without attaching, so the returned view is the layout root that
        // bind expects. Attaching, if requested, happens at addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.books_catalog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
