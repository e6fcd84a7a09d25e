/*
 * Wraps the publications-list screen and exposes its seven child views as final fields: the filter
 * view, floating button, banner, loading status view, inner coordinator, toolbar and list view.
 * Both inflate methods end in bind, and callers may also call bind on a view tree they already
 * hold. bind looks up the seven ids in a fixed order. It either builds the binding or throws a
 * NullPointerException naming the first id it could not find, so a returned binding never holds a
 * null view.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.core.hotzone.ui.HotSpotFloatingButton;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotBannerView;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.PublicationsFilterView;
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar;
import com.evsanor.dravino.android.publications.view.PublicationsListView;
import com.evsanor.dravino.android.view.LoadingStatusView;

/**
 * A view binding for {@link R.layout#fragment_publications_list}, where the name of the class denotes the name of the resource file.
 */
public final class FragmentPublicationsListBinding implements ViewBinding {
    /**
     * The outermost view of the layout, exposed only through getRoot. bind casts it to
     * CoordinatorLayout, so a tree whose top view has another type fails with ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final PublicationsFilterView filterView;
    @NonNull
    public final HotSpotFloatingButton hotSpot;
    @NonNull
    public final HotspotBannerView hotspotBanner;
    @NonNull
    public final LoadingStatusView publicationsListLoadingStatusView;
    /**
     * Found by id through findChildViewById rather than taken from rootView, so it is a view
     * inside the root, and getRoot does not return it.
     */
    @NonNull
    public final CoordinatorLayout publicationsListRoot;
    @NonNull
    public final PublicationsListToolbar publicationsListToolbar;
    @NonNull
    public final PublicationsListView publicationsListView;

    /**
     * Private, so bind is the only way to build an instance, and bind passes only views it has
     * already checked for null.
     */
    private FragmentPublicationsListBinding(@NonNull CoordinatorLayout rootView,
            @NonNull PublicationsFilterView filterView, @NonNull HotSpotFloatingButton hotSpot,
            @NonNull HotspotBannerView hotspotBanner,
            @NonNull LoadingStatusView publicationsListLoadingStatusView,
            @NonNull CoordinatorLayout publicationsListRoot,
            @NonNull PublicationsListToolbar publicationsListToolbar,
            @NonNull PublicationsListView publicationsListView) {
        this.rootView = rootView;
        this.filterView = filterView;
        this.hotSpot = hotSpot;
        this.hotspotBanner = hotspotBanner;
        this.publicationsListLoadingStatusView = publicationsListLoadingStatusView;
        this.publicationsListRoot = publicationsListRoot;
        this.publicationsListToolbar = publicationsListToolbar;
        this.publicationsListView = publicationsListView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and does not attach, so the root gets no layout params from a container until
     * it is added somewhere.
     */
    @NonNull
    public static FragmentPublicationsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPublicationsListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always passes false, so the inflater returns the layout's own root rather than parent,
        // while parent still supplies the root's layout params. Attaching is done by hand below,
        // so bind receives the layout root in both cases.
        View root = inflater.inflate(R.layout.fragment_publications_list, parent, false);
        // parent must be non-null whenever attachToParent is true, because it is dereferenced
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is resolved with ViewBindings.findChildViewById under rootView. The lookup order
     * decides which id the exception names. For example, if both hot_spot and the toolbar are
     * missing, the lookup stops at hotSpot, so that is the name reported.
     */
    @NonNull
    public static FragmentPublicationsListBinding bind(@NonNull View rootView) {
        // The first lookup that fails breaks out with its id left in id.
        int id;
        // break missingId jumps past the return to the code after this block, so reaching the
        // return means all seven lookups found a view.
        missingId: {
            id = R.id.filter_view;
            PublicationsFilterView filterView = (PublicationsFilterView) ViewBindings.findChildViewById(rootView, id);
            if (filterView == null) {
                break missingId;
            }

            id = R.id.hotSpot;
            HotSpotFloatingButton hotSpot = (HotSpotFloatingButton) ViewBindings.findChildViewById(rootView, id);
            if (hotSpot == null) {
                break missingId;
            }

            id = R.id.hotspot_banner;
            HotspotBannerView hotspotBanner = (HotspotBannerView) ViewBindings.findChildViewById(rootView, id);
            if (hotspotBanner == null) {
                break missingId;
            }

            id = R.id.publications_list_loading_status_view;
            LoadingStatusView publicationsListLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
            if (publicationsListLoadingStatusView == null) {
                break missingId;
            }

            id = R.id.publications_list_root;
            CoordinatorLayout publicationsListRoot = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (publicationsListRoot == null) {
                break missingId;
            }

            id = R.id.publications_list_toolbar;
            PublicationsListToolbar publicationsListToolbar = (PublicationsListToolbar) ViewBindings.findChildViewById(rootView, id);
            if (publicationsListToolbar == null) {
                break missingId;
            }

            id = R.id.publications_list_view;
            PublicationsListView publicationsListView = (PublicationsListView) ViewBindings.findChildViewById(rootView, id);
            if (publicationsListView == null) {
                break missingId;
            }

            // rootView is cast only after every child has been found, so a missing child is
            // reported before a wrong root type.
            return new FragmentPublicationsListBinding((CoordinatorLayout) rootView, filterView,
                    hotSpot, hotspotBanner, publicationsListLoadingStatusView,
                    publicationsListRoot, publicationsListToolbar, publicationsListView);
        }
        // getResourceName turns the int id into its full package:type/entry name, so the message
        // shows a readable resource name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
