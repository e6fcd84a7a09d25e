/*
 * Wraps the search screen: a CoordinatorLayout root holding a container, a loading status view, a
 * results container, a tab layout, a search view, a suggestions view and a ViewPager2, each held
 * in a final field. Callers inflate through one of the two inflate methods or hand an existing
 * tree to bind, which is where every instance is built. bind checks seven ids in a fixed order. It
 * returns a binding only when all are found and otherwise throws a NullPointerException carrying
 * the first missing id's resource name.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.SearchSuggestionsView;
import com.evsanor.dravino.android.view.FrameLayoutInterceptingTouches;
import com.evsanor.dravino.android.view.LoadingStatusView;
import com.evsanor.dravino.android.view.SearchView;

/**
 * A view binding for {@link R.layout#fragment_search}, where the name of the class denotes the name of the resource file.
 */
public final class FragmentSearchBinding implements ViewBinding {
    /**
     * The top view of the layout, handed back by getRoot. bind casts it to CoordinatorLayout, so
     * any other root type fails with ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final FrameLayout searchContainer;
    @NonNull
    public final LoadingStatusView searchLoadingStatusView;
    @NonNull
    public final FrameLayoutInterceptingTouches searchResultsContainer;
    @NonNull
    public final TabLayout searchResultsTabLayout;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final SearchSuggestionsView suggestionsView;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so instances exist only after bind has found every view.
     */
    private FragmentSearchBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout searchContainer,
            @NonNull LoadingStatusView searchLoadingStatusView,
            @NonNull FrameLayoutInterceptingTouches searchResultsContainer,
            @NonNull TabLayout searchResultsTabLayout, @NonNull SearchView searchView,
            @NonNull SearchSuggestionsView suggestionsView, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.searchContainer = searchContainer;
        this.searchLoadingStatusView = searchLoadingStatusView;
        this.searchResultsContainer = searchResultsContainer;
        this.searchResultsTabLayout = searchResultsTabLayout;
        this.searchView = searchView;
        this.suggestionsView = suggestionsView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attaching, leaving the root without parent-derived layout
     * params.
     */
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the return value as the layout's own root, which bind requires,
        // while parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        // Attaches by hand, so parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow field order, from search_container through view_pager. For example, a layout
     * lacking both search_view and view_pager is reported as missing search_view, because that
     * lookup comes first and breaks out.
     */
    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        // The first lookup that fails breaks out with its id left in id.
        int id;
        // A break from any lookup leaves this block with id still holding the failed id, which the
        // code after the block reports.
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

            id = R.id.search_results_container;
            // The found view is cast to the declared type. A view with this id but another class
            // throws ClassCastException here instead of the NullPointerException below.
            FrameLayoutInterceptingTouches searchResultsContainer = (FrameLayoutInterceptingTouches) ViewBindings.findChildViewById(rootView, id);
            if (searchResultsContainer == null) {
                break missingId;
            }

            id = R.id.search_results_tab_layout;
            TabLayout searchResultsTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchResultsTabLayout == null) {
                break missingId;
            }

            id = R.id.search_view;
            SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.suggestions_view;
            SearchSuggestionsView suggestionsView = (SearchSuggestionsView) ViewBindings.findChildViewById(rootView, id);
            if (suggestionsView == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Every one of the seven views is non-null at this point, so all @NonNull fields hold.
            return new FragmentSearchBinding((CoordinatorLayout) rootView, searchContainer,
                    searchLoadingStatusView, searchResultsContainer, searchResultsTabLayout,
                    searchView, suggestionsView, viewPager);
        }
        // Converts the failed int id to its full resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
