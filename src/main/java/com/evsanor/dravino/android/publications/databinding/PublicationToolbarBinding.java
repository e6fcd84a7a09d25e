/*
 * Binds the publications toolbar layout, whose root is a CollapsingToolbarLayout, to typed
 * references for twelve required descendants. inflate expands the layout resource and passes the
 * root to bind. bind looks up each descendant by id and casts it to the declared type. It then
 * returns a fully populated holder or throws NullPointerException naming the first id it could not
 * find. The root is exposed both through getRoot and through publicationsCollapsingToolbarLayout,
 * which hold the same object.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.SearchView;

public final class PublicationToolbarBinding implements ViewBinding {
    /**
     * Backs getRoot; bind sets it to the same object as publicationsCollapsingToolbarLayout.
     */
    @NonNull
    private final CollapsingToolbarLayout rootView;

    @NonNull
    public final TextView bEdit;

    @NonNull
    public final LinearLayout expandedToolbar;

    @NonNull
    public final ImageView iconSearch;

    @NonNull
    public final ImageView iconTools;

    /**
     * Typed only as View, so bind does no cast for it and accepts any view class under this id.
     */
    @NonNull
    public final View publicationFiltersPadding;

    @NonNull
    public final TextView publicationToolbarFixedTitle;

    @NonNull
    public final TextView publicationToolbarTitle;

    @NonNull
    public final CollapsingToolbarLayout publicationsCollapsingToolbarLayout;

    @NonNull
    public final SearchView search;

    @NonNull
    public final FrameLayout searchContainer;

    /**
     * Also a plain View with no cast, so only its absence can make bind fail.
     */
    @NonNull
    public final View toolbarBackgroundToHideFiltersBelow;

    @NonNull
    public final Toolbar tools;

    @NonNull
    public final RelativeLayout webViewContainer;

    /**
     * Reached only from bind once all twelve lookups have succeeded, so no field of a constructed
     * holder is null.
     */
    private PublicationToolbarBinding(@NonNull CollapsingToolbarLayout rootView, @NonNull TextView bEdit,
            @NonNull LinearLayout expandedToolbar, @NonNull ImageView iconSearch, @NonNull ImageView iconTools,
            @NonNull View publicationFiltersPadding, @NonNull TextView publicationToolbarFixedTitle,
            @NonNull TextView publicationToolbarTitle,
            @NonNull CollapsingToolbarLayout publicationsCollapsingToolbarLayout, @NonNull SearchView search,
            @NonNull FrameLayout searchContainer, @NonNull View toolbarBackgroundToHideFiltersBelow,
            @NonNull Toolbar tools, @NonNull RelativeLayout webViewContainer) {
        this.rootView = rootView;
        this.bEdit = bEdit;
        this.expandedToolbar = expandedToolbar;
        this.iconSearch = iconSearch;
        this.iconTools = iconTools;
        this.publicationFiltersPadding = publicationFiltersPadding;
        this.publicationToolbarFixedTitle = publicationToolbarFixedTitle;
        this.publicationToolbarTitle = publicationToolbarTitle;
        this.publicationsCollapsingToolbarLayout = publicationsCollapsingToolbarLayout;
        this.search = search;
        this.searchContainer = searchContainer;
        this.toolbarBackgroundToHideFiltersBelow = toolbarBackgroundToHideFiltersBelow;
        this.tools = tools;
        this.webViewContainer = webViewContainer;
    }

    @Override
    @NonNull
    public CollapsingToolbarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicationToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublicationToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach, so parent only shapes the layout parameters and bind
        // always receives the inflated root.
        View root = inflater.inflate(R.layout.publication_toolbar, parent, false);
        // Attaching with a null parent throws NullPointerException at addView, so callers that
        // attach must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicationToolbarBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. For example, if b_edit, expanded_toolbar and
        // icon_search are found but icon_tools is not, the break leaves id equal to
        // R.id.icon_tools and the message below names it.
        missingId: {
            id = R.id.b_edit;
            TextView bEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bEdit == null) {
                break missingId;
            }

            id = R.id.expanded_toolbar;
            LinearLayout expandedToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (expandedToolbar == null) {
                break missingId;
            }

            id = R.id.icon_search;
            ImageView iconSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSearch == null) {
                break missingId;
            }

            id = R.id.icon_tools;
            ImageView iconTools = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTools == null) {
                break missingId;
            }

            id = R.id.publication_filters_padding;
            // No cast here, so this step cannot throw ClassCastException; only a missing view
            // fails it.
            View publicationFiltersPadding = ViewBindings.findChildViewById(rootView, id);
            if (publicationFiltersPadding == null) {
                break missingId;
            }

            id = R.id.publication_toolbar_fixed_title;
            TextView publicationToolbarFixedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (publicationToolbarFixedTitle == null) {
                break missingId;
            }

            id = R.id.publication_toolbar_title;
            TextView publicationToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (publicationToolbarTitle == null) {
                break missingId;
            }

            // The root cast comes after seven successful lookups, so a root that is not a
            // CollapsingToolbarLayout throws ClassCastException at this point, and the remaining
            // lookups never run.
            CollapsingToolbarLayout publicationsCollapsingToolbarLayout = (CollapsingToolbarLayout) rootView;

            id = R.id.search;
            SearchView search = (SearchView) ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.search_container;
            FrameLayout searchContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchContainer == null) {
                break missingId;
            }

            id = R.id.toolbar_background_to_hide_filters_below;
            View toolbarBackgroundToHideFiltersBelow = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackgroundToHideFiltersBelow == null) {
                break missingId;
            }

            id = R.id.tools;
            // The cast targets the androidx appcompat Toolbar, so the layout must use that class
            // or a subclass under this id, not the platform android.widget.Toolbar.
            Toolbar tools = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (tools == null) {
                break missingId;
            }

            id = R.id.web_view_container;
            RelativeLayout webViewContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (webViewContainer == null) {
                break missingId;
            }

            return new PublicationToolbarBinding((CollapsingToolbarLayout) rootView, bEdit,
                    expandedToolbar, iconSearch, iconTools, publicationFiltersPadding,
                    publicationToolbarFixedTitle, publicationToolbarTitle, publicationsCollapsingToolbarLayout,
                    search, searchContainer, toolbarBackgroundToHideFiltersBelow, tools, webViewContainer);
        }
        // Converts the failing numeric id into its resource name, so the exception message
        // identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
