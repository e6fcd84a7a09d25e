/*
 * Builds a typed holder for the views of the fragment_oem_mylibrary layout, whose root is a
 * CoordinatorLayout. The inflate overloads create the view tree and pass its root to bind. bind
 * looks up nineteen required descendants by id in a fixed order, and only then calls the private
 * constructor, so every instance has every field set. The nested sticky header is wrapped in its
 * own SectionHeaderBinding. A missing view stops binding with a NullPointerException that names
 * its resource, and a view of the wrong type fails its cast with ClassCastException.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.oem.fragment.kym.KyMWebViewerLayout;
import com.evsanor.dravino.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.dravino.android.view.LoadingStatusView;

public final class FragmentOemMylibraryBinding implements ViewBinding {
    /**
     * Root of the layout, kept private and exposed through getRoot with its concrete
     * CoordinatorLayout type; bind fills it by casting the view it was given.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final FrameLayout bannerHolder;

    @NonNull
    public final FrameLayout bannerHolderBottom;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;

    @NonNull
    public final TextView editButton;

    @NonNull
    public final LinearLayout expandedToolbar;

    @NonNull
    public final LoadingStatusView homeLoadingStatusView;

    @NonNull
    public final ScrollView homeOpenOnboardingContainer;

    @NonNull
    public final KyMWebViewerLayout myLibraryWebView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout stickyContainer;

    /**
     * Holds a binding for the nested header layout rather than a raw View, so callers reach the
     * header's own child views through it.
     */
    @NonNull
    public final SectionHeaderBinding stickyHeader;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ToolbarActionsView toolbarActions;

    @NonNull
    public final ImageView toolbarLogo;

    @NonNull
    public final ImageView toolbarMenu;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Typed as a plain View, so bind stores whatever view carries this id without a cast.
     */
    @NonNull
    public final View vExpandedToolbarMargin;

    @NonNull
    public final KyMWebViewerLayout webView;

    private FragmentOemMylibraryBinding(@NonNull CoordinatorLayout rootView,
                                        @NonNull AppBarLayout appbar,
                                        @NonNull FrameLayout bannerHolder,
                                        @NonNull FrameLayout bannerHolderBottom,
                                        @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
                                        @NonNull TextView editButton,
                                        @NonNull LinearLayout expandedToolbar,
                                        @NonNull LoadingStatusView homeLoadingStatusView,
                                        @NonNull ScrollView homeOpenOnboardingContainer,
                                        @NonNull KyMWebViewerLayout myLibraryWebView,
                                        @NonNull RecyclerView recyclerView,
                                        @NonNull FrameLayout stickyContainer,
                                        @NonNull SectionHeaderBinding stickyHeader,
                                        @NonNull Toolbar toolbar, @NonNull ToolbarActionsView toolbarActions,
                                        @NonNull ImageView toolbarLogo, @NonNull ImageView toolbarMenu,
                                        @NonNull TextView toolbarTitle, @NonNull View vExpandedToolbarMargin,
                                        @NonNull KyMWebViewerLayout webView) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.bannerHolder = bannerHolder;
        this.bannerHolderBottom = bannerHolderBottom;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.editButton = editButton;
        this.expandedToolbar = expandedToolbar;
        this.homeLoadingStatusView = homeLoadingStatusView;
        this.homeOpenOnboardingContainer = homeOpenOnboardingContainer;
        this.myLibraryWebView = myLibraryWebView;
        this.recyclerView = recyclerView;
        this.stickyContainer = stickyContainer;
        this.stickyHeader = stickyHeader;
        this.toolbar = toolbar;
        this.toolbarActions = toolbarActions;
        this.toolbarLogo = toolbarLogo;
        this.toolbarMenu = toolbarMenu;
        this.toolbarTitle = toolbarTitle;
        this.vExpandedToolbarMargin = vExpandedToolbarMargin;
        this.webView = webView;
    }

    /**
     * Returns the same view that was passed to bind, narrowed to CoordinatorLayout so callers need
     * no cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached anywhere; the caller must add getRoot() to a view hierarchy itself.
     */
    @NonNull
    public static FragmentOemMylibraryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOemMylibraryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot is false even when attaching, because inflate would otherwise return parent
        // instead of the layout root, and bind needs the layout root. A non-null parent is still
        // used to build the root's layout parameters. When attachToParent is true, parent must be
        // non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_oem_mylibrary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOemMylibraryBinding bind(@NonNull View rootView) {
        // Records the id of each lookup as it runs, so the failure path after the labeled block
        // can report which view was absent.
        int id;
        // Left early when a required view is missing; id then holds the missing view's id.
        missingId:
        {
            // Lookups run in a fixed order, so when several views are missing only the first in
            // this order is reported; a layout lacking both edit_button and toolbar fails naming
            // edit_button.
            id = R.id.appbar;
            // findChildViewById returns null when no descendant has this id; a view with the id
            // but another type fails the cast with ClassCastException instead of reaching the
            // missing-view error.
            AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.banner_holder;
            FrameLayout bannerHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bannerHolder == null) {
                break missingId;
            }

            id = R.id.banner_holder_bottom;
            FrameLayout bannerHolderBottom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bannerHolderBottom == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar_layout;
            CollapsingToolbarLayout collapsingToolbarLayout =
                    (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbarLayout == null) {
                break missingId;
            }

            id = R.id.edit_button;
            TextView editButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.expanded_toolbar;
            LinearLayout expandedToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (expandedToolbar == null) {
                break missingId;
            }

            id = R.id.home_loading_status_view;
            LoadingStatusView homeLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
            if (homeLoadingStatusView == null) {
                break missingId;
            }

            id = R.id.home_open_onboarding_container;
            ScrollView homeOpenOnboardingContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (homeOpenOnboardingContainer == null) {
                break missingId;
            }

            id = R.id.my_library_webView;
            KyMWebViewerLayout myLibraryWebView = (KyMWebViewerLayout) ViewBindings.findChildViewById(rootView, id);
            if (myLibraryWebView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.sticky_container;
            FrameLayout stickyContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (stickyContainer == null) {
                break missingId;
            }

            id = R.id.sticky_header;
            // The header is first checked for presence as a plain View, then wrapped by
            // SectionHeaderBinding.bind, so the field exposes the nested layout's bindings.
            View stickyHeader = ViewBindings.findChildViewById(rootView, id);
            if (stickyHeader == null) {
                break missingId;
            }
            SectionHeaderBinding binding_stickyHeader = SectionHeaderBinding.bind(stickyHeader);

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_actions;
            ToolbarActionsView toolbarActions = (ToolbarActionsView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarActions == null) {
                break missingId;
            }

            id = R.id.toolbar_logo;
            ImageView toolbarLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarLogo == null) {
                break missingId;
            }

            id = R.id.toolbar_menu;
            ImageView toolbarMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarMenu == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.v_expanded_toolbar_margin;
            View vExpandedToolbarMargin = ViewBindings.findChildViewById(rootView, id);
            if (vExpandedToolbarMargin == null) {
                break missingId;
            }

            id = R.id.webView;
            KyMWebViewerLayout webView = (KyMWebViewerLayout) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded; the cast of rootView to
            // CoordinatorLayout happens here, so a layout with another root type fails only after
            // every child was found.
            return new FragmentOemMylibraryBinding((CoordinatorLayout) rootView, appbar, bannerHolder,
                    bannerHolderBottom, collapsingToolbarLayout, editButton, expandedToolbar,
                    homeLoadingStatusView, homeOpenOnboardingContainer, myLibraryWebView, recyclerView,
                    stickyContainer, binding_stickyHeader, toolbar, toolbarActions, toolbarLogo, toolbarMenu,
                    toolbarTitle, vExpandedToolbarMargin, webView);
        }
        // getResourceName turns the numeric id into its full resource name, in the form
        // package:id/name, so the message names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning means no caller ever holds a binding with a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
